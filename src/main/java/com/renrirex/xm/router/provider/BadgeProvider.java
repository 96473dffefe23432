package com.renrirex.xm.router.provider;

/**
 * Sets the number on the launcher icon.
 */
public interface BadgeProvider {
    void setBadgeNum(int num);
}
