/*
 * Declares one callback that takes a Context and returns nothing.
 */
package com.renrirex.xm.router.provider.appstore;

import android.content.Context;

/**
 * 隐私政策已确认并可以开始启动
 */
public interface PrivacyPolicyProvider {

    void privacyReady(Context context);
}
