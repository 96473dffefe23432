/*
 * Mutable bean for a home web tab holding a title, an address and a navigation-bar flag that stays
 * false until setShowNavBar is called; being Serializable lets it travel whole in Intent or Bundle
 * extras.
 */
package com.renrirex.feature.appstore.entity.bean;

import java.io.Serializable;

/**
 * 首页网页Tab
 */
public class HomePage implements Serializable {

    private String title;
    private String address;
    private boolean showNavBar;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isShowNavBar() {
        return showNavBar;
    }

    public void setShowNavBar(boolean showNavBar) {
        this.showNavBar = showNavBar;
    }
}
