package com.renrirex.xm.utils;

import android.webkit.URLUtil;

public class URLUtils {

    /**
     * An http or https URL with a host.
     */
    public static boolean isURLValid(String url) {
        return (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) && android.net.Uri.parse(url).getHost() != null;
    }
}
