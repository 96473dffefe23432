/*
 * Wires the dialog_input layout to an InputDialog.Listener: the two tagged text views at indices 1
 * and 2 get the listener's cancel and confirm actions through ViewBindingAdapter.clickBind.
 * setListener and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then
 * reads and clears those bits under the lock and reapplies both click actions when either bit is
 * set.
 */
package com.renrirex.feature.appstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;

/**
 * Binds the cancel and confirm buttons of dialog_input to InputDialog.Listener.
 */
public class DialogInputBindingImpl extends DialogInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found only by id take slots 3 and 4 of the bindings array, after the three tagged
        // views at 0 to 2, and the constructor reads them back at these indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_input_title_txt, 3);
        sViewsWithIds.put(R.id.dialog_input_edit, 4);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 4 goes to the edit box and index 3 to the title, matching the ids put into
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit, and because executeBindings masks with 0x3, this bit
            // alone makes both click bindings reapply.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.listener == variableId) {
            setListener((com.renrirex.feature.appstore.utils.dialog.InputDialog.Listener) variable);
            return true;
        }
        return false;
    }

    public void setListener(@Nullable com.renrirex.feature.appstore.utils.dialog.InputDialog.Listener listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed, and the OR keeps any pending 0x2 from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrirex.feature.appstore.utils.dialog.InputDialog.Listener listener = mListener;
        // Example: setListener after a finished pass leaves the flags at 0x1, and 0x1 & 0x3 is
        // non-zero, so both buttons rebind; with a null listener both actions are passed as null.
        if ((dirtyFlags & 0x3L) != 0) {
            com.renrirex.xm.base.core.binding.BindingAction cancel = listener != null ? listener.cancel : null;
            com.renrirex.xm.base.core.binding.BindingAction confirm = listener != null ? listener.confirm : null;
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView1, cancel, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView2, confirm, false);
        }
    }
}
