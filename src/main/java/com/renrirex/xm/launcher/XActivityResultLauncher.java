package com.renrirex.xm.launcher;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentActivity;

/**
 * An activity-result launcher whose callback is given at launch time. It registers in its
 * constructor, so it must be created as a field, before the caller starts.
 */
public class XActivityResultLauncher<I, O> {
    private final ActivityResultCaller caller;
    private final ActivityResultLauncher<I> launcher;
    private ActivityResultCallback<O> callback;

    public XActivityResultLauncher(ActivityResultCaller caller, ActivityResultContract<I, O> contract) {
        this.caller = caller;
        this.launcher = caller.registerForActivityResult(contract, result -> {
            ActivityResultCallback<O> cb = callback;
            callback = null;
            if (cb != null) {
                cb.onActivityResult(result);
            }
        });
    }

    public void launch(I input, ActivityResultCallback<O> callback) {
        this.callback = callback;
        launcher.launch(input);
    }

    public Context getContext() {
        return XActivityResultCallerKt.getContext(caller);
    }

    public FragmentActivity getActivity() {
        return XActivityResultCallerKt.getActivity(caller);
    }
}
