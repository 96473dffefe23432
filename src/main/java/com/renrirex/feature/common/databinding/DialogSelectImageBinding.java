/*
 * Holds the views of the image-source sheet and the listener they report to. The constructor
 * passes the binding state to ViewDataBinding and stores each view once in a final field.
 * setListener is abstract, so a concrete subclass decides how the listener reaches mListener and
 * the bound views.
 */
package com.renrirex.feature.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.common.dialog.SelectImageDialog;

/**
 * Binding of dialog_select_image: the file row and the four actions of the sheet.
 */
public abstract class DialogSelectImageBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat selectImageLlFile;
    @NonNull
    public final AppCompatTextView selectImageTvCancel;
    @NonNull
    public final AppCompatTextView selectImageTvOpenAlbum;
    @NonNull
    public final AppCompatTextView selectImageTvSelectFile;
    @NonNull
    public final AppCompatTextView selectImageTvTakePhoto;

    @Bindable
    protected SelectImageDialog.Listener mListener;

    /**
     * The first three arguments go unchanged to ViewDataBinding. Each view argument is kept as
     * given in the field of the same name, and none is checked for null here.
     */
    protected DialogSelectImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayoutCompat selectImageLlFile, AppCompatTextView selectImageTvCancel,
            AppCompatTextView selectImageTvOpenAlbum, AppCompatTextView selectImageTvSelectFile,
            AppCompatTextView selectImageTvTakePhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectImageLlFile = selectImageLlFile;
        this.selectImageTvCancel = selectImageTvCancel;
        this.selectImageTvOpenAlbum = selectImageTvOpenAlbum;
        this.selectImageTvSelectFile = selectImageTvSelectFile;
        this.selectImageTvTakePhoto = selectImageTvTakePhoto;
    }

    public abstract void setListener(@Nullable SelectImageDialog.Listener listener);
}
