package com.renrirex.feature.im.utils.provider;

import android.content.Context;

/**
 * Implementations set the launcher icon's unread count in a device-specific way.
 */
public interface IMProvider {

    /**
     * 根据不同的设备，不同的厂商，设置图标未读消息数
     * @param context 上下文
     * @param badgeNum 红点数
     */
    void setBadgeNum(Context context, int badgeNum);
}
