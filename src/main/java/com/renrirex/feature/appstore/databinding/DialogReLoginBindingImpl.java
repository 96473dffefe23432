/*
 * Binds the dialog_re_login layout to a ReLoginDialog.Listener: the visibility image gets the
 * listener's showPassword action and the button at index 2 gets verify, both through
 * ViewBindingAdapter.clickBind. The tip text and password box are found by id and passed to the
 * parent class without any bindings. setListener and invalidateAll mark bits in mDirtyFlags and
 * request a rebind, and executeBindings clears the bits and reapplies both actions.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;

public class DialogReLoginBindingImpl extends DialogReLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views fill slots 3 and 4, after the three tagged views; the super call reads 3
        // as the tip and 4 as the password box.
        sViewsWithIds.put(R.id.dialog_re_login_tv_tip, 3);
        sViewsWithIds.put(R.id.dialog_re_login_et_password, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;

    public DialogReLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, image 1, button 2, tip 3 and password box 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogReLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The image is a tagged view too, so its tag is cleared like those of the root and button,
        // while the two id-only views are left alone.
        this.dialogReLoginBtnPwdVisible.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // rebind
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets bit 0x2 and drops any pending 0x1; both actions still
                // reapply because the 0x3 mask covers both bits.
                mDirtyFlags = 0x2L;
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
        // Any id other than BR.listener leaves the listener unchanged and returns false.
        if (BR.listener == variableId) {
            setListener((com.renrirex.feature.appstore.utils.dialog.ReLoginDialog.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.renrirex.feature.appstore.utils.dialog.ReLoginDialog.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The OR keeps a pending 0x2, so a listener set before the first pass still gets the
            // full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrirex.xm.base.core.binding.BindingAction listenerShowPassword = null;
        com.renrirex.xm.base.core.binding.BindingAction listenerVerify = null;
        com.renrirex.feature.appstore.utils.dialog.ReLoginDialog.Listener listener = mListener;

        // Example: after setListener(null) the flags are 0x1 and pass the mask, but the listener
        // is null, so both actions stay null and clickBind receives null for the image and the
        // button.
        if ((dirtyFlags & 0x3L) != 0) {

                if (listener != null) {
                    // read listener.showPassword
                    listenerShowPassword = listener.showPassword;
                    // read listener.verify
                    listenerVerify = listener.verify;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.dialogReLoginBtnPwdVisible, listenerShowPassword, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView2, listenerVerify, false);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
