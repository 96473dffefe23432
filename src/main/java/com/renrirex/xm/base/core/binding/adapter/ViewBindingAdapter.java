/*
 * Binds a view's click to a BindingAction, optionally throttled through RxView.
 */
package com.renrirex.xm.base.core.binding.adapter;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.jakewharton.rxbinding4.view.RxView;
import com.renrirex.xm.base.core.binding.BindingAction;

import java.util.concurrent.TimeUnit;

public class ViewBindingAdapter {
    /**
     * Window for throttleFirst, in milliseconds.
     */
    private static final long THROTTLE_MILLIS = 500;

    /**
     * A click runs the action; with throttle, taps within 500 ms of the first are dropped.
     */
    @BindingAdapter(value = {"clickBind", "throttle"}, requireAll = false)
    public static void clickBind(View view, BindingAction action, boolean throttle) {
        // A null action clears any click listener.
        if (action == null) {
            view.setOnClickListener(null);
        } else if (throttle) {
            // throttleFirst passes the first click and drops the rest until 500 ms have passed,
            // e.g. taps at 0, 200 and 600 ms run the action at 0 and 600.
            RxView.clicks(view).throttleFirst(THROTTLE_MILLIS, TimeUnit.MILLISECONDS).subscribe(unit -> action.execute());
        } else {
            // throttle is false when the layout omits it, because requireAll is false.
            view.setOnClickListener(v -> action.execute());
        }
    }
}
