/*
 * Binds a CommonViewModel to a title bar made of a back icon, a title text and a right-hand icon,
 * each driven by the model's LiveData fields and click actions. Setters and LiveData callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of
 * those bits, clears them, and updates only the views whose mask matches. Each pass also
 * re-registers the four LiveData observers under local ids 0 to 3, and onFieldChange uses those
 * ids to route a change to its bit.
 */
package com.renrirex.xm.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.BR;
import com.renrirex.xm.base.R;

public class BindingTitleLayoutBindingImpl extends BindingTitleLayoutBinding {

    /**
     * No included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the two views that are known only by id into slots 4 and 5 of the bindings array;
     * mapBindings fills slots 0 to 3 from the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barStatusColorFragmentFakeStatusBar, 4);
        sViewsWithIds.put(R.id.cl_common_title, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;

    /**
     * 6 is the size of the bindings array, covering slots 0 to 5.
     */
    public BindingTitleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BindingTitleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields (ids 0 to 3) that updateLiveDataRegistration
        // and onFieldChange use.
        super(bindingComponent, root, 4
                , (android.view.View) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // The bound views' tags are cleared once mapBindings has used them to locate the views.
        this.ivTitleLeft.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvTitleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets every view.
        invalidateAll();
    }

    /**
     * Assigns bit 0x20 rather than OR-ing it in. Each apply mask (0x31, 0x32, 0x34, 0x38, 0x30)
     * contains 0x20, so the next pass refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Stays true while any bit is set; only executeBindings clears the bits.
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
     * Only BR.vm is accepted; any other id returns false and leaves the binding untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.renrirex.xm.base.core.common.CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is in every apply mask, so a new model rebinds all views and moves the observers to
     * its LiveData. With a null model the booleans unbox to false (GONE), the icon to 0 and the
     * title to null.
     */
    @Override
    public void setVm(@Nullable com.renrirex.xm.base.core.common.CommonViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: title 0, showRightIcon 1,
        // showBack 2, rightIcon 3. Unknown ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeVmShowRightIcon((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmShowBack((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmRightIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all marks bit 0x1, which the 0x31 mask alone picks up, so just
     * the title text is reset.
     */
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reaches only the 0x32 mask, which sets the right icon's visibility.
     */
    private boolean onChangeVmShowRightIcon(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowRightIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches only the 0x34 mask, which sets the back icon's visibility.
     */
    private boolean onChangeVmShowBack(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowBack, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches only the 0x38 mask, which sets the right icon's image.
     */
    private boolean onChangeVmRightIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmRightIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock, so a change that arrives during the pass
        // sets fresh bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmTitle = null;
        com.renrirex.xm.base.core.binding.BindingAction vmRightAction = null;
        java.lang.Boolean vmShowRightIconGetValue = null;
        boolean safeUnboxVmShowRightIconGetValue = false;
        java.lang.CharSequence vmTitleGetValue = null;
        com.renrirex.xm.base.core.common.CommonViewModel vm = mVm;
        com.renrirex.xm.base.core.binding.BindingAction vmBack = null;
        java.lang.Boolean vmShowBackGetValue = null;
        boolean safeUnboxVmShowBackGetValue = false;
        int vmShowRightIconIntegerViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowRightIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowBack = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> VmRightIcon = null;
        java.lang.Integer vmRightIconGetValue = null;
        int vmShowBackIntegerViewGONEViewVISIBLE = 0;
        int vmRightIconSafeUnbox = 0;

        // 0x3f covers bits 0 to 5; when none is set nothing is read from the model.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs when showRightIcon changed (0x2), the model was replaced (0x10) or everything
            // was invalidated (0x20).
            if ((dirtyFlags & 0x32L) != 0) {

                        if (vm != null) {
                            // read vm.showRightIcon
                            VmShowRightIcon = vm.showRightIcon;
                        }
                        // Points observer slot 1 at the current LiveData, or at nothing when vm is
                        // null, so a replaced model's LiveData stops driving this view.
                        updateLiveDataRegistration(1, VmShowRightIcon);


                        if (VmShowRightIcon != null) {
                            // read vm.showRightIcon.getValue()
                            vmShowRightIconGetValue = VmShowRightIcon.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showRightIcon.getValue())
                        safeUnboxVmShowRightIconGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmShowRightIconGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(safeUnboxVmShowRightIconGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showRightIcon.getValue()) ? View.VISIBLE : View.GONE
                        vmShowRightIconIntegerViewGONEViewVISIBLE = ((safeUnboxVmShowRightIconGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // back and rightAction are plain fields with no observer. They are read only on a new
            // model or invalidateAll, so reassigning them later does not rebind.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vm != null) {
                        // read vm.back
                        vmBack = vm.back;
                        // read vm.rightAction
                        vmRightAction = vm.rightAction;
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                        if (vm != null) {
                            // read vm.showBack
                            VmShowBack = vm.showBack;
                        }
                        // Observer slot 2; a null or false value makes the back icon GONE.
                        updateLiveDataRegistration(2, VmShowBack);


                        if (VmShowBack != null) {
                            // read vm.showBack.getValue()
                            vmShowBackGetValue = VmShowBack.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showBack.getValue())
                        safeUnboxVmShowBackGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmShowBackGetValue);
                if((dirtyFlags & 0x34L) != 0) {
                    if(safeUnboxVmShowBackGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showBack.getValue()) ? View.VISIBLE : View.GONE
                        vmShowBackIntegerViewGONEViewVISIBLE = ((safeUnboxVmShowBackGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // safeUnbox turns a missing icon value into 0.
            if ((dirtyFlags & 0x38L) != 0) {

                        if (vm != null) {
                            // read vm.rightIcon
                            VmRightIcon = vm.rightIcon;
                        }
                        updateLiveDataRegistration(3, VmRightIcon);


                        if (VmRightIcon != null) {
                            // read vm.rightIcon.getValue()
                            vmRightIconGetValue = VmRightIcon.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.rightIcon.getValue())
                        vmRightIconSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmRightIconGetValue);
            }
            // The title is not unboxed; a null value passes straight to setText.
            if ((dirtyFlags & 0x31L) != 0) {

                        if (vm != null) {
                            // read vm.title
                            VmTitle = vm.title;
                        }
                        updateLiveDataRegistration(0, VmTitle);


                        if (VmTitle != null) {
                            // read vm.title.getValue()
                            vmTitleGetValue = VmTitle.getValue();
                        }
            }
        }

        // Apply phase. For example, a showBack change alone leaves 0x4, which overlaps only 0x34
        // here, so only ivTitleLeft's visibility is set.
        if ((dirtyFlags & 0x34L) != 0) {

            this.ivTitleLeft.setVisibility(vmShowBackIntegerViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both click targets are rebound together, since the same 0x30 mask guards both reads.
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.ivTitleLeft, vmBack, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView3, vmRightAction, false);
        }
        // 0x32 shares a condition with the read above, so the computed visibility is always fresh
        // when it is used here.
        if ((0x32L & dirtyFlags) != 0) {

            this.mboundView3.setVisibility(vmShowRightIconIntegerViewGONEViewVISIBLE);
        }
        // The right icon's image and its visibility are set independently, under 0x38 and 0x32.
        if ((0x38L & dirtyFlags) != 0) {

            com.renrirex.xm.base.core.binding.adapter.ImageViewBindingAdapter.setSrc(this.mboundView3, vmRightIconSafeUnbox);
        }
        // Title text is refreshed on a title change, a new model or invalidation.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleText, vmTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.showRightIcon
        flag 2 (0x4L): vm.showBack
        flag 3 (0x8L): vm.rightIcon
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(vm.showRightIcon.getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(vm.showRightIcon.getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(vm.showBack.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(vm.showBack.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
