/*
 * Concrete binding created by the module mapper for dialog_download. Its dirty flags only track
 * whether a rebind is pending: invalidateAll sets one bit and requests a rebind, and
 * executeBindings clears it, with no values to write.
 */
package com.renrirex.feature.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrirex.feature.common.R;

/**
 * Binds dialog_download. It has no variables: the three views are looked up by id into slots 1-3,
 * the root is slot 0.
 */
public class DialogDownloadBindingImpl extends DialogDownloadBinding {
    /**
     * Maps view ids to array slots; the 4 passed to mapBindings is three views plus the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pb_download_progress, 1);
        sViewsWithIds.put(R.id.tv_download_progress, 2);
        sViewsWithIds.put(R.id.pb_download_circle_progress, 3);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // The root's tag, which the mapper matched to choose this class, has just been cleared;
        // setRootTag then attaches this binding to the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock as invalidateAll, so hasPendingBindings reads false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
