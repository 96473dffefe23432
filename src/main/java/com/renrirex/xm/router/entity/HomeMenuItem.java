/*
 * Holds one home tab as built from the server's config: a title fixed at construction plus icons,
 * picture strings, module details and display flags, all set afterwards through setters. It
 * neither implements Serializable nor Parcelable, so it cannot be put into an Intent as it is.
 */
package com.renrirex.xm.router.entity;

import android.graphics.drawable.Drawable;

/**
 * A home tab as the server's config describes it.
 */
public class HomeMenuItem {
    private String title;
    private String configUrl;
    /**
     * The icons are held as Drawable objects next to the picture strings; nothing here converts
     * one into the other, so both pairs have to be set separately.
     */
    private Drawable defaultIcon;
    private Drawable selectedIcon;
    private String defaultPicture;
    private String selectPicture;
    private String downloadAddress;
    private String moduleName;
    private String packageName;
    private boolean nativeApp;
    /**
     * Defaults to false; setting it does not clear the flag on any other item, so keeping a single
     * tab selected is left to the code that holds the list.
     */
    private boolean selected;
    private boolean showNavBar;

    /**
     * The title is only set here, since it has no setter.
     */
    public HomeMenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public Drawable getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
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

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isNativeApp() {
        return nativeApp;
    }

    public void setNativeApp(boolean nativeApp) {
        this.nativeApp = nativeApp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowNavBar() {
        return showNavBar;
    }

    public void setShowNavBar(boolean showNavBar) {
        this.showNavBar = showNavBar;
    }
}
