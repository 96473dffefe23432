/*
 * Holds one configuration entry with titles, URLs, pictures and Android package data, all as
 * strings except the integer sort key. compareTo orders entries by sort ascending, so sorting a
 * list puts the lowest sort first. Only the two picture fields can be changed after creation.
 */
package com.renrirex.feature.appstore.entity.bean;

/**
 * 配置项(S_BE_TM_23 tabInfoLists)：pattern "1" 登录页，"2" 首页Tab；Tab 按 sort 排序。
 */
public class AppConfigItem implements Comparable<AppConfigItem> {

    private String pattern;
    /**
     * Compared with Integer.compare, which avoids the overflow a plain subtraction could cause
     * with extreme values.
     */
    private int sort;
    private String title;
    private String enTitle;
    private String requestUrl;
    private String showNavigationBar;
    private String defaultPicture;
    private String selectPicture;
    private String defaultSelect;
    private String accessType;
    private String androidPackageName;
    private String androidDownloadUrl;

    @Override
    public int compareTo(AppConfigItem o) {
        // Example: sort 1 against sort 3 gives a negative result, so the entry with 1 comes first;
        // equal sorts give 0.
        return Integer.compare(sort, o.sort);
    }

    public String getPattern() {
        return pattern;
    }

    public String getTitle() {
        return title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getShowNavigationBar() {
        return showNavigationBar;
    }

    public String getDefaultPicture() {
        return defaultPicture;
    }

    public void setDefaultPicture(String defaultPicture) {
        this.defaultPicture = defaultPicture;
    }

    public String getSelectPicture() {
        return selectPicture;
    }

    public void setSelectPicture(String selectPicture) {
        this.selectPicture = selectPicture;
    }

    public String getDefaultSelect() {
        return defaultSelect;
    }

    public String getAccessType() {
        return accessType;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }
}
