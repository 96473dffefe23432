/*
 * Builds the OTP screen binding from an inflated root. mapBindings walks the view tree and places
 * each view with a listed id in the slot given by sViewsWithIds, and the private constructor hands
 * those slots to the base class. The layout has no variables, so setVariable refuses every id and
 * a rebind only clears the dirty flags.
 */
package com.renrirex.feature.otp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.otp.R;

public class FragmentMobileOtpBindingImpl extends FragmentMobileOtpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root view. The 10 passed to mapBindings
        // is the total slot count: the root plus nine ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fm_mobile_otp_wheel_view1, 1);
        sViewsWithIds.put(R.id.fm_mobile_otp_wheel_view2, 2);
        sViewsWithIds.put(R.id.fm_mobile_otp_wheel_view3, 3);
        sViewsWithIds.put(R.id.fm_mobile_otp_wheel_view4, 4);
        sViewsWithIds.put(R.id.fm_mobile_otp_wheel_view5, 5);
        sViewsWithIds.put(R.id.fm_mobile_otp_wheel_view6, 6);
        sViewsWithIds.put(R.id.fm_mobile_otp_pb_timing, 7);
        sViewsWithIds.put(R.id.fm_mobile_otp_tv_timing, 8);
        sViewsWithIds.put(R.id.fm_mobile_otp_tv_adjust_time, 9);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMobileOtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMobileOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position, so any change to a slot number in sViewsWithIds must be
        // matched here. For example, slot 9, the adjust-time text, comes before slot 8 in this
        // list.
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.renrirex.feature.otp.widget.wheel.WheelView) bindings[1]
            , (com.renrirex.feature.otp.widget.wheel.WheelView) bindings[2]
            , (com.renrirex.feature.otp.widget.wheel.WheelView) bindings[3]
            , (com.renrirex.feature.otp.widget.wheel.WheelView) bindings[4]
            , (com.renrirex.feature.otp.widget.wheel.WheelView) bindings[5]
            , (com.renrirex.feature.otp.widget.wheel.WheelView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit stands for everything, since there are no variables. Any non-zero
                // value makes hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
