/*
 * Connects the three tappable rows of the account security screen to the click actions held by an
 * AccountSecurityFragment.Listener. The constructor locates the views, clears their tags and calls
 * invalidateAll, which marks everything dirty and schedules a bind. setListener stores a new
 * listener, sets its own dirty bit and schedules a bind too. executeBindings takes and clears the
 * dirty bits under the lock and, if any bit was set, reads the unlockSettings, loginMode and debug
 * actions from the listener and attaches each one as the click handler of its row.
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
 * Binds the rows of fragment_account_security to AccountSecurityFragment.Listener.
 */
public class FragmentAccountSecurityBindingImpl extends FragmentAccountSecurityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The unlock text view has no binding expression, so it is found by its id and placed in
        // slot 4 of the bindings array.
        sViewsWithIds.put(R.id.fm_security_unlock_txt, 4);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Bit 0x1 means the listener changed and bit 0x2 means a full rebind; the all-ones start value
     * is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAccountSecurityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentAccountSecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]);
        this.fmSecurityDebug.setTag(null);
        this.fmSecurityLoginMode.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x2 is set, but executeBindings tests the mask 0x3, so this alone rebinds
            // all three rows.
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
        // Any other id returns false, and a value that is not a Listener throws
        // ClassCastException.
        if (BR.listener == variableId) {
            setListener((com.renrirex.feature.appstore.ui.security.AccountSecurityFragment.Listener) variable);
            return true;
        }
        return false;
    }

    public void setListener(@Nullable com.renrirex.feature.appstore.ui.security.AccountSecurityFragment.Listener listener) {
        this.mListener = listener;
        synchronized(this) {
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
        // Reading and clearing the flags in one locked step means a setListener that runs during
        // binding sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrirex.feature.appstore.ui.security.AccountSecurityFragment.Listener listener = mListener;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null listener all three actions are null and are passed on to clickBind as
            // null.
            com.renrirex.xm.base.core.binding.BindingAction unlockSettings = listener != null ? listener.unlockSettings : null;
            com.renrirex.xm.base.core.binding.BindingAction loginMode = listener != null ? listener.loginMode : null;
            com.renrirex.xm.base.core.binding.BindingAction debug = listener != null ? listener.debug : null;
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.mboundView1, unlockSettings, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.fmSecurityLoginMode, loginMode, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.fmSecurityDebug, debug, false);
        }
    }
}
