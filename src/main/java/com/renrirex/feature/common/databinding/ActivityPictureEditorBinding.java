package com.renrirex.feature.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the picture editor screen, which has no views bound yet.
 */
public abstract class ActivityPictureEditorBinding extends ViewDataBinding {

    protected ActivityPictureEditorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
