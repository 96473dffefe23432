package com.renrirex.baowuecologyandroid.utils;

/**
 * The JSON {name, url} that page scripts pass to android.openUrl.
 */
public class OpenUrl {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
