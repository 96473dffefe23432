package com.renrirex.xm.router.home;

/**
 * A home tab page: reloaded when the app returns with a valid session, and reporting its badge.
 */
public interface HomeListener {
    void refresh();

    void addBadgeChangeListener(OnBadgeChangeListener listener);
}
