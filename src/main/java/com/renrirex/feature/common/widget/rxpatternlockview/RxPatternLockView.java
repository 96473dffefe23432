/*
 * Turns the pattern-complete callback of a PatternLockView into an RxJava stream that emits one
 * PatternLockCompleteEvent per finished pattern.
 */
package com.renrirex.feature.common.widget.rxpatternlockview;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;
import com.renrirex.feature.common.widget.rxpatternlockview.events.PatternLockCompleteEvent;

import io.reactivex.rxjava3.core.Observable;

public class RxPatternLockView {

    /**
     * Emits each completed pattern of the view until disposed.
     */
    public static Observable<PatternLockCompleteEvent> patternComplete(PatternLockView view) {
        return Observable.create(emitter -> {
            view.setOnPatternCompleteListener(pattern -> emitter.onNext(new PatternLockCompleteEvent(pattern)));
            // Disposing the subscription clears the listener, so the view stops holding the
            // emitter.
            emitter.setCancellable(() -> view.setOnPatternCompleteListener(null));
        });
    }
}
