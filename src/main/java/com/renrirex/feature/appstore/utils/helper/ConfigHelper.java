/*
 * Fetches the app configuration from AppstoreService and caches it in the "sp_config" preferences,
 * then builds home tab items from that cache. getConfig drives the flow: dealAppConfigs keeps the
 * login entry and sorts the tab entries, needDownload compares the tabs with the cached copy, and
 * dealHomeMenu with createDownCallback downloads each tab's two icons. Both tab cache keys are
 * written only after every download succeeds. getHomeConfigMenu and getHomeMenu read only that
 * local cache, and getHomeMenu also filters through a second request when AUTH was set through
 * enableAuth.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.AppConfigItem;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.HomeMenuItem;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfigHelper {
    private static final String TAG = "ConfigHelper";
    /**
     * Holds the tab list after the downloads, with each picture field rewritten to a local file
     * path; the menu is built from this copy.
     */
    private static final String KEY_TAB_LIST_LOCAL = "tab_list_local";
    /**
     * Holds the tab list as the server sent it, with the icon URLs, so needDownload can tell
     * whether the configuration changed.
     */
    static final String KEY_TAB_LIST_REMOTE = "tab_list_remote";
    public static final String SP_CONFIG = "sp_config";
    static final String SP_KEY_LOGIN_CONFIG = "login_config";
    public static final String AGREE_PRIVACY_AGREEMENT = "agree_privacy_agreement";
    /**
     * These flags live only in memory, start as false and are not persisted.
     */
    static boolean FULL_SCREEN_LAUNCH;
    static boolean AUTH;
    static boolean HAVE_PRIVACY_AGREEMENT;
    static SharePrefUtils configPref = SharePrefUtils.getInstance(SP_CONFIG);
    /**
     * Package name fragments checked by isLocalIM with contains, so a package only needs to
     * include one of them.
     */
    private static final String[] IM_TAB_LIST = {
            "bwzwandroid", "csteelandroid", "baowuecologyandroid",
            "jfeandroid", "smandroid", "xinxingandroid"};

    public static void enableAuth(boolean auth) {
        ConfigHelper.AUTH = auth;
    }

    public static boolean isFullScreenLaunch() {
        return FULL_SCREEN_LAUNCH;
    }

    public static void setFullScreenLaunch(boolean enable) {
        FULL_SCREEN_LAUNCH = enable;
    }

    public static boolean isHavePrivacyAgreement() {
        return HAVE_PRIVACY_AGREEMENT;
    }

    public static void setHavePrivacyAgreement(boolean havePrivacyAgreement) {
        HAVE_PRIVACY_AGREEMENT = havePrivacyAgreement;
    }

    /**
     * The callback gets false on a failed request, or when no item has pattern "2". On success it
     * is answered by dealHomeMenu, which may wait for icon downloads.
     */
    public static void getConfig(Callback1<Boolean> callback) {
        AppstoreService.getConfig(response -> {
            if (response.isSuccess()) {
                List<AppConfigItem> configs = dealAppConfigs(response.getData());
                if (configs.isEmpty()) {
                    ToastUtils.showShort(R.string.get_configuration_fail_tips);
                    callback.invoke(false);
                    return;
                }
                dealHomeMenu(configs, callback);
            } else {
                ToastUtils.showShort(response.getMessage());
                callback.invoke(false);
            }
        });
    }

    /**
     * Pattern "1" items are not returned; each one overwrites SP_KEY_LOGIN_CONFIG, so the last one
     * in the response wins. Items with any other pattern besides "1" and "2" are dropped.
     */
    private static List<AppConfigItem> dealAppConfigs(List<AppConfigItem> response) {
        List<AppConfigItem> tabList = new ArrayList<>();
        for (AppConfigItem it : response) {
            if ("1".equals(it.getPattern())) {
                XLog.i(TAG, "login config:" + GsonUtils.toJson(it));
                InnerApp innerApp = new InnerApp();
                innerApp.setUrl(it.getRequestUrl());
                innerApp.setTitle(it.getTitle());
                innerApp.setShowTitle("1".equals(it.getShowNavigationBar()));
                configPref.put(SP_KEY_LOGIN_CONFIG, GsonUtils.toJson(innerApp));
            } else if ("2".equals(it.getPattern())) {
                tabList.add(it);
            }
        }
        // Sorts by AppConfigItem's own ordering, which makes the JSON compared in needDownload
        // independent of the response order only as far as that ordering is total.
        Collections.sort(tabList);
        return tabList;
    }

    private static void dealHomeMenu(List<AppConfigItem> list, Callback1<Boolean> callback) {
        // If the cache already matches and every cached icon file still exists, the stored lists
        // are reused and nothing is written.
        boolean needDownload = needDownload(list);
        if (!needDownload) {
            callback.invoke(true);
            return;
        }
        // Each download lambda rewrites its item's picture field before notifying downCallback, so the list
        // serialized on success carries local paths.
        Callback1<File> downCallback = createDownCallback(list, callback);
        for (AppConfigItem it : list) {
            download(it.getDefaultPicture(), file -> {
                if (file != null) {
                    it.setDefaultPicture(file.getAbsolutePath());
                }
                downCallback.invoke(file);
            });
            download(it.getSelectPicture(), file -> {
                if (file != null) {
                    it.setSelectPicture(file.getAbsolutePath());
                }
                downCallback.invoke(file);
            });
        }
    }

    /**
     * Returns one shared counter callback for all icon downloads. With 3 tabs, count starts at 6;
     * after the sixth successful file the count reaches 0 and both cache keys are written.
     */
    private static Callback1<File> createDownCallback(List<AppConfigItem> list, Callback1<Boolean> callback) {
        // Serialized before any download rewrites the picture fields, so this JSON keeps the
        // remote URLs that needDownload later compares against.
        String tab = GsonUtils.toJson(list);
        final AtomicInteger count = new AtomicInteger(list.size() * 2);
        final AtomicInteger failCount = new AtomicInteger(0);
        return file -> {
            if (file == null || !file.exists()) {
                // Only the first failure reports, so the caller gets false once even if several
                // downloads fail.
                if (failCount.incrementAndGet() == 1) {
                    ToastUtils.showShort(R.string.config_image_download_fail);
                    callback.invoke(false);
                }
            } else if (count.decrementAndGet() == 0 && failCount.get() == 0) {
                configPref.put(KEY_TAB_LIST_REMOTE, tab);
                configPref.put(KEY_TAB_LIST_LOCAL, GsonUtils.toJson(list));
                callback.invoke(true);
            }
        };
    }

    /**
     * Without AUTH every cached tab is returned. With AUTH only cached tabs whose title equals a
     * returned tab's title (in the same language) are kept, once per matching returned tab. A null or empty result keeps
     * all tabs, and a failed request yields an empty list.
     */
    public static void getHomeMenu(Context context, Callback1<List<HomeMenuItem>> callback) {
        List<HomeMenuItem> itemList = getHomeConfigMenu(context);
        if (!AUTH) {
            callback.invoke(itemList);
            return;
        }
        AppstoreService.getAuthTab(response -> {
            List<HomeMenuItem> newItemList = new ArrayList<>();
            if (response.isSuccess()) {
                List<AppConfigItem> tabs = response.getData();
                if (tabs == null || tabs.isEmpty()) {
                    callback.invoke(itemList);
                    return;
                }
                for (HomeMenuItem item : itemList) {
                    for (AppConfigItem it : tabs) {
                        if (item.getTitle().equals(getLocaleTitle(it))) {
                            newItemList.add(item);
                        }
                    }
                }
            } else {
                ToastUtils.showShort(response.getMessage());
            }
            callback.invoke(newItemList);
        });
    }

    /**
     * Returns true when either cache key is empty, when the fresh list's JSON differs from the
     * stored remote JSON, or when any cached icon file is gone. It also returns true on any
     * exception, for example a null picture path in the File constructor.
     */
    private static boolean needDownload(List<AppConfigItem> list) {
        try {
            String json = GsonUtils.toJson(list);
            String configJson = configPref.getString(KEY_TAB_LIST_REMOTE);
            String local = configPref.getString(KEY_TAB_LIST_LOCAL);
            if (TextUtils.isEmpty(configJson) || TextUtils.isEmpty(local) || !configJson.equals(json)) {
                return true;
            }
            List<AppConfigItem> localConfigList = GsonUtils.toList(local, AppConfigItem[].class);
            // A null parse result counts as no download needed.
            if (localConfigList == null) {
                return false;
            }
            // a missing cached icon has to be downloaded again
            for (AppConfigItem item : localConfigList) {
                if (!new File(item.getDefaultPicture()).exists()) {
                    return true;
                }
                if (!new File(item.getSelectPicture()).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            XLog.e(TAG, "checkLocalTabInfo", e);
            return true;
        }
    }

    private static void download(final String url, Callback1<File> callback) {
        // A random UUID name gives every download its own file, so the two icons of one tab never
        // overwrite each other.
        final String path = "/tab/" + UUID.randomUUID() + ".png";
        DownLoadObserver downLoadObserver = new DownLoadObserver() {
            @Override
            protected void onProgress(int progress) {
            }

            @Override
            public void onError(Throwable throwable) {
                XLog.e(TAG, "onLoadFailed", throwable);
                callback.invoke(null);
            }

            @Override
            public void onComplete() {
                XLog.i(TAG, "download success: " + url);
                // Resolves the same path that was handed to HttpManager.download, so the callback
                // gets the downloaded file; createDownCallback still checks that it exists.
                File file = FileUtils.getFileByPath(path);
                callback.invoke(file);
            }
        };
        HttpManager.getInstance().download(path, url, downLoadObserver);
    }

    /**
     * Builds one HomeMenuItem per cached tab, with icons decoded from the local files written
     * during the downloads.
     */
    public static List<HomeMenuItem> getHomeConfigMenu(Context context) {
        List<HomeMenuItem> itemList = new ArrayList<>();
        for (AppConfigItem it : ConfigHelper.getHomeConfig()) {
            Drawable defaultIcon = getTabIcon(context, it.getDefaultPicture());
            Drawable checkedIcon = getTabIcon(context, it.getSelectPicture());
            String title = getLocaleTitle(it);
            HomeMenuItem item = new HomeMenuItem(title);
            item.setDefaultIcon(defaultIcon);
            item.setSelectedIcon(checkedIcon);
            item.setConfigUrl(it.getRequestUrl());
            if ("1".equals(it.getDefaultSelect())) {
                item.setSelected(true);
            }
            if ("1".equals(it.getShowNavigationBar())) {
                item.setShowNavBar(true);
            }
            // Access type "2" makes the item a native app carrying its package name and download
            // URL. Type "3" always gets the IM module, and other types get it only when isLocalIM
            // matches.
            if ("2".equals(it.getAccessType())) {
                item.setNativeApp(true);
                item.setPackageName(it.getAndroidPackageName());
                item.setDownloadAddress(it.getAndroidDownloadUrl());
            } else if ("3".equals(it.getAccessType())) {
                item.setModuleName("_tab_im");
            } else {
                if (isLocalIM(it)) {
                    item.setModuleName("_tab_im");
                }
            }
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * English falls back to the Chinese title when enTitle is empty; any language other than "en"
     * or "zh" gets the R.string.unplaced text for every tab. getHomeMenu relies on this same
     * mapping when it matches titles.
     */
    private static String getLocaleTitle(AppConfigItem it) {
        switch (LocaleUtils.getLanguage()) {
            case "en":
                return TextUtils.isEmpty(it.getEnTitle()) ? it.getTitle() : it.getEnTitle();
            case "zh":
                return it.getTitle();
            default:
                return ResUtils.getString(R.string.unplaced);
        }
    }

    private static boolean isLocalIM(AppConfigItem it) {
        // Only a tab whose title is exactly this literal can qualify, and then only in an app
        // whose package name contains one of the IM_TAB_LIST fragments.
        if (!"消息".equals(it.getTitle())) {
            return false;
        }
        String currentPackage = AppUtils.getAppPackageName();
        for (String tab : IM_TAB_LIST) {
            if (currentPackage.contains(tab)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty or missing cache gives an empty list, and getHomeConfigMenu then returns no items.
     */
    public static List<AppConfigItem> getHomeConfig() {
        String config = configPref.getString(KEY_TAB_LIST_LOCAL);
        if (TextUtils.isEmpty(config)) {
            return new ArrayList<>();
        } else {
            return GsonUtils.toList(config, AppConfigItem[].class);
        }
    }

    /**
     * An empty path gives a null icon. An unreadable file gives the bundled dashboard drawable
     * instead.
     */
    private static Drawable getTabIcon(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (FileInputStream input = new FileInputStream(path)) {
            Bitmap bm = BitmapFactory.decodeStream(input);
            return new BitmapDrawable(context.getResources(), bm);
        } catch (Exception e) {
            XLog.printStackTrace(e);
            return AppCompatResources.getDrawable(context, R.drawable.ic_dashboard_black_24dp);
        }
    }

    /**
     * Returns null when parsing the stored login entry throws; InnerHelper.toLogin treats null as
     * a configuration error.
     */
    public static InnerApp getLoginConfig() {
        InnerApp innerApp;
        try {
            innerApp = GsonUtils.fromJson(configPref.getString(SP_KEY_LOGIN_CONFIG), InnerApp.class);
        } catch (Exception e) {
            XLog.printStackTrace(e);
            innerApp = null;
        }
        return innerApp;
    }
}
