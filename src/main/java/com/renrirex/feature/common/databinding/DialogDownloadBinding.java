/*
 * Base binding type exposing the three dialog views as final fields, each set once by the
 * generated subclass constructor.
 */
package com.renrirex.feature.common.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_download: the percentage bar and text, and the spinner for an unknown length.
 */
public abstract class DialogDownloadBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar pbDownloadCircleProgress;
    @NonNull
    public final ProgressBar pbDownloadProgress;
    @NonNull
    public final TextView tvDownloadProgress;

    /**
     * Argument order is circle progress, bar, then text; DialogDownloadBindingImpl passes binding
     * slots 3, 1 and 2 in that order.
     */
    protected DialogDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar pbDownloadCircleProgress, ProgressBar pbDownloadProgress, TextView tvDownloadProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pbDownloadCircleProgress = pbDownloadCircleProgress;
        this.pbDownloadProgress = pbDownloadProgress;
        this.tvDownloadProgress = tvDownloadProgress;
    }
}
