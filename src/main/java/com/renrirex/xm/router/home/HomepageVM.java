package com.renrirex.xm.router.home;

/**
 * The view model of a home tab page built by another module (BaseHomepage.getHomePageVM): it
 * reports the tab's badge number.
 */
public interface HomepageVM {
    void addBadgeChangeListener(OnBadgeChangeListener listener);
}
