/*
 * Tab data read by BottomNavigationBar through package-private fields: icon and title are fixed,
 * the inactive icon is read at each selection, and the badge is bound only when initialise builds
 * the tabs.
 */
package com.renrirex.feature.appstore.utils.widget.navigation;

import android.graphics.drawable.Drawable;

/**
 * 底部导航的一项：选中/未选中图标、标题和角标
 */
public class BottomNavigationItem {

    final Drawable activeIcon;
    final String title;
    Drawable inactiveIcon;
    TextBadgeItem badgeItem;

    public BottomNavigationItem(Drawable activeIcon, String title) {
        this.activeIcon = activeIcon;
        this.title = title;
    }

    public BottomNavigationItem setInactiveIcon(Drawable inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
        return this;
    }

    public BottomNavigationItem setBadgeItem(TextBadgeItem badgeItem) {
        this.badgeItem = badgeItem;
        return this;
    }
}
