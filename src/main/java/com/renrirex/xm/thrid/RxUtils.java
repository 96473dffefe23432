package com.renrirex.xm.thrid;

import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxUtils {

    /**
     * Emits the value and completes, unless the emitter is already disposed.
     */
    public static <T> void onComplete(ObservableEmitter<T> emitter, T value) {
        if (!emitter.isDisposed()) {
            emitter.onNext(value);
            emitter.onComplete();
        }
    }
}
