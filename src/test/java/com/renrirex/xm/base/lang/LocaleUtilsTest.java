/*
 * Checks that LocaleUtils switches between Chinese and English and that the choice shows in the
 * default Locale and in the cache. It also checks that initLocale applies a cached language and
 * that each change notifies the listeners.
 */
package com.renrirex.xm.base.lang;

import static org.junit.Assert.assertEquals;

import com.renrirex.xm.define.LanguageDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {

    @Test
    public void languageSwitchesBetweenZhAndEnAndIsKept() {
        // Starts from the state initLocale sets up.
        LocaleUtils.initLocale();
        LocaleUtils.changeLanguage(LanguageDefine.LANG_EN);
        assertEquals("en", LocaleUtils.getLanguage());
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("en", LocaleUtils.getLanguageFromCache());

        LocaleUtils.changeLanguage(LanguageDefine.LANG_ZH);
        assertEquals("zh", LocaleUtils.getLanguage());

        // The choice is applied again at the next start.
        LocaleUtils.cacheLanguage("en");
        LocaleUtils.initLocale();
        assertEquals("en", LocaleUtils.getLanguage());
        assertEquals(LanguageDefine.LANG_EN, LocaleUtils.getLanguageChecked());
    }

    @Test
    public void aChangeReachesTheListeners() {
        LocaleUtils.initLocale();
        AtomicInteger notices = new AtomicInteger();
        LocaleUtils.addLangChangeListener(notices::incrementAndGet);
        LocaleUtils.changeLanguage(LanguageDefine.LANG_ZH);
        LocaleUtils.changeLanguage(LanguageDefine.LANG_EN);
        // Two changes give two notices, one per changeLanguage call.
        assertEquals(2, notices.get());
    }
}
