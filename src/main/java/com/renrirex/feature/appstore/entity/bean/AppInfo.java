/*
 * Carries the string fields that describe one app, such as its code, name, icon, type, address and
 * package name; each is read through a getter, and none has a setter here.
 */
package com.renrirex.feature.appstore.entity.bean;

/**
 * 应用信息（S_BE_TM_81 的 appInfo，openApp 的参数）
 */
public class AppInfo {
    private String appCode;
    private String appName;
    private String appIcon;
    /**
     * 1：原生应用，2：H5应用，3：小程序
     */
    private String appType;
    private String path;
    private String appAddress;
    private String appRotation;
    private String versionNo;
    private String packageName;
    private String schemaPrefix;
    private String cacheMode;

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    /**
     * appType is a string, so compare it with "1", "2" or "3", not with numbers.
     */
    public String getAppType() {
        return appType;
    }

    public String getPath() {
        return path;
    }

    public String getAppAddress() {
        return appAddress;
    }

    public String getAppRotation() {
        return appRotation;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSchemaPrefix() {
        return schemaPrefix;
    }

    public String getCacheMode() {
        return cacheMode;
    }
}
