/*
 * Application entry for the app store module: onCreate runs module setup once per process, then
 * registers a process lifecycle observer. init sets up the service environment first, because
 * UserENV.initService takes its context path from AppstoreENV. It then either follows system
 * locale changes through a registered receiver or pins the language to Chinese. onTerminate
 * unregisters the receiver if one was created.
 */
package com.renrirex.feature.appstore;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.renrirex.feature.appstore.utils.lang.LanguageChangeReceiver;
import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.define.LanguageDefine;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.user.UserENV;
import com.renrirex.xm.utils.ProcessObserver;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppstoreApp extends BaseApplication {

    private static final String TAG = "AppstoreApp";
    /**
     * Static and atomic, so getAndSet lets only the first onCreate in the process run init, even
     * across instances.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private LanguageChangeReceiver languageChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        if (initialized.getAndSet(true)) {
            return;
        }
        XLog.i(TAG, "onCreate");
        //模块相关初始化
        init();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(ProcessObserver.getInstance());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 模块初始化
     */
    public void init() {
        AppstoreENV.init();
        UserENV.initService(AppstoreENV.getAppstoreContext());
        /*
         *语言适配相关
         */
        if (AppstoreAPI.enableLanguageChange()) {
            LocaleUtils.initLocale();
            languageChangeReceiver = new LanguageChangeReceiver();
            registerReceiver(languageChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        } else {
            LocaleUtils.setLanguage(LanguageDefine.LANG_ZH.getLang());
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Null when language change is disabled, because init registers the receiver only in that
        // branch.
        if (languageChangeReceiver != null) {
            unregisterReceiver(languageChangeReceiver);
        }
    }

}
