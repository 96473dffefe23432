package com.renrirex.feature.im.entity;

/**
 * Content of a notice message: the JSON detail of its notification element.
 */
public class IMNotice {
    private String notificationName;
    private String text;
    private String externalUrl;

    public String getNotificationName() {
        return notificationName;
    }

    public String getText() {
        return text;
    }

    public String getExternalUrl() {
        return externalUrl;
    }
}
