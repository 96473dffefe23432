/*
 * Connects the dialog_privacy_agreement layout to a PrivacyAgreementDialog.Listener: the buttons
 * at binding indices 1 and 2 receive the listener's cancel and confirm actions through
 * ViewBindingAdapter.clickBind. The container at index 3 is found by id and handed to the parent
 * class. Changes flow through mDirtyFlags: setListener sets 0x1 and invalidateAll sets 0x2, and
 * executeBindings clears them and reapplies both actions if either was set.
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

public class DialogPrivacyAgreementBindingImpl extends DialogPrivacyAgreementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container has only an id, not a binding tag, so it is listed here and lands in slot
        // 3.
        sViewsWithIds.put(R.id.dialog_web_container, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;

    public DialogPrivacyAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the two buttons at 1 and 2, and the container at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each tagged view has its tag cleared once mapped; the container, found by id, is left as
        // it is.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // rebind
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, so afterwards only the
                // full-refresh bit 0x2 is pending.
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
        // Only BR.listener is accepted, and a value of another type under that id fails the cast
        // with ClassCastException.
        if (BR.listener == variableId) {
            setListener((com.renrirex.feature.appstore.ui.dialog.PrivacyAgreementDialog.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.renrirex.feature.appstore.ui.dialog.PrivacyAgreementDialog.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the listener property
        // changed, separately from the rebind request that follows.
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
        com.renrirex.xm.base.core.binding.BindingAction listenerCancel = null;
        com.renrirex.xm.base.core.binding.BindingAction listenerConfirm = null;
        com.renrirex.feature.appstore.ui.dialog.PrivacyAgreementDialog.Listener listener = mListener;

        // Both blocks use the same 0x3 mask: the first reads the actions and the second applies
        // them, so a null listener passes null actions to both buttons.
        if ((dirtyFlags & 0x3L) != 0) {

                if (listener != null) {
                    // read listener.cancel
                    listenerCancel = listener.cancel;
                    // read listener.confirm
                    listenerConfirm = listener.confirm;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView1, listenerCancel, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView2, listenerConfirm, false);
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
