package com.renrirex.feature.jiguang;

import cn.jpush.android.service.JPushMessageReceiver;

// 自定义接收Receiver
public class PushReceiver extends JPushMessageReceiver {
}
