/*
 * Receives a home tab's badge number whenever it changes.
 */
package com.renrirex.xm.router.home;

public interface OnBadgeChangeListener {
    void onBadgeChange(int num);
}
