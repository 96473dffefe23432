/*
 * Receiver for system locale changes. It records the new system language code, then reapplies the
 * system language only when the user's saved choice is follow-system. Other broadcast actions are
 * ignored.
 */
package com.renrirex.feature.appstore.utils.lang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.define.LanguageDefine;

/**
 * 系统语言变化：记录新的系统语言，应用跟随系统时随之切换
 */
public class LanguageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            // Recorded first so the follow-system switch below sees the new code.
            LocaleUtils.setSystemLanguageCode(LocaleUtils.getSystemLanguageCode());
            if (LocaleUtils.getLanguageChecked() == LanguageDefine.LANGUAGE_SYSTEM) {
                LocaleUtils.changeLanguage(LanguageDefine.LANGUAGE_SYSTEM);
            }
        }
    }
}
