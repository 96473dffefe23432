/*
 * Connects the select-image sheet layout to a SelectImageDialog.Listener by passing the listener's
 * four BindingAction fields to ViewBindingAdapter.clickBind for the take-photo, open-album,
 * select-file and cancel text views. The constructor maps the root's views into a six-slot array,
 * hands five of them to the superclass and calls invalidateAll so the first binding pass runs.
 * setListener sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the bits
 * under the lock, then rewires all four clicks when either known bit is set.
 */
package com.renrirex.feature.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrirex.feature.common.BR;
import com.renrirex.feature.common.R;

public class DialogSelectImageBindingImpl extends DialogSelectImageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the file row container is looked up by this id, into slot 5; the 6 passed to
        // mapBindings sizes the array for slots 0 to 5.
        sViewsWithIds.put(R.id.select_image_ll_file, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public DialogSelectImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogSelectImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 5 is the file container, 4 cancel, 2 open album, 3 select file and 1
        // take photo; the 0 tracks no observable fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.selectImageTvCancel.setTag(null);
        this.selectImageTvOpenAlbum.setTag(null);
        this.selectImageTvSelectFile.setTag(null);
        this.selectImageTvTakePhoto.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass wires the clicks even while no listener is set, passing
        // null actions.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the listener variable is accepted; any other id returns false, and a wrong object
        // type fails the cast.
        if (BR.listener == variableId) {
            setListener((com.renrirex.feature.common.dialog.SelectImageDialog.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.renrirex.feature.common.dialog.SelectImageDialog.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // OR keeps a pending 0x2 invalidation instead of replacing it.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together means a setListener during this pass leaves
            // 0x1 set for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrirex.feature.common.dialog.SelectImageDialog.Listener listener = mListener;
        com.renrirex.xm.base.core.binding.BindingAction openCameraListener = null;
        com.renrirex.xm.base.core.binding.BindingAction openAlbumListener = null;
        com.renrirex.xm.base.core.binding.BindingAction selectFileListener = null;
        com.renrirex.xm.base.core.binding.BindingAction cancelListener = null;

        // Mask 0x3 matches either bit; for example flags 0x1 after setListener give 0x1 & 0x3 = 1,
        // so the actions are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (listener != null) {
                    // read listener.openCamera
                    openCameraListener = listener.openCamera;
                    // read listener.openAlbum
                    openAlbumListener = listener.openAlbum;
                    // read listener.selectFile
                    selectFileListener = listener.selectFile;
                    // read listener.cancel
                    cancelListener = listener.cancel;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.selectImageTvCancel, cancelListener, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.selectImageTvOpenAlbum, openAlbumListener, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.selectImageTvSelectFile, selectFileListener, false);
            com.renrirex.xm.base.core.binding.adapter.ViewBindingAdapter.clickBind(this.selectImageTvTakePhoto, openCameraListener, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
