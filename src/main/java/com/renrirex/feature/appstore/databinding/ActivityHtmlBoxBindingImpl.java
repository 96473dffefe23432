/*
 * Keeps the views of the html box screen in step with an HtmlBoxViewModel and a Listener. Setters
 * and LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits under the object's lock and reads only the values whose
 * bits are set. It then re-links six LiveData observer slots to the current view model and pushes
 * visibilities, the title text and click actions onto the views. Bit 0x100, set by invalidateAll,
 * is part of every test mask, so a full invalidation refreshes every view.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;

public class ActivityHtmlBoxBindingImpl extends ActivityHtmlBoxBinding {

    /**
     * There are no included layouts, so mapBindings receives null for this.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views that have ids but no binding expressions, giving them slots 10 to 15.
        // These come after slots 0 to 9, which hold the tagged views whose tags the constructor
        // clears, so mapBindings is asked for 16 slots to cover both ranges.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ac_html_ll_action_bar, 10);
        sViewsWithIds.put(R.id.barStatusColorFragmentFakeStatusBar, 11);
        sViewsWithIds.put(R.id.ac_htmL_box_ll_title_feature, 12);
        sViewsWithIds.put(R.id.ac_html_box_iv_loading_logo, 13);
        sViewsWithIds.put(R.id.ac_html_box_pb_loading, 14);
        sViewsWithIds.put(R.id.ac_html_box_tv_loading, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView6;

    /**
     * Entry point for an inflated root: collects the root's views into a 16-slot array, then hands
     * that array to the private constructor.
     */
    public ActivityHtmlBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityHtmlBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed to the superclass is the number of observable field slots, matching the ids
        // 0 to 5 used by onFieldChange and updateLiveDataRegistration. The casts pull each view
        // from its slot in the order the superclass constructor takes them.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (android.view.View) bindings[11]
            );
        // Each tagged view is now held in a field, so its tag is cleared.
        this.acHtmLBoxClLoad.setTag(null);
        this.acHtmLBoxClTitle.setTag(null);
        this.acHtmlBoxFlWv.setTag(null);
        this.acHtmlBoxIvTitleBack.setTag(null);
        this.acHtmlBoxIvTitleMore.setTag(null);
        this.acHtmlBoxIvTitleQuit.setTag(null);
        this.acHtmlBoxTvLoadCancel.setTag(null);
        this.acHtmlBoxTvTitleTxt.setTag(null);
        // The root and the image in slot 6 are held in private fields of this class rather than
        // passed to the superclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        // Marks the root view with this binding, so the binding can be found again from its root
        // view.
        setRootTag(root);
        // Called last, so the first rebind is requested only after every field above has been
        // assigned.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x100 rather than merging into them. Because every mask in
     * executeBindings includes 0x100, the next pass recomputes and applies every binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains, that is, between a setter or change callback and
     * the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id; any id other than vm and listener returns false, so the caller can tell
     * that the variable does not belong to this layout. A value of the wrong type fails its cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model outside the lock, then sets bit 0x40. That bit is in all six LiveData
     * masks, so a new vm makes every vm-derived view refresh and every observer slot re-link.
     */
    public void setVm(@Nullable com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Bit 0x80 only triggers the click-action block, leaving the visibilities and the title
     * untouched.
     */
    public void setListener(@Nullable com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
     * running from 0 for barVis to 5 for webVis; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmBarVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeVmBackVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmQuitVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmAnimVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmWebVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1; any other field id returns false and
     * leaves the flags alone. The five methods below follow the same pattern with bits 0x2 through
     * 0x20.
     */
    private boolean onChangeVmBarVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmBarVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBackVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmBackVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQuitVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmQuitVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAnimVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmAnimVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWebVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmWebVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Order matters here: the flags are copied and zeroed under the lock first, so a change that
     * arrives while the views are being set marks the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmBarVis = null;
        java.lang.CharSequence vmTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmTitle = null;
        int vmBarVisValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmBackVis = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmQuitVis = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmAnimVis = null;
        // vm and listener are read once into locals, so a single pass works from one consistent
        // pair.
        com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxViewModel vm = mVm;
        int vmWebVisValue = 0;
        java.lang.Integer vmBackVisGetValue = null;
        com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity.Listener listener = mListener;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmWebVis = null;
        java.lang.Integer vmQuitVisGetValue = null;
        int vmBackVisValue = 0;
        com.renrirex.xm.base.core.binding.BindingAction listenerMoreAction = null;
        int vmQuitVisValue = 0;
        int vmAnimVisValue = 0;
        com.renrirex.xm.base.core.binding.BindingAction listenerQuitAction = null;
        java.lang.Integer vmBarVisGetValue = null;
        com.renrirex.xm.base.core.binding.BindingAction listenerBackAction = null;
        java.lang.Integer vmAnimVisGetValue = null;
        java.lang.Integer vmWebVisGetValue = null;

        // 0x17f is every bit except 0x80, so the view-model block is skipped only when nothing but
        // the listener changed.
        if ((dirtyFlags & 0x17fL) != 0) {


            // Runs when barVis changed (0x1), vm was replaced (0x40) or everything was invalidated
            // (0x100); the other five blocks follow the same pattern with their own bit.
            if ((dirtyFlags & 0x141L) != 0) {
                    // read vm.barVis
                    vmBarVis = (vm != null) ? vm.barVis : null;
                    // Points observer slot 0 at the current vm's barVis, or at null when vm is
                    // null, so later changes to it reach onFieldChange with id 0.
                    updateLiveDataRegistration(0, vmBarVis);


                    // A null vm, null LiveData or null value all leave the boxed Integer null,
                    // which safeUnbox turns into 0. Since 0 is View.VISIBLE, the title bar shows
                    // by default.
                    if (vmBarVis != null) {
                        // read vm.barVis.getValue()
                        vmBarVisGetValue = vmBarVis.getValue();
                    }


                    // read safeUnbox(vm.barVis.getValue())
                    vmBarVisValue = androidx.databinding.ViewDataBinding.safeUnbox(vmBarVisGetValue);
            }
            // The title is passed on as a CharSequence without unboxing, so it stays null when vm,
            // the LiveData or its value is missing.
            if ((dirtyFlags & 0x142L) != 0) {
                    // read vm.title
                    vmTitle = (vm != null) ? vm.title : null;
                    updateLiveDataRegistration(1, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x144L) != 0) {
                    // read vm.backVis
                    vmBackVis = (vm != null) ? vm.backVis : null;
                    updateLiveDataRegistration(2, vmBackVis);


                    if (vmBackVis != null) {
                        // read vm.backVis.getValue()
                        vmBackVisGetValue = vmBackVis.getValue();
                    }


                    // read safeUnbox(vm.backVis.getValue())
                    vmBackVisValue = androidx.databinding.ViewDataBinding.safeUnbox(vmBackVisGetValue);
            }
            if ((dirtyFlags & 0x148L) != 0) {
                    // read vm.quitVis
                    vmQuitVis = (vm != null) ? vm.quitVis : null;
                    updateLiveDataRegistration(3, vmQuitVis);


                    if (vmQuitVis != null) {
                        // read vm.quitVis.getValue()
                        vmQuitVisGetValue = vmQuitVis.getValue();
                    }


                    // read safeUnbox(vm.quitVis.getValue())
                    vmQuitVisValue = androidx.databinding.ViewDataBinding.safeUnbox(vmQuitVisGetValue);
            }
            if ((dirtyFlags & 0x150L) != 0) {
                    // read vm.animVis
                    vmAnimVis = (vm != null) ? vm.animVis : null;
                    updateLiveDataRegistration(4, vmAnimVis);


                    if (vmAnimVis != null) {
                        // read vm.animVis.getValue()
                        vmAnimVisGetValue = vmAnimVis.getValue();
                    }


                    // read safeUnbox(vm.animVis.getValue())
                    vmAnimVisValue = androidx.databinding.ViewDataBinding.safeUnbox(vmAnimVisGetValue);
            }
            if ((dirtyFlags & 0x160L) != 0) {
                    // read vm.webVis
                    vmWebVis = (vm != null) ? vm.webVis : null;
                    updateLiveDataRegistration(5, vmWebVis);


                    if (vmWebVis != null) {
                        // read vm.webVis.getValue()
                        vmWebVisGetValue = vmWebVis.getValue();
                    }


                    // read safeUnbox(vm.webVis.getValue())
                    vmWebVisValue = androidx.databinding.ViewDataBinding.safeUnbox(vmWebVisGetValue);
            }
        }
        // Listener actions are read only when the listener changed or everything was invalidated.
        // With a null listener all three actions stay null and are still passed to clickBind.
        if ((dirtyFlags & 0x180L) != 0) {



                if (listener != null) {
                    // read listener.moreAction
                    listenerMoreAction = listener.moreAction;
                    // read listener.backAction
                    listenerBackAction = listener.backAction;
                    // read listener.quitAction
                    listenerQuitAction = listener.quitAction;
                }
        }
        // Each view is written only when its own bit, 0x40 or 0x100 is set, using the value
        // computed earlier in the same pass.
        if ((dirtyFlags & 0x150L) != 0) {

            this.acHtmLBoxClLoad.setVisibility(vmAnimVisValue);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            this.acHtmLBoxClTitle.setVisibility(vmBarVisValue);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            this.acHtmlBoxFlWv.setVisibility(vmWebVisValue);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            this.acHtmlBoxIvTitleBack.setVisibility(vmBackVisValue);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.acHtmlBoxIvTitleBack, listenerBackAction, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.acHtmlBoxIvTitleMore, listenerMoreAction, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.acHtmlBoxIvTitleQuit, listenerQuitAction, false);
            // listenerQuitAction is bound to three views: the quit icon, the load-cancel text and
            // the slot-6 image.
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.acHtmlBoxTvLoadCancel, listenerQuitAction, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView6, listenerQuitAction, false);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            this.acHtmlBoxIvTitleQuit.setVisibility(vmQuitVisValue);
        }
        // Example: after setVm the flags hold 0x40, and 0x142 & 0x40 is non-zero, so the title
        // text is reset from the new vm.
        if ((dirtyFlags & 0x142L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acHtmlBoxTvTitleTxt, vmTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.barVis
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm.backVis
        flag 3 (0x8L): vm.quitVis
        flag 4 (0x10L): vm.animVis
        flag 5 (0x20L): vm.webVis
        flag 6 (0x40L): vm
        flag 7 (0x80L): listener
        flag 8 (0x100L): null
    flag mapping end*/
}
