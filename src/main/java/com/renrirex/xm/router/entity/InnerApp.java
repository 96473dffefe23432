/*
 * A Serializable record of one portal page: the URL, its title and four display flags, carried as
 * a navigation extra. The four flags all default to false and the strings to null, so every option
 * has to be set on purpose before the record is sent.
 */
package com.renrirex.xm.router.entity;

import java.io.Serializable;

/**
 * A page of the portal itself (login page, inner pages) shown in the inner web sandbox.
 */
public class InnerApp implements Serializable {
    private String title;
    private String url;
    private boolean showTitle;
    private boolean showBack;
    private boolean showAnim;
    /**
     * Defaults to false, so the back key works normally unless this is set.
     */
    private boolean forbidKeyDownBack;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public boolean isForbidKeyDownBack() {
        return forbidKeyDownBack;
    }

    public void setForbidKeyDownBack(boolean forbidKeyDownBack) {
        this.forbidKeyDownBack = forbidKeyDownBack;
    }
}
