package com.renrirex.xm.thrid;

import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {

    /**
     * The MIME type of a URL's file extension, or null when unknown.
     */
    public static String getMimeTypeFromUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
