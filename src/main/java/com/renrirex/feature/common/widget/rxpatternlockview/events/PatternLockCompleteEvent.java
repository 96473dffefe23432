/*
 * Carries the dots of one completed pattern from RxPatternLockView to subscribers; it keeps the
 * list reference as passed and makes no copy.
 */
package com.renrirex.feature.common.widget.rxpatternlockview.events;

import com.renrirex.feature.common.widget.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockCompleteEvent {
    private final List<PatternLockView.Dot> pattern;

    public PatternLockCompleteEvent(List<PatternLockView.Dot> pattern) {
        this.pattern = pattern;
    }

    public List<PatternLockView.Dot> getPattern() {
        return pattern;
    }
}
