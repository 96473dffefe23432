/*
 * Builds the fragment_language_switch binding by mapping the root and two id-addressed views into
 * a three-slot array, then clears the root's tag and calls invalidateAll. Since no variable or
 * expression exists, executeBindings only clears the dirty flag.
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
 * Views of fragment_language_switch; nothing is bound by expression.
 */
public class FragmentLanguageSwitchBindingImpl extends FragmentLanguageSwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fm_language_iv_back, 1);
        // The back image goes to slot 1 and the radio group to slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.fm_language_rg, 2);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Only bit 0x1 is ever set, and only by invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLanguageSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentLanguageSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.RadioGroup) bindings[2]);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks a full rebind, which here has nothing to apply.
            mDirtyFlags = 0x1L;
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
        // Returns false for every id because this binding holds no variables, unlike the
        // empty-layout binding, which returns true.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock makes hasPendingBindings report false after this
            // call.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
