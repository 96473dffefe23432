package com.renrirex.feature.otp.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingFinished() method is called when the wheel
 * scrolling has ended, while onScrollingStarted() - called if wheel
 * scrolling has started.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
