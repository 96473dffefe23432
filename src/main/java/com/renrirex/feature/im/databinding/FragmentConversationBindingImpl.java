/*
 * Binds the conversation screen's layout to a ConversationViewModel, a click Listener and a
 * ConversationAdapter. Each setter and each LiveData change sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears those bits under the object lock and updates
 * only the views whose mask matches. The view model's showConversations and noData are observed
 * through local field slots 0 and 1, and their changes come back through onFieldChange. Bit 0x20
 * stands for a full rebind and is part of every mask.
 */
package com.renrirex.feature.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.im.BR;
import com.renrirex.feature.im.R;

public class FragmentConversationBindingImpl extends FragmentConversationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry an id but no expression, so mapBindings puts them at indexes 4 to 6,
        // after the tagged views at 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barStatusColorFragmentFakeStatusBar, 4);
        sViewsWithIds.put(R.id.fm_conversation_title, 5);
        sViewsWithIds.put(R.id.fm_conversation_title_text, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentConversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills a 7-slot array; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (com.renrirex.feature.im.widget.swipe.SwipeRecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Clears the binding tags that mapBindings matched on, now that the views are stored in
        // fields.
        this.fmConversationNoData.setTag(null);
        this.fmConversationRv.setTag(null);
        this.fmHomeIvScan.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so the first pass sets every view, including those whose variables
        // are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone matches every mask in
                // executeBindings and older bits would add nothing.
                mDirtyFlags = 0x20L;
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
        // Dispatches by generated id; an id this layout does not declare returns false and leaves
        // every field unchanged.
        if (BR.vm == variableId) {
            setVm((com.renrirex.feature.im.ui.conversation.ConversationViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.renrirex.feature.im.ui.conversation.ConversationFragment.Listener) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.renrirex.feature.im.ui.conversation.ConversationAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renrirex.feature.im.ui.conversation.ConversationViewModel Vm) {
        // The field is written before the bit is set, so the rebind requested below reads the new
        // value.
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 matches masks 0x25 and 0x26, so a new view model rereads and re-registers both
            // LiveData fields; the listener bit 0x8 and the adapter bit 0x10 each match one mask
            // only.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.renrirex.feature.im.ui.conversation.ConversationFragment.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.renrirex.feature.im.ui.conversation.ConversationAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (BR._all) of slot 0 or 1 marks the binding dirty; the true
        // result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
            case 1 :
                // vm.showConversations (0x1) and vm.noData (0x2)
                if (fieldId == BR._all) {
                    synchronized(this) {
                            // The slot id doubles as the bit position: slot 1 (noData) gives 1L <<
                            // 1 = 0x2, which matches mask 0x26.
                            mDirtyFlags |= 1L << localFieldId;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.util.List<com.renrirex.feature.im.entity.ShowConversation>> vmShowConversations = null;
        java.util.List<com.renrirex.feature.im.entity.ShowConversation> vmShowConversationsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmNoData = null;
        int vmNoDataViewVISIBLEViewGONE = 0;
        com.renrirex.xm.base.core.binding.BindingAction listenerScanQR = null;
        com.renrirex.feature.im.ui.conversation.ConversationViewModel vm = mVm;
        com.renrirex.feature.im.ui.conversation.ConversationFragment.Listener listener = mListener;
        com.renrirex.feature.im.ui.conversation.ConversationAdapter adapter = mAdapter;

        // 0x25 = showConversations 0x1 + vm 0x4 + full 0x20.
        if ((dirtyFlags & 0x25L) != 0) {
                if (vm != null) {
                    // read vm.showConversations
                    vmShowConversations = vm.showConversations;
                }
                // Runs even when the value is null, so switching to a null view model drops the
                // observer on the old LiveData.
                updateLiveDataRegistration(0, vmShowConversations);
                if (vmShowConversations != null) {
                    vmShowConversationsGetValue = vmShowConversations.getValue();
                }
        }
        if ((dirtyFlags & 0x26L) != 0) {
                if (vm != null) {
                    // read vm.noData
                    vmNoData = vm.noData;
                }
                updateLiveDataRegistration(1, vmNoData);
                // read vm.noData.getValue() ? View.VISIBLE : View.GONE
                vmNoDataViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(vmNoData != null ? vmNoData.getValue() : null)
                        ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x28L) != 0) {
                if (listener != null) {
                    // read listener.scanQR
                    listenerScanQR = listener.scanQR;
                }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.fmHomeIvScan, listenerScanQR, false);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Runs before submitList, and a full rebind (0x20) matches both masks, so the adapter
            // is attached before the list is handed over.
            com.renrirex.xm.base.core.binding.adapter.RecyclerViewBindingAdapter.setAdapter(this.fmConversationRv, adapter);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.renrirex.xm.base.core.binding.adapter.RecyclerViewBindingAdapter.submitList(this.fmConversationRv, vmShowConversationsGetValue);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            this.fmConversationNoData.setVisibility(vmNoDataViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.showConversations
        flag 1 (0x2L): vm.noData
        flag 2 (0x4L): vm
        flag 3 (0x8L): listener
        flag 4 (0x10L): adapter
        flag 5 (0x20L): null
    flag mapping end*/
}
