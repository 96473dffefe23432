/*
 * Turns a view's clicks into an Observable. Each subscription installs a listener that is also the
 * subscriber's Disposable and emits the clicked view until disposal. Disposing clears the view's
 * click listener. A view holds one click listener, so a later subscription replaces an earlier
 * one.
 */
package com.renrirex.xm.base.rxbinding;

import android.view.View;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * Emits the view on each click, until disposed.
 */
public class ViewClickObservable extends Observable<View> {
    private final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super View> observer) {
        Listener listener = new Listener(view, observer);
        // onSubscribe comes first, so the observer holds its Disposable before any click arrives.
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }

    private static final class Listener extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super View> observer;

        Listener(View view, Observer<? super View> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onClick(View v) {
            // Drops clicks that come after disposal but before the listener is cleared.
            if (!isDisposed()) {
                observer.onNext(v);
            }
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs onDispose once, on the main thread.
            view.setOnClickListener(null);
        }
    }
}
