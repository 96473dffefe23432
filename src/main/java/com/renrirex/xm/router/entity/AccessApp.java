/*
 * Serializable record for one portal app, passed whole as a navigation extra: XmRouter.openSandbox
 * puts it under KEY_ACCESS_APP. It only holds values and nothing is validated or derived from
 * anything else. The string fields stay null until set, the two int fields default to 0 and
 * enableLocalCache to false. Each private field has a matching getter and setter, so a screen
 * reads back exactly what the sender put in.
 */
package com.renrirex.xm.router.entity;

import java.io.Serializable;

/**
 * An app opened from the portal. appType: "1" native, "2" H5, "3" mini-program.
 */
public class AccessApp implements Serializable {
    /**
     * Public as well as having accessors, so it can be read or assigned directly; it is the one
     * field reachable without a getter.
     */
    public String appType;
    private String appCode;
    private String appName;
    private String appIcon;
    private String path;
    private String appUrl;
    /**
     * Kept as free text; nothing here limits it to particular values.
     */
    private String orientation;
    private String versionName;
    private String packageName;
    private String schemaPrefix;
    private String outsideStore;
    /**
     * A plain int code, 0 unless set; no range is checked here.
     */
    private int loadAnimType;
    private int actionBarType;
    /**
     * Defaults to false, so local caching is off unless a sender turns it on.
     */
    private boolean enableLocalCache;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSchemaPrefix() {
        return schemaPrefix;
    }

    public void setSchemaPrefix(String schemaPrefix) {
        this.schemaPrefix = schemaPrefix;
    }

    public String getOutsideStore() {
        return outsideStore;
    }

    public void setOutsideStore(String outsideStore) {
        this.outsideStore = outsideStore;
    }

    public int getLoadAnimType() {
        return loadAnimType;
    }

    public void setLoadAnimType(int loadAnimType) {
        this.loadAnimType = loadAnimType;
    }

    public int getActionBarType() {
        return actionBarType;
    }

    public void setActionBarType(int actionBarType) {
        this.actionBarType = actionBarType;
    }

    public boolean isEnableLocalCache() {
        return enableLocalCache;
    }

    public void setEnableLocalCache(boolean enableLocalCache) {
        this.enableLocalCache = enableLocalCache;
    }
}
