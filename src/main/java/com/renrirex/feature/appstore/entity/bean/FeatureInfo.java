/*
 * Immutable pair of a display title and a Callback0 action, both fixed in the constructor and
 * exposed only through getters.
 */
package com.renrirex.feature.appstore.entity.bean;

import com.renrirex.xm.launcher.Callback0;

/**
 * 调试功能项：标题与点击后执行的操作
 */
public class FeatureInfo {
    private final String title;
    private final Callback0 action;

    public FeatureInfo(String title, Callback0 action) {
        this.title = title;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public Callback0 getAction() {
        return action;
    }
}
