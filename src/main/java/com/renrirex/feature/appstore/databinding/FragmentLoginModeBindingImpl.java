/*
 * Binds a login-mode screen's three switches and their rows to a LoginModeViewModel and a
 * LoginModeFragment.Listener. Setters and LiveData observers set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes a snapshot of those bits and updates only the views whose
 * inputs changed. In the other direction, three InverseBindingListeners copy each switch's checked
 * state back into the matching view-model LiveData, which in turn sets that field's bit and runs
 * the binding again. The constructor ends with invalidateAll, so the first pass reads every value
 * and attaches the switch listeners.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.ui.security.LoginModeViewModel;

/**
 * Holds the six bound views that FragmentLoginModeBinding does not expose; the gesture switch is
 * the base class's fmSecuritySwGestures.
 */
public class FragmentLoginModeBindingImpl extends FragmentLoginModeBinding  {

    /**
     * Both stay null because the layout has no included layouts and no views mapped by id alone,
     * so mapBindings finds views only through their binding tags.
     */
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
    /**
     * Gesture row: its visibility follows vm.enableGesture, and it carries the listener's
     * changeGesture click action.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    /**
     * Fingerprint row, whose visibility comes straight from vm.supportFingerprint.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    /**
     * Fingerprint switch, bound both ways to vm.enableFingerprint.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView4;
    /**
     * Face row, whose visibility comes straight from vm.supportFace.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView5;
    /**
     * Face switch, bound both ways to vm.enableFace.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener fmSecuritySwGesturesandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the gesture switch toggles and writes its state into vm.enableGesture; if vm
        // or that LiveData is null, the change is dropped and is kept nowhere else.
        @Override
        public void onChange() {
            // vm
            LoginModeViewModel _vm = mVm;
            // vm.enableGesture
            MutableLiveData<Boolean> vmEnableGesture = null;
            //         is fmSecuritySwGestures.isChecked()
            boolean fmSecuritySwGesturesIsChecked = fmSecuritySwGestures.isChecked();

            // vm.enableGesture.setValue(fmSecuritySwGesturesIsChecked)
            if ((_vm != null ? true : false)) {
                vmEnableGesture = _vm.enableGesture;
                if ((vmEnableGesture == null ? false : true)) {
                    // LiveData.setValue must run on the main thread; the observer it triggers sets
                    // dirty bit 0x8, and the rebind that follows finds the switch already in that
                    // state.
                    vmEnableGesture.setValue((fmSecuritySwGesturesIsChecked) ? true : false);
                }
            }
        }
    };
    /**
     * Same write-back for the fingerprint switch mboundView4 into vm.enableFingerprint.
     */
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // vm
            LoginModeViewModel _vm = mVm;
            // vm.enableFingerprint
            MutableLiveData<Boolean> vmEnableFingerprint = null;
            //         is mboundView4.isChecked()
            boolean mboundView4IsChecked = mboundView4.isChecked();

            // vm.enableFingerprint.setValue(mboundView4IsChecked)
            if ((_vm != null ? true : false)) {
                vmEnableFingerprint = _vm.enableFingerprint;
                if ((vmEnableFingerprint == null ? false : true)) {
                    vmEnableFingerprint.setValue((mboundView4IsChecked) ? true : false);
                }
            }
        }
    };
    /**
     * Same write-back for the face switch mboundView6 into vm.enableFace.
     */
    private InverseBindingListener mboundView6androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // vm
            LoginModeViewModel _vm = mVm;
            // vm.enableFace
            MutableLiveData<Boolean> vmEnableFace = null;
            //         is mboundView6.isChecked()
            boolean mboundView6IsChecked = mboundView6.isChecked();

            // vm.enableFace.setValue(mboundView6IsChecked)
            if ((_vm != null ? true : false)) {
                vmEnableFace = _vm.enableFace;
                if ((vmEnableFace == null ? false : true)) {
                    vmEnableFace.setValue((mboundView6IsChecked) ? true : false);
                }
            }
        }
    };

    /**
     * mapBindings walks the root and collects the 7 tagged views into an array indexed by tag,
     * which the private constructor then unpacks.
     */
    public FragmentLoginModeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots this binding observes, matching localFieldId 0 to 4 in
        // onFieldChange; bindings[1] becomes the base class's fmSecuritySwGestures.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            );
        // initialize views
        this.fmSecuritySwGestures.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each view's binding tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.SwitchCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.SwitchCompat) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // rebind
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns only the invalidate-all bit 0x80 rather than ORing it in; every mask tested
            // in executeBindings contains 0x80, so this one bit makes the next pass re-read every
            // value and re-attach the switch listeners.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones start value of
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than vm or listener, so callers can tell the variable is
        // not in this layout; a value of the wrong type fails at the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.renrirex.feature.appstore.ui.security.LoginModeViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.renrirex.feature.appstore.ui.security.LoginModeFragment.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renrirex.feature.appstore.ui.security.LoginModeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every view-model mask (0xa1, 0xa2, 0xa4, 0xa8, 0xb0), so replacing vm
            // re-reads and re-registers all five LiveData fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.renrirex.feature.appstore.ui.security.LoginModeFragment.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x40 appears only in mask 0xc0, so a new listener rebinds just the gesture row's
            // click action.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and
        // each slot maps to one dirty bit: slot 0 to 0x1, up through slot 4 to 0x10. Returning
        // true tells the base class a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSupportFace((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmSupportFingerprint((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmEnableFace((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmEnableGesture((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmEnableFingerprint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSupportFace(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSupportFace, int fieldId) {
        // Only the BR._all notification marks the field dirty; any other field id is ignored and
        // returns false. The four handlers below follow the same pattern.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSupportFingerprint(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSupportFingerprint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnableFace(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableFace, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnableGesture(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableGesture, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnableFingerprint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableFingerprint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a change that arrives while
            // views are being updated sets a fresh bit and is bound on the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmSupportFaceGetValue = 0;
        int vmSupportFingerprintGetValue = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmEnableFaceGetValue = false;
        com.renrirex.feature.appstore.ui.security.LoginModeViewModel vm = mVm;
        com.renrirex.feature.appstore.ui.security.LoginModeFragment.Listener listener = mListener;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableGesture = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFace = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSupportFingerprint = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSupportFace = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmEnableFingerprintGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFingerprint = null;
        int vmEnableGestureViewVisibleViewGone = 0;

        // 0xbf covers every view-model bit plus invalidate-all, which is everything except the
        // listener bit 0x40, so view-model values are read only when one of them could have
        // changed.
        if ((dirtyFlags & 0xbfL) != 0) {

            // 0xa1 = invalidate-all 0x80 | vm 0x20 | supportFace 0x1; each block below has the
            // same shape with its own field bit.
            if ((dirtyFlags & 0xa1L) != 0) {
                if (vm != null) {
                    // read vm.supportFace
                    vmSupportFace = vm.supportFace;
                }
                // Runs even when vm is null: passing null clears slot 0's observer, so LiveData
                // from an earlier view model no longer marks this binding dirty.
                updateLiveDataRegistration(0, vmSupportFace);

                // read vm.supportFace.getValue()
                vmSupportFaceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSupportFace != null ? vmSupportFace.getValue() : null);
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                if (vm != null) {
                    // read vm.supportFingerprint
                    vmSupportFingerprint = vm.supportFingerprint;
                }
                updateLiveDataRegistration(1, vmSupportFingerprint);

                // read vm.supportFingerprint.getValue()
                vmSupportFingerprintGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSupportFingerprint != null ? vmSupportFingerprint.getValue() : null);
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                if (vm != null) {
                    // read vm.enableFace
                    vmEnableFace = vm.enableFace;
                }
                updateLiveDataRegistration(2, vmEnableFace);

                // read vm.enableFace.getValue()
                androidxDatabindingViewDataBindingSafeUnboxVmEnableFaceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableFace != null ? vmEnableFace.getValue() : null);
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                if (vm != null) {
                    // read vm.enableGesture
                    vmEnableGesture = vm.enableGesture;
                }
                updateLiveDataRegistration(3, vmEnableGesture);

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.enableGesture.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableGesture != null ? vmEnableGesture.getValue() : null);
                if((dirtyFlags & 0xa8L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // gesture row is only shown while gestures are enabled
                vmEnableGestureViewVisibleViewGone = androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                if (vm != null) {
                    // read vm.enableFingerprint
                    vmEnableFingerprint = vm.enableFingerprint;
                }
                updateLiveDataRegistration(4, vmEnableFingerprint);

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.enableFingerprint.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmEnableFingerprintGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableFingerprint != null ? vmEnableFingerprint.getValue() : null);
            }
        }

        com.renrirex.xm.base.core.binding.BindingAction listenerChangeGesture = null;

        if ((dirtyFlags & 0xc0L) != 0) {

                // With no listener, listenerChangeGesture stays null, and that null is what
                // clickBind receives below.
                if (listener != null) {
                    // read listener.changeGesture
                    listenerChangeGesture = listener.changeGesture;
                }
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // Sets the gesture switch from vm.enableGesture and shows or hides row mboundView2; a
            // null vm or a null value unboxes to false, which turns the switch off and makes the
            // row GONE.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fmSecuritySwGestures, androidxDatabindingViewDataBindingSafeUnboxVmEnableGestureGetValue);
            this.mboundView2.setVisibility(vmEnableGestureViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Listeners are attached only on an invalidate-all pass, such as the first pass after
            // construction, because the listener objects never change; the null first argument
            // sets no OnCheckedChangeListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fmSecuritySwGestures, (null), fmSecuritySwGesturesandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (null), mboundView4androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (null), mboundView6androidCheckedAttrChanged);
        }
        // Runs when the listener changes or on invalidate-all, binding the gesture row's click to
        // listener.changeGesture.
        if ((dirtyFlags & 0xc0L) != 0) {
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView2, listenerChangeGesture, false);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // The Integer in vm.supportFingerprint is used directly as a View visibility constant;
            // with a null vm or a null value, safeUnbox gives 0, which equals View.VISIBLE.
            this.mboundView3.setVisibility(vmSupportFingerprintGetValue);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxVmEnableFingerprintGetValue);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // Same as above for vm.supportFace and the face row mboundView5, so here too a missing
            // value shows the row.
            this.mboundView5.setVisibility(vmSupportFaceGetValue);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxVmEnableFaceGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.supportFace
        flag 1 (0x2L): vm.supportFingerprint
        flag 2 (0x4L): vm.enableFace
        flag 3 (0x8L): vm.enableGesture
        flag 4 (0x10L): vm.enableFingerprint
        flag 5 (0x20L): vm
        flag 6 (0x40L): listener
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): vm.enableGesture is false
        flag 9 (0x200L): vm.enableGesture is true
    flag mapping end*/
}
