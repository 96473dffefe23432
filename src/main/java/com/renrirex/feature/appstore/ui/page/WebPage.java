/*
 * Immutable serializable pair of a page title and an address, so it can be passed whole in Intent
 * extras.
 */
package com.renrirex.feature.appstore.ui.page;

import java.io.Serializable;

/**
 * WebPageActivity 打开的页面：标题与地址
 */
public class WebPage implements Serializable {
    private final String title;
    private final String address;

    public WebPage(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
