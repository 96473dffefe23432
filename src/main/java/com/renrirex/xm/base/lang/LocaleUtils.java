/*
 * Keeps the app language in static state: initLocale resolves a cached or system code, applies it
 * and prepares the listener list. changeLanguage caches the user's choice, resolves it against
 * SUPPORT_LANGUAGES and notifies listeners only when the effective code changes. setLanguage
 * pushes the code to the default Locale, to LOCALE and to AppCompat's application locales.
 * Activities then call setActivityLocale to get a context carrying LOCALE.
 */
package com.renrirex.xm.base.lang;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.renrirex.xm.define.LanguageDefine;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Locale Util
 *
 */

public class LocaleUtils {
    /**
     * SharedPreferences key holding the chosen language code.
     */
    private static final String KEY_LOCALE = "sp_locale";

    private static final String TAG       = "LocaleUtils";

    /**
     * filterLanguage and initLocale accept only codes found in this array.
     */
    public static LanguageDefine[] SUPPORT_LANGUAGES = {LanguageDefine.LANG_ZH, LanguageDefine.LANG_EN};

    //系统当前语言code
    private static String SYSTEM_LANGUAGE_CODE    = "";
    //当前默认App应用语言code
    private static String DEFAULT_LANGUAGE_CODE   = LanguageDefine.LANG_ZH.getLang();
    //语言选中项，默认系统语言
    private static       LanguageDefine      LANGUAGE_CHECKED = LanguageDefine.LANGUAGE_SYSTEM;


    /**
     * The language actually applied; changeLanguage compares against it to skip no-op switches.
     */
    private static String LANGUAGE_CODE   = DEFAULT_LANGUAGE_CODE;

    /**
     * current locale
     */
    private static Locale LOCALE          = new Locale(LANGUAGE_CODE);

    /**
     * Remains null until initLocale runs.
     */
    private static ArrayList<Callback0> onLangChangeListeners;

    /**
     * Loads the cached language, falling back to the system language, and applies it.
     */
    public static void initLocale(){
        // Recreated on each call, which discards any listeners added earlier.
        onLangChangeListeners = new ArrayList<Callback0>();
        String language = getLanguageFromCache();
        // Read before setLanguage calls Locale.setDefault, which would otherwise overwrite the
        // value returned by Locale.getDefault on older APIs.
        SYSTEM_LANGUAGE_CODE = LocaleUtils.getSystemLanguageCode();
        // On first run, the filtered system language is both used and cached.
        if (TextUtils.isEmpty(language)) {
            language = filterLanguage(SYSTEM_LANGUAGE_CODE);
            cacheLanguage(language);
        }

        // If no supported entry matches, LANGUAGE_CHECKED keeps its previous value,
        // LANGUAGE_SYSTEM at start.
        for (LanguageDefine languageDefine : SUPPORT_LANGUAGES) {
            if (languageDefine.getLang().equals(language)) {
                LANGUAGE_CHECKED = languageDefine;
                break;
            }
        }
        XLog.i(TAG, "current lang:" + language);
        setLanguage(language);
    }

    /**
     * 添加语言切换监听
     * @param callback
     */
    public static void addLangChangeListener(Callback0 callback){
        // Requires initLocale to have created the list first.
        onLangChangeListeners.add(callback);
    }


    /**
     * 设置App默认语言： 中文：zh 英文：en
     * @param lang
     */
    public static void setDefaultLanguageCode(String lang){
        // Affects only later filterLanguage calls; the current LANGUAGE_CODE is unchanged.
        DEFAULT_LANGUAGE_CODE = lang;
    }

    /**
     * 系统默认语言
     * @param lang
     */

    public static void setSystemLanguageCode(String lang){
        SYSTEM_LANGUAGE_CODE = lang;
    }

    /**
     * 获取当前选中项
     */

    public static LanguageDefine getLanguageChecked(){
        return LANGUAGE_CHECKED;
    }

    /**
     * 修改应用语言
     * @param languageDefine
     */
    public static void changeLanguage(LanguageDefine languageDefine){
        LANGUAGE_CHECKED = languageDefine;
        cacheLanguage(languageDefine.getLang());
        String lang = languageDefine.getLang();
        // LANGUAGE_SYSTEM resolves to the code captured by initLocale or setSystemLanguageCode.
        if(languageDefine == LanguageDefine.LANGUAGE_SYSTEM){
            lang = SYSTEM_LANGUAGE_CODE;
        }
        lang = filterLanguage(lang);
        // A system code matching no supported entry becomes DEFAULT_LANGUAGE_CODE; if that equals
        // LANGUAGE_CODE, nothing is applied and no listener runs.
        if(!lang.equals(LANGUAGE_CODE)) {
            setLanguage(lang);
            if (onLangChangeListeners != null) {
                for (Callback0 listener : onLangChangeListeners) {
                    listener.invoke();
                }
            }
        }
    }



    /**
     * get language
     *
     */
    public static String getLanguage() {
        return LANGUAGE_CODE;
    }

    /**
     * set language
     * @param language
     */
    public static void setLanguage(String language) {
        LANGUAGE_CODE = language;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        LOCALE = locale;
        setAppLocale(language);
    }


    private static void setAppLocale(String language){
        // A single code yields a one-entry locale list.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language));
    }

    /**
     * set Activity locale
     * @param activityContext
     * @return the context to use, e.g. from attachBaseContext
     */
    public static Context setActivityLocale(Context activityContext) {
        Locale.setDefault(LOCALE);

        Resources resources = activityContext.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(LOCALE);

        // From API 24 the configuration goes into a new context, so the caller must use the
        // returned one. Older APIs update the resources in place and return the same context.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return activityContext.createConfigurationContext(config);

        }else{
            DisplayMetrics dm = resources.getDisplayMetrics();
            resources.updateConfiguration(config, dm);
        }
        return activityContext;
    }

    /**
     * cache language
     */
    public static void cacheLanguage(String language) {
        SharePrefUtils.getInstance().put(KEY_LOCALE, language);
    }

    /**
     *
     * get language from cache
     */
    public static String getLanguageFromCache() {
        return SharePrefUtils.getInstance().getString(KEY_LOCALE, "");
    }


    /**
     * get system language code
     */
    public static String getSystemLanguageCode(){
        Locale locale = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The first entry of the default list is the user's top system language.
            locale= LocaleList.getDefault().get(0);
        }else{
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    /**
     * filter all language not found  by falling default language
     * @param language code
     */
    public static String filterLanguage(String language){
        // An empty code, or one not in SUPPORT_LANGUAGES, falls back to DEFAULT_LANGUAGE_CODE; a
        // supported code is returned as is.
        if(TextUtils.isEmpty(language)) return DEFAULT_LANGUAGE_CODE;
        for (LanguageDefine languageDefine : SUPPORT_LANGUAGES) {
            if (languageDefine.getLang().equals(language)) {
                return language;
            }
        }

        return DEFAULT_LANGUAGE_CODE;
    }
}
