/*
 * Pairs an OpenIM Message with its parsed IMNotice for one notice row. The title, text and link
 * come from the notice, so notice must be non-null for those getters. The time text and its
 * visibility are plain fields, set after construction.
 */
package com.renrirex.feature.im.entity;

import android.text.TextUtils;

import io.openim.android.sdk.models.Message;

import java.util.Objects;

/**
 * One row of the notice list (item_notice).
 */
public class ShowMessage {
    private final Message message;
    private final IMNotice notice;
    private boolean showTime;
    private String notificationTime;

    public ShowMessage(Message message, IMNotice notice) {
        this.message = message;
        this.notice = notice;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public String getNotificationTitle() {
        return notice.getNotificationName();
    }

    public String getText() {
        return notice.getText();
    }

    public String getExternalUrl() {
        return notice.getExternalUrl();
    }

    public boolean isHasLink() {
        // A null or empty URL counts as no link.
        return !TextUtils.isEmpty(notice.getExternalUrl());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShowMessage)) return false;
        ShowMessage that = (ShowMessage) o;
        // Compares the message id and every value the row shows, so two rows differ when any of
        // these does.
        return showTime == that.showTime
                && Objects.equals(message.getClientMsgID(), that.message.getClientMsgID())
                && Objects.equals(notificationTime, that.notificationTime)
                && Objects.equals(getNotificationTitle(), that.getNotificationTitle())
                && Objects.equals(getText(), that.getText())
                && Objects.equals(getExternalUrl(), that.getExternalUrl());
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, which keeps equal objects on equal
        // hashes.
        return Objects.hash(message.getClientMsgID(), showTime, notificationTime);
    }
}
