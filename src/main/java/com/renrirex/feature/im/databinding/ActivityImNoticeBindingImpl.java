/*
 * Implements the notice-screen binding by tracking changes in a bit mask and applying them in
 * executeBindings. A bit is set when vm or adapter is set, when vm.showMessages changes, or when
 * the included title binding changes. The next pass reads and clears the mask and updates only the
 * parts whose bits are set: the adapter on the RecyclerView, the message list submitted to it, and
 * vm passed on to the title binding. Each pass ends by executing the title binding.
 */
package com.renrirex.feature.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrirex.feature.im.BR;

public class ActivityImNoticeBindingImpl extends ActivityImNoticeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots. The root at index 0 includes binding_title_layout, and that binding
        // goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"binding_title_layout"},
            new int[] {2},
            new int[] {com.renrirex.xm.base.R.layout.binding_title_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityImNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array: slot 0 is the root layout, slot 1 the RecyclerView, slot 2
        // the title binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityImNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is vm.showMessages and 1 is the title binding, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.renrirex.xm.base.databinding.BindingTitleLayoutBinding) bindings[2]
            );
        this.acNoticeRv.setTag(null);
        setContainedBinding(this.acNoticeTitle);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x10, so the first pass runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in all three masks used by executeBindings (0x15, 0x18, 0x14), so
                // this bit alone makes every block run.
                mDirtyFlags = 0x10L;
        }
        acNoticeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are also pending when only the included title binding has work.
        if (acNoticeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.renrirex.feature.im.ui.notice.NoticeViewModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.renrirex.feature.im.ui.notice.NoticeAdapter) variable);
        }
        else {
            // Unknown ids return false, telling the caller that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renrirex.feature.im.ui.notice.NoticeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 falls in the list mask 0x15 and the title mask 0x14, but not in the adapter
            // mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.renrirex.feature.im.ui.notice.NoticeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x8 is only in mask 0x18, so a new adapter is attached without resubmitting the
            // list.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        acNoticeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowMessages((androidx.lifecycle.MutableLiveData<java.util.List<com.renrirex.feature.im.entity.ShowMessage>>) object, fieldId);
            case 1 :
                return onChangeAcNoticeTitle((com.renrirex.xm.base.databinding.BindingTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShowMessages(androidx.lifecycle.MutableLiveData<java.util.List<com.renrirex.feature.im.entity.ShowMessage>> VmShowMessages, int fieldId) {
        // Only a whole-object change (BR._all) marks the list dirty. Other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAcNoticeTitle(com.renrirex.xm.base.databinding.BindingTitleLayoutBinding AcNoticeTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is in none of the masks. It only triggers a pass, which ends with
                    // executeBindingsOn(acNoticeTitle).
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock, so a bit set by another thread during
            // the pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.renrirex.feature.im.entity.ShowMessage> vmShowMessagesGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.renrirex.feature.im.entity.ShowMessage>> vmShowMessages = null;
        com.renrirex.feature.im.ui.notice.NoticeViewModel vm = mVm;
        com.renrirex.feature.im.ui.notice.NoticeAdapter adapter = mAdapter;

        if ((dirtyFlags & 0x15L) != 0) {



                if (vm != null) {
                    // read Vm.showMessages
                    vmShowMessages = vm.showMessages;
                }
                // Re-registers field 0 on the current LiveData. With vm null, null is passed here
                // and null is submitted as the list.
                updateLiveDataRegistration(0, vmShowMessages);


                if (vmShowMessages != null) {
                    // read Vm.showMessages.getValue()
                    vmShowMessagesGetValue = vmShowMessages.getValue();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Runs for bit 0x8 or 0x10. Example: after only setAdapter the mask is 0x8, so this
            // block runs and the list block does not.
            com.renrirex.xm.base.core.binding.adapter.RecyclerViewBindingAdapter.setAdapter(this.acNoticeRv, adapter);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Runs for bits 0x1, 0x4 or 0x10. A LiveData change sets 0x1 and reaches only this
            // block.
            com.renrirex.xm.base.core.binding.adapter.RecyclerViewBindingAdapter.submitList(this.acNoticeRv, vmShowMessagesGetValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.acNoticeTitle.setVm(vm);
        }
        // Runs on every pass, whatever bits were set.
        executeBindingsOn(acNoticeTitle);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.showMessages
        flag 1 (0x2L): acNoticeTitle
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
