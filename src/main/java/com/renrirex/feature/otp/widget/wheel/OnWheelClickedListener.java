package com.renrirex.feature.otp.widget.wheel;

/**
 * Wheel clicked listener interface.
 * <p>Listener is used to determine whenever a userChanged in wheel occurs.
 * User can click on item by tapping wheel and differ the property with scroll wheel.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view whose state has changed
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
