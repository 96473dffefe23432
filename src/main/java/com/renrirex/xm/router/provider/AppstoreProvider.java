/*
 * Contract for opening an AccessApp within a Context, returning a boolean result.
 */
package com.renrirex.xm.router.provider;

import android.content.Context;

import com.renrirex.xm.router.entity.AccessApp;

/**
 * @Desc: 触发器，与appstore节点通信
 */

public interface AppstoreProvider {

    boolean openApp(Context context, AccessApp app);
}
