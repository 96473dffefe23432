/*
 * Keeps the unlock-settings screen's switches and rows in step with an UnlockSettingsViewModel and
 * a fragment Listener, in both directions. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes those bits, re-reads only the
 * touched LiveData values and pushes them into the views. Three InverseBindingListeners carry data
 * the other way, writing a switch's checked state back into its MutableLiveData when the user
 * toggles it. The constructor's invalidateAll call gives the first pass bit 0x80, and that bit is
 * the only point where the inverse listeners get attached.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.security.UnlockSettingFragment;
import com.renrirex.feature.appstore.ui.security.UnlockSettingsViewModel;

/**
 * Holds fields for the six views that have no field in the parent binding; the gestures switch,
 * the debug row and the gestures label come through the superclass constructor instead.
 */
public class FragmentUnlockSettingsBindingImpl extends FragmentUnlockSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the gestures label is looked up by id; it is put at slot 8 of the bindings array,
        // and mapBindings fills the other slots from the layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fm_security_tv_gestures, 8);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView4;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView5;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView6;
    // listeners
    private InverseBindingListener fmSecuritySwGesturesandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the user toggles the gestures switch: the checked state is copied into
        // vm.enableGesture, and the write is dropped when either the view model or that LiveData
        // is null.
        @Override
        public void onChange() {
            // Inverse of vm.enableGesture.get()
            //         is vm.enableGesture.set((boolean) callbackArg_0)
            boolean callbackArg_0 = fmSecuritySwGestures.isChecked();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.enableGesture
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableGesture = null;
            // vm.enableGesture != null
            boolean vmEnableGestureJavaLangObjectNull = false;
            // vm
            UnlockSettingsViewModel vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmEnableGesture = vm.enableGesture;

                vmEnableGestureJavaLangObjectNull = (vmEnableGesture) != (null);
                if (vmEnableGestureJavaLangObjectNull) {




                    // setValue rather than postValue, so this must run on the main thread, as view
                    // callbacks do; this binding observes the same LiveData, so the write then
                    // comes back as bit 0x8.
                    vmEnableGesture.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        // Same write-back as the gestures listener, from the switch in slot 4 into
        // vm.enableFingerprint.
        @Override
        public void onChange() {
            // Inverse of vm.enableFingerprint.get()
            //         is vm.enableFingerprint.set((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView4.isChecked();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.enableFingerprint != null
            boolean vmEnableFingerprintJavaLangObjectNull = false;
            // vm
            UnlockSettingsViewModel vm = mVm;
            // vm.enableFingerprint
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFingerprint = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmEnableFingerprint = vm.enableFingerprint;

                vmEnableFingerprintJavaLangObjectNull = (vmEnableFingerprint) != (null);
                if (vmEnableFingerprintJavaLangObjectNull) {




                    vmEnableFingerprint.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView6androidCheckedAttrChanged = new InverseBindingListener() {
        // Same write-back again, from the switch in slot 6 into vm.enableFace.
        @Override
        public void onChange() {
            // Inverse of vm.enableFace.get()
            //         is vm.enableFace.set((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView6.isChecked();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.enableFace != null
            boolean vmEnableFaceJavaLangObjectNull = false;
            // vm.enableFace
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFace = null;
            // vm
            UnlockSettingsViewModel vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmEnableFace = vm.enableFace;

                vmEnableFaceJavaLangObjectNull = (vmEnableFace) != (null);
                if (vmEnableFaceJavaLangObjectNull) {




                    vmEnableFace.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    // Field Ids for binding classes.

    private static final int FIELD_VMSUPPORTFACE = 0;
    /**
     * These FIELD_ indices name LiveData slots: updateLiveDataRegistration stores an observer
     * under an index, and onFieldChange gets that index back, so the constants and the switch
     * there must stay matched. FIELD_COUNT, 5, tells the superclass how many slots to allocate.
     */
    private static final int FIELD_VMSUPPORTFINGERPRINT = 1;
    private static final int FIELD_VMENABLEFACE = 2;
    private static final int FIELD_VMENABLEGESTURE = 3;
    private static final int FIELD_VMENABLEFINGERPRINT = 4;
    private static final int FIELD_COUNT = 5;


    /**
     * Bit set of pending work, mapped at the end of the class: bits 0x1 to 0x10 follow the five
     * LiveData, 0x20 the vm, 0x40 the listener and 0x80 a full rebind. It starts as -1, all bits
     * set, and every read and write of it shown here holds this object's lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentUnlockSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUnlockSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the gestures switch, slot 8 the gestures label and slot 7 the debug row;
        // FIELD_COUNT sizes the LiveData listener table.
        super(bindingComponent, root, (int) FIELD_COUNT,
                (androidx.appcompat.widget.SwitchCompat) bindings[1],
                (androidx.appcompat.widget.AppCompatTextView) bindings[8],
                (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
              );
        this.fmSecuritySwGestures.setTag(null);
        this.fmSecurityUnlockDebugLayout.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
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
        setRootTag(root);
        // Ends construction with a full rebind request, so the first executeBindings applies every
        // expression and attaches the switch listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 alone matches every mask tested in
                // executeBindings, so any bits pending before are covered by it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, from any setter or field change until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than vm or listener, so the caller learns the variable is
        // not part of this layout. A value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.vm == variableId) {
            setVm((UnlockSettingsViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((UnlockSettingFragment.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable UnlockSettingsViewModel Vm) {
        // Bit 0x20 makes the next pass re-read and re-register every LiveData of the vm. Replacing
        // the view model therefore moves the observers to the new instance's fields, and a null vm
        // unregisters them all.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable UnlockSettingFragment.Listener Listener) {
        // Bit 0x40 only re-runs the click bindings of the debug row and the gesture row; LiveData
        // registrations stay as they are.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the FIELD_ index given at registration. An unknown index returns false,
        // which tells the base class no rebind is needed.
        switch (localFieldId) {
            case FIELD_VMSUPPORTFACE :
                return onChangeVmSupportFace((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case FIELD_VMSUPPORTFINGERPRINT :
                return onChangeVmSupportFingerprint((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case FIELD_VMENABLEFACE :
                return onChangeVmEnableFace((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case FIELD_VMENABLEGESTURE :
                return onChangeVmEnableGesture((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case FIELD_VMENABLEFINGERPRINT :
                return onChangeVmEnableFingerprint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSupportFace(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSupportFace, int fieldId) {
        // Only BR._all marks the field dirty, and any other property id is ignored. Bit 0x1 then
        // selects the supportFace block on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeVmSupportFingerprint(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSupportFingerprint, int fieldId) {
        // As for supportFace, with bit 0x2 selecting the supportFingerprint block.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeVmEnableFace(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableFace, int fieldId) {
        // As for supportFace, with bit 0x4 selecting the enableFace block.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeVmEnableGesture(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableGesture, int fieldId) {
        // As for supportFace, with bit 0x8 selecting the enableGesture block, which also drives
        // row 2's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeVmEnableFingerprint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableFingerprint, int fieldId) {
        // As for supportFace, with bit 0x10 selecting the enableFingerprint block.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the bits and zeroes them under the lock. A change that lands while views are
            // being updated sets fresh bits and leads to another pass, so it is not lost. Example:
            // after setVm the flags are 0x20, which matches 0xa8, 0xa1, 0xa2, 0xa4 and 0xb0 but
            // neither 0xc0 nor the lone 0x80. All five LiveData are re-read and re-registered,
            // while click bindings and switch listeners are left alone.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.enableFingerprint.get()
        java.lang.Boolean vmEnableFingerprintGet = null;
        // vm.enableFingerprint
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFingerprint = null;
        // vm.supportFingerprint.get()
        java.lang.Integer vmSupportFingerprintGet = null;
        // vm.enableFace.get()
        java.lang.Boolean vmEnableFaceGet = null;
        // vm.enableFace
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableFace = null;
        // vm.supportFingerprint
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSupportFingerprint = null;
        // vm
        UnlockSettingsViewModel vm = mVm;
        // vm.supportFace
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSupportFace = null;
        // vm.enableGesture.get()
        java.lang.Boolean vmEnableGestureGet = null;
        // vm.enableGesture.get()
        boolean vmEnableGestureGetUnboxed = false;
        // vm.supportFingerprint.get()
        int vmSupportFingerprintGetUnboxed = 0;
        // vm.supportFace.get()
        java.lang.Integer vmSupportFaceGet = null;
        // vm.supportFace.get()
        int vmSupportFaceGetUnboxed = 0;
        // vm.enableGesture
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableGesture = null;
        // listener::changeGesture
        com.renrirex.xm.base.core.binding.BindingAction listenerChangeGesture = null;
        // vm.enableFingerprint.get()
        boolean vmEnableFingerprintGetUnboxed = false;
        // vm.enableFace.get()
        boolean vmEnableFaceGetUnboxed = false;
        // listener::debug
        com.renrirex.xm.base.core.binding.BindingAction listenerDebug = null;
        // listener
        UnlockSettingFragment.Listener listener = mListener;

        // Visibility for row 2, computed from enableGesture in the 0xa8 block.
        int vmSupportFaceGetViewVISIBLEViewGONE = 0;
        // batch finished
        if ((dirtyFlags & 0xa8L) != 0) {

                // Mask 0xa8 is full rebind, vm or enableGesture. With vm null the registration
                // below receives null, which drops any earlier observer, and safeUnbox turns the
                // missing value into false.
                if (vm != null) {
                    // read vm.enableGesture
                    vmEnableGesture = vm.enableGesture;
                }
                updateLiveDataRegistration(FIELD_VMENABLEGESTURE, vmEnableGesture);


                if (vmEnableGesture != null) {
                    // read vm.enableGesture.get()
                    vmEnableGestureGet = vmEnableGesture.getValue();
                }


                // read safeUnbox(vm.enableGesture.get())
                vmEnableGestureGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableGestureGet);
                // Repeats the outer mask; bit 0x200 marks a true enableGesture and 0x100 a false
                // one, as in the flag mapping.
                if((dirtyFlags & 0xa8L) != 0) {
                    if(vmEnableGestureGetUnboxed) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            // read vm.enableGesture.get() ? View.VISIBLE : View.GONE
            vmSupportFaceGetViewVISIBLEViewGONE = ((vmEnableGestureGetUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xa1L) != 0) {

                // Mask 0xa1 is full rebind, vm or supportFace. The Integer is kept as read, and
                // null or a missing vm becomes 0 through safeUnbox.
                if (vm != null) {
                    // read vm.supportFace
                    vmSupportFace = vm.supportFace;
                }
                updateLiveDataRegistration(FIELD_VMSUPPORTFACE, vmSupportFace);


                if (vmSupportFace != null) {
                    // read vm.supportFace.get()
                    vmSupportFaceGet = vmSupportFace.getValue();
                }


                // read safeUnbox(vm.supportFace.get())
                vmSupportFaceGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmSupportFaceGet);
        }
        // batch finished
        if ((dirtyFlags & 0xa2L) != 0) {

                // Mask 0xa2 reads supportFingerprint the same way as supportFace.
                if (vm != null) {
                    // read vm.supportFingerprint
                    vmSupportFingerprint = vm.supportFingerprint;
                }
                updateLiveDataRegistration(FIELD_VMSUPPORTFINGERPRINT, vmSupportFingerprint);


                if (vmSupportFingerprint != null) {
                    // read vm.supportFingerprint.get()
                    vmSupportFingerprintGet = vmSupportFingerprint.getValue();
                }


                // read safeUnbox(vm.supportFingerprint.get())
                vmSupportFingerprintGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmSupportFingerprintGet);
        }
        // batch finished
        if ((dirtyFlags & 0xa4L) != 0) {

                // Mask 0xa4 reads enableFace, and a null value becomes false.
                if (vm != null) {
                    // read vm.enableFace
                    vmEnableFace = vm.enableFace;
                }
                updateLiveDataRegistration(FIELD_VMENABLEFACE, vmEnableFace);


                if (vmEnableFace != null) {
                    // read vm.enableFace.get()
                    vmEnableFaceGet = vmEnableFace.getValue();
                }


                // read safeUnbox(vm.enableFace.get())
                vmEnableFaceGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableFaceGet);
        }
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {



                // Mask 0xc0 is full rebind or listener; both actions stay null when no listener is
                // set.
                if (listener != null) {
                    // read listener::changeGesture
                    listenerChangeGesture = listener.changeGesture;
                    // read listener::debug
                    listenerDebug = listener.debug;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xb0L) != 0) {

                // Mask 0xb0 reads enableFingerprint, and a null value becomes false.
                if (vm != null) {
                    // read vm.enableFingerprint
                    vmEnableFingerprint = vm.enableFingerprint;
                }
                updateLiveDataRegistration(FIELD_VMENABLEFINGERPRINT, vmEnableFingerprint);


                if (vmEnableFingerprint != null) {
                    // read vm.enableFingerprint.get()
                    vmEnableFingerprintGet = vmEnableFingerprint.getValue();
                }


                // read safeUnbox(vm.enableFingerprint.get())
                vmEnableFingerprintGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableFingerprintGet);
        }
        // batch finished
        if ((dirtyFlags & 0xa8L) != 0) {

            // The gestures switch follows enableGesture, and row 2 is shown only while that value
            // is true. For example, a null vm gives false, so the row is GONE.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fmSecuritySwGestures, vmEnableGestureGetUnboxed);
            this.mboundView2.setVisibility(vmSupportFaceGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Runs only on a full rebind: each switch gets its inverse listener once, with no
            // plain change listener. Later vm swaps keep these listeners, and they read mVm at
            // toggle time.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fmSecuritySwGestures, (CompoundButton.OnCheckedChangeListener)null, fmSecuritySwGesturesandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The debug row gets listener.debug as its click action, and row 2 gets
            // listener.changeGesture.
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.fmSecurityUnlockDebugLayout, listenerDebug, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView2, listenerChangeGesture, false);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // The supportFingerprint Integer is passed straight in as the visibility value, so it
            // must hold View.VISIBLE, INVISIBLE or GONE. Null unboxes to 0, which is View.VISIBLE.
            this.mboundView3.setVisibility(vmSupportFingerprintGetUnboxed);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            // The switch in slot 4 follows enableFingerprint; the inverse listener attached above
            // carries user toggles back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, vmEnableFingerprintGetUnboxed);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // Row 5 takes supportFace as its visibility value by the same rule as row 3, so a null
            // value also shows it.
            this.mboundView5.setVisibility(vmSupportFaceGetUnboxed);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // The switch in slot 6 follows enableFace, completing the face pair with row 5 above.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, vmEnableFaceGetUnboxed);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.supportFace
        flag 1 (0x2L): vm.supportFingerprint
        flag 2 (0x4L): vm.enableFace
        flag 3 (0x8L): vm.enableGesture
        flag 4 (0x10L): vm.enableFingerprint
        flag 5 (0x20L): vm
        flag 6 (0x40L): listener
        flag 7 (0x80L): null
        flag 8 (0x100L): vm.enableGesture.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): vm.enableGesture.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
