/*
 * Keeps the activity_debug RecyclerView's adapter in step with the adapter variable using two
 * dirty bits: 0x1 for a new adapter and 0x2 for a full rebind. setAdapter and invalidateAll set a
 * bit and request a rebind. executeBindings takes and clears the bits under the lock, then sets
 * the adapter if either bit was on.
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
 * Sets the feature adapter on the list of activity_debug.
 */
public class ActivityDebugBindingImpl extends ActivityDebugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds two views without an id table: slot 0 is the root LinearLayoutCompat
        // and slot 1 is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The tags that located the views are cleared once the references are held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, so the first pass applies the adapter, which
        // is null if none was set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.adapter is accepted; any other id returns false and changes nothing.
        if (BR.adapter == variableId) {
            setAdapter((com.renrirex.feature.appstore.entity.adapter.FeatureAdapter) variable);
            return true;
        }
        return false;
    }

    public void setAdapter(@Nullable com.renrirex.feature.appstore.entity.adapter.FeatureAdapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            // Example: flags go from 0 to 0x1; executeBindings then sees 0x1 & 0x3 = 0x1, which is
            // non-zero, and sets the adapter on the list.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are watched (local field count 0), so only setAdapter and invalidateAll
        // mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrirex.feature.appstore.entity.adapter.FeatureAdapter adapter = mAdapter;
        // Mask 0x3 covers both bits; when neither is set, the RecyclerView keeps its current
        // adapter.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setAdapter(adapter);
        }
    }
}
