/*
 * Drives the activity_inner_box views from five LiveData fields of the view model. titleVis,
 * backVis, webVis and animVis set the visibility of the ConstraintLayout at slot 1, ivTitleLeft,
 * the FrameLayout and the ProgressBar, and title sets tvTitleText. Each LiveData is watched at
 * local field index 0 to 4 and owns dirty bit 0x1 to 0x10; 0x20 marks a new vm and 0x40 a full
 * rebind. executeBindings takes and clears the bits under the lock, then re-reads and updates only
 * what matches.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.BR;

public class ActivityInnerBoxBindingImpl extends ActivityInnerBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityInnerBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are found by their binding tags, with no id table: 0 root, 1 ConstraintLayout,
        // 2 ivTitleLeft, 3 tvTitleText, 4 FrameLayout, 5 ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityInnerBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 gives one observer slot to each LiveData. The cast indices must
        // match the slot order above.
        super(bindingComponent, root, 5
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The tags that located the views are cleared once the references are held.
        this.acInnerBoxSpinKit.setTag(null);
        this.acInnerBoxWebParent.setTag(null);
        this.ivTitleLeft.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvTitleText.setTag(null);
        setRootTag(root);
        // rebind
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with 0x40 alone. Since 0x40 is in every
                // mask, the first pass reads and registers all five LiveData.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; other ids return false and store nothing.
        if (BR.vm == variableId) {
            setVm((com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is also in every mask, so a new vm, or null, re-reads all five LiveData and
            // moves each registration to the new instance.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration. A true result asks the
        // base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangevmTitleVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangevmTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangevmBackVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangevmWebVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangevmAnimVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangevmTitleVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> vmTitleVis, int fieldId) {
        // LiveData changes arrive as BR._all; any other field id leaves the flags unchanged and
        // returns false. The four handlers below follow the same pattern with their own bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangevmTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangevmBackVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> vmBackVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangevmWebVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> vmWebVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangevmAnimVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> vmAnimVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: titleVis gets a new value, and onFieldChange(0) sets 0x1. Here 0x1 & 0x61 is
     * non-zero, while 0x1 masked with 0x62, 0x64, 0x68 and 0x70 is zero each time, so only the
     * slot 1 visibility is read and set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmTitleVis = null;
        java.lang.Integer vmTitleVisGetValue = null;
        int vmTitleVisValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmTitle = null;
        java.lang.CharSequence vmTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmBackVis = null;
        java.lang.Integer vmBackVisGetValue = null;
        int vmBackVisValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmWebVis = null;
        java.lang.Integer vmWebVisGetValue = null;
        int vmWebVisValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmAnimVis = null;
        java.lang.Integer vmAnimVisGetValue = null;
        int vmAnimVisValue = 0;

        // 0x7f is all seven bits. With none set, no LiveData is read, and every later update is
        // skipped too because each of their masks lies within 0x7f.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 = 0x40 | 0x20 | 0x1, so this block runs on a full rebind, a new vm or a
            // titleVis change.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read vm.titleVis
                        vmTitleVis = vm.titleVis;
                    }
                    // Registering null drops any earlier observer at index 0, so a LiveData from
                    // an old vm stops triggering rebinds. Observing a LiveData also needs a
                    // lifecycle owner set on the binding.
                    updateLiveDataRegistration(0, vmTitleVis);


                    // safeUnbox below turns a null value into 0, which is View.VISIBLE. A null vm
                    // or an unset LiveData therefore leaves the view shown.
                    if (vmTitleVis != null) {
                        // read vm.titleVis.getValue()
                        vmTitleVisGetValue = vmTitleVis.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.titleVis.getValue())
                    vmTitleVisValue = androidx.databinding.ViewDataBinding.safeUnbox(vmTitleVisGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.title;
                    }
                    // Index 1 holds title. Its value is not unboxed, so null reaches the text
                    // adapter as null.
                    updateLiveDataRegistration(1, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (vm != null) {
                        // read vm.backVis
                        vmBackVis = vm.backVis;
                    }
                    // Same pattern at index 2 for backVis, driving ivTitleLeft.
                    updateLiveDataRegistration(2, vmBackVis);


                    if (vmBackVis != null) {
                        // read vm.backVis.getValue()
                        vmBackVisGetValue = vmBackVis.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.backVis.getValue())
                    vmBackVisValue = androidx.databinding.ViewDataBinding.safeUnbox(vmBackVisGetValue);
            }
            // 0x68 selects webVis: 0x8 plus the vm and full-rebind bits.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read vm.webVis
                        vmWebVis = vm.webVis;
                    }
                    updateLiveDataRegistration(3, vmWebVis);


                    if (vmWebVis != null) {
                        // read vm.webVis.getValue()
                        vmWebVisGetValue = vmWebVis.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.webVis.getValue())
                    vmWebVisValue = androidx.databinding.ViewDataBinding.safeUnbox(vmWebVisGetValue);
            }
            // 0x70 selects animVis: 0x10 plus the vm and full-rebind bits.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.animVis
                        vmAnimVis = vm.animVis;
                    }
                    updateLiveDataRegistration(4, vmAnimVis);


                    if (vmAnimVis != null) {
                        // read vm.animVis.getValue()
                        vmAnimVisGetValue = vmAnimVis.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.animVis.getValue())
                    vmAnimVisValue = androidx.databinding.ViewDataBinding.safeUnbox(vmAnimVisGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(vmTitleVisValue);
        }
        // Uses the same mask as the read block, so tvTitleText is set only when vmTitleGetValue
        // was just read.
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleText, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            this.ivTitleLeft.setVisibility(vmBackVisValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            this.acInnerBoxWebParent.setVisibility(vmWebVisValue);
        }
        // The ProgressBar's visibility comes straight from animVis and is 0 (visible) when the
        // value is null.
        if ((dirtyFlags & 0x70L) != 0) {
            // api target 1

            this.acInnerBoxSpinKit.setVisibility(vmAnimVisValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.titleVis
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm.backVis
        flag 3 (0x8L): vm.webVis
        flag 4 (0x10L): vm.animVis
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
    //end
}
