/*
 * Checks that when the app's language is set to follow the system, a locale-changed broadcast
 * makes LocaleUtils report the device's new language.
 */
package com.renrirex.feature.appstore.utils.lang;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.define.LanguageDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageChangeReceiverTest {

    @Test
    public void appFollowingTheSystemTakesTheDevicesNewLanguage() {
        LocaleUtils.changeLanguage(LanguageDefine.LANGUAGE_SYSTEM);
        // Robolectric starts the JVM with an English default locale, so following the system gives
        // "en" before anything changes.
        assertEquals("en", LocaleUtils.getLanguage());

        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // The broadcast is only handled when the main looper runs, so it is idled before the new
        // language is read.
        ShadowLooper.idleMainLooper();
        assertEquals("zh", LocaleUtils.getLanguage());
    }
}
