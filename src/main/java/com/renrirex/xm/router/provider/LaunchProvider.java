/*
 * Contract with one method that starts a launch from a given Context.
 */
package com.renrirex.xm.router.provider;

import android.content.Context;

/**
 * @Desc: 发起启动
 */

public interface LaunchProvider {

    void launch(Context context);
}
