/*
 * Resolves an app entry to the right launch path. openApp by code fetches an AccessApp through
 * AppstoreService; openApp with an AccessApp rejects an empty code, lets a registered
 * ModuleProvider claim it, and otherwise switches on appType: "1" native, "2" HTML in the sandbox,
 * "3" through UniAppProvider. Installed native apps start through schema or launch intents;
 * otherwise the static nativeLaunchType and the outside-store flag choose a toast, the browser, or
 * a chain of confirm, download and install dialogs. Other helpers build AccessApp from AppInfo,
 * build the launch URI with user credentials, and replay a one-shot redirect stored for a third
 * app.
 */
package com.renrirex.feature.appstore.utils.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.AppInfo;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.common.dialog.DownloadDialog;
import com.renrirex.xm.launcher.Callback0;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.Callback2;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.router.provider.appstore.SchemaProvider;
import com.renrirex.xm.router.provider.base.ModuleProvider;
import com.renrirex.xm.router.provider.uni.UniAppProvider;
import com.renrirex.xm.thrid.RxUtils;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserData;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.IntentUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.therouter.TheRouter;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.HashMap;

/**
 * 应用逻辑判断与跳转
 */
public class AccessAppHelper {

    private static final String TAG = "AccessAppHelper";

    public static final String KEY_APP = "APP";
    public static final String CACHE_MODE_OPEN = "1";


    /**
     * 原生应用未安装时的处理方式
     * 位1：跳转网页，位2：仅提示未安装
     */
    private static int nativeLaunchType;

    public static int getNativeLaunchType() {
        return nativeLaunchType;
    }

    /**
     * Shared static state: every later openNativeApp call reads the value set here.
     */
    public static void setNativeLaunchType(int nativeLaunchType) {
        AccessAppHelper.nativeLaunchType = nativeLaunchType;
    }

    /**
     * Bit tests on the same value: 2 or 3 sets prompt-only, 1 or 3 sets jump-web; with 3,
     * openNativeApp checks prompt-only first, but only when the URL is empty.
     */
    public static boolean isPromptNotInstall() {
        return (getNativeLaunchType() & 2) == 2;
    }
    public static boolean isJumpWeb() {
        return (getNativeLaunchType() & 1) == 1;
    }

    /**
     * appCode
     * 1、拉取应用信息
     * 2、调用openApp(Context context, AccessApp accessApp, Callback0 callback)
     */
    public static void openApp(Context context, String appCode) {
        // Empty callback for callers that don't need to know when opening ends.
        openApp(context, appCode, () -> {
        });
    }

    public static void openApp(Context context, String appCode, Callback0 callback) {
        // On failure the callback fires with no toast; on success the fetched AccessApp goes
        // through the full type dispatch.
        AppstoreService.getAppInfoByAppCode(appCode, response -> {
            if (response.isSuccess()) {
                AccessAppHelper.openApp(context, response.getData(), callback);
            } else {
                callback.invoke();
            }

        });
    }

    /**
     * 按appCode请求应用信息（S_BE_TM_81），原始响应交给回调
     */
    public static void requestApp(String appCode, HttpCallback.JSONCallback callback) {
        // Posts just the app code and leaves parsing of the raw JSON to the callback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", appCode);
        MJsonRequest.post(AppstoreService.GET_APP_INFO_BY_APP_CODE, params, callback);
    }

    /**
     * 按appCode请求应用信息，回调应用（失败时为null）与失败信息
     */
    public static void requestApp(String appCode, Callback2<AccessApp, String> callback) {
        // The message is passed on both outcomes; the app is null unless the response succeeded.
        AppstoreService.getAppInfoByAppCode(appCode, response ->
                callback.invoke(response.isSuccess() ? response.getData() : null, response.getMessage()));
    }

    public static void openApp(Context context, AccessApp accessApp) {
        openApp(context, accessApp, () -> {
        });
    }

    /**
     * 1、应用类型判断
     * 2、执行相应的跳转
     */
    public static void openApp(Context context, AccessApp accessApp, Callback0 callback) {
        // An empty code stops here, since the installed check and the download file name both fall
        // back to it.
        if (TextUtils.isEmpty(accessApp.getAppCode())) {
            ToastUtils.showShort(R.string.app_code_is_empty);
            callback.invoke();
            return;
        }

        // A registered ModuleProvider is tried first; returning true means it handled the app, so
        // type dispatch is skipped.
        ModuleProvider moduleProvider = TheRouter.get(ModuleProvider.class);
        if (moduleProvider != null && moduleProvider.openModule(context, accessApp)) {
            callback.invoke();
            return;
        }

        // appType is a string code; any value other than "1", "2" or "3" gets an error toast.
        switch (accessApp.appType) {
            case "1":
                openNativeApp(context, accessApp, callback);
                break;
            case "2":
                // The HTML path does not wait for anything, so the callback fires right after the
                // sandbox is opened.
                openHtmlApp(accessApp);
                callback.invoke();
                break;
            case "3": {
                UniAppProvider uniAppProvider = TheRouter.get(UniAppProvider.class);
                if (uniAppProvider != null) {
                    // Here the callback is handed to the provider, which decides when it runs.
                    uniAppProvider.openApp(context, accessApp, callback);
                } else {
                    ToastUtils.showShort(R.string.not_supported_uni);
                    callback.invoke();
                }
                break;
            }
            default: {
                ToastUtils.showShort(R.string.app_info_error);
                callback.invoke();
            }
        }
    }

    public static void openHtmlApp(AccessApp accessApp) {
        // Changes the passed object: appUrl "a" with path "/b" becomes "a/b", and a second call
        // with the same object appends "/b" again.
        if (!TextUtils.isEmpty(accessApp.getPath())) {
            //原地址加上path传入
            accessApp.setAppUrl(accessApp.getAppUrl() + accessApp.getPath());
        }
        XmRouter.openSandbox(accessApp);
    }

    public static void openNativeApp(Context context, AccessApp accessApp) {
        openNativeApp(context, accessApp, () -> {
        });
    }

    /**
     * 内部组件应用
     */
    public static void openNativeApp(Context context, AccessApp accessApp, Callback0 callback) {
        // Null package name and schema prefix become "" and other values are trimmed, so a blank
        // value counts as empty in the checks below.
        if (accessApp.getPackageName() == null) {
            accessApp.setPackageName("");
        } else {
            accessApp.setPackageName(accessApp.getPackageName().trim());
        }

        if (accessApp.getSchemaPrefix() == null) {
            accessApp.setSchemaPrefix("");
        } else {
            accessApp.setSchemaPrefix(accessApp.getSchemaPrefix().trim());
        }

        //已安装则直接启动：没有packageName时以appCode判断
        String packageName = accessApp.getPackageName();
        // With no package name the app code stands in as the package, e.g. code "demo.app" is
        // checked as an installed package.
        if (AppUtils.isAppInstalled(TextUtils.isEmpty(packageName) ? accessApp.getAppCode() : packageName)) {
            launchNativeApp(context, accessApp);
            callback.invoke();
        } else {
            //未安装：链接为空且仅提示时，只提示未安装
            if (TextUtils.isEmpty(accessApp.getAppUrl()) && isPromptNotInstall()) {
                ToastUtils.showShort(R.string.app_not_installed, accessApp.getAppName());
                callback.invoke();
            } else if (isJumpWeb() || "2".equals(accessApp.getOutsideStore())) {//跳转网页 或 外部商铺应用
                SystemHelper.openBrowser(context, accessApp.getAppUrl());
                callback.invoke();
            } else {
                // Name is built before the URL check; code "demo" and version "1.2" give
                // "demo_1.2.apk".
                String fileName = String.format("%s_%s.apk", accessApp.getAppCode(), accessApp.getVersionName());
                if (TextUtils.isEmpty(accessApp.getAppUrl())) {
                    ToastUtils.showShort(R.string.app_download_address_error);
                    callback.invoke();
                    return;
                }
                // Three async steps are chained: confirm download, DownloadDialog, confirm
                // install; the callback fires at whichever step ends the chain.
                showDownloadTip(context, accessApp, isConfirm -> {
                    if (!isConfirm) {
                        callback.invoke();
                    } else {
                        //确认下载
                        downloadFile(context, fileName, accessApp.getAppUrl(), file -> {
                            // A null file ends the chain without the install prompt.
                            if (file == null) {
                                callback.invoke();
                                return;
                            }
                            showInstallTip(context, accessApp.getAppName(), isInstallConfirm -> {
                                //确认后安装
                                if (isInstallConfirm) {
                                    AppUtils.installApp(file);
                                }
                                callback.invoke();
                            });
                        });
                    }
                });
            }

        }
    }

    /**
     * 依次尝试：
     * 1、自定义schema启动
     * 2、默认schema启动
     * 3、根据PackageName 或 AppCode 直接启动
     * 都不可用时提示无法启动
     */
    private static void launchNativeApp(Context context, AccessApp accessApp) {
        // Same fallback as the installed check: an empty package name means the app code is used
        // as the package.
        String packageName = accessApp.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            packageName = accessApp.getAppCode();
        }
        String schemaPrefix;
        if (TextUtils.isEmpty(accessApp.getSchemaPrefix())) {
            //没有schema传入则取默认的
            schemaPrefix = packageName;
        } else {
            schemaPrefix = accessApp.getSchemaPrefix();
        }

        // One intent is reused for both URI attempts; setPackage limits resolution to the target
        // app, and NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);
        SchemaProvider schemaProvider = TheRouter.get(SchemaProvider.class);
        if (schemaProvider != null) {
            // The provider's custom URI for the prefix is tried first, and it is started only if
            // some activity resolves it.
            intent.setData(Uri.parse(schemaProvider.getCustomSchema(schemaPrefix)));
            if (IntentUtils.isIntentAvailable(intent)) {
                context.startActivity(intent);
                return;
            }
        }

        intent.setData(Uri.parse(getLaunchAppSchema(schemaPrefix)));
        if (IntentUtils.isIntentAvailable(intent)) {
            //schema存在则启动schema
            context.startActivity(intent);
        } else {
            //schema不存在则通过packageName启动
            Intent appIntent = AppUtils.getLaunchAppIntent(packageName);
            if (IntentUtils.isIntentAvailable(appIntent)) {
                context.startActivity(appIntent);
            } else {
                ToastUtils.showShort(R.string.unable_start_application_tips, accessApp.getAppName());
            }
        }
    }

    //下载前提示
    private static void showDownloadTip(Context context, AccessApp accessApp, Callback1<Boolean> callback1) {
        // Message is the app name followed by the not-installed prompt; the dialog can't be
        // cancelled, so only the two buttons answer callback1, with true or false.
        StringBuilder stringBuilder = new StringBuilder();
        String tip = stringBuilder.append(accessApp.getAppName()).append(ResUtils.getString(R.string.not_installed_prompt_to_install)).toString();
        new MaterialAlertDialogBuilder(context, R.style.bw_dialog)
                .setTitle("提示")
                .setMessage(tip)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> callback1.invoke(true))
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> callback1.invoke(false))
                .show();

    }

    /**
     * Only a confirm button, so the callback runs only on confirm and back can't close the dialog.
     */
    private static void showUninstallTip(Context context, AccessApp accessApp, Callback0 callback) {
        StringBuilder stringBuilder = new StringBuilder();
        String tip = stringBuilder.append(accessApp.getAppName()).append("需要卸载重新安装，是否卸载？").toString();
        new MaterialAlertDialogBuilder(context, R.style.bw_dialog)
                .setTitle(R.string.title_upgrade_tip)
                .setMessage(tip)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> callback.invoke())
                .show();

    }

    /**
     * Only a FragmentActivity can host the DownloadDialog; with any other context nothing is shown
     * and this method does not call callback1.
     */
    public static void downloadFile(Context context, String fileName, String url, Callback1<File> callback1) {
        DownloadDialog downloadDialog = new DownloadDialog(fileName, url, callback1);
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            downloadDialog.show(activity.getSupportFragmentManager(), "download");
            XLog.i(TAG, "show DownloadDialog");
        }
    }

    /**
     * Prompt names the downloaded app; confirm passes true and cancel false.
     */
    private static void showInstallTip(Context context, String appName, Callback1<Boolean> callback1) {
        new MaterialAlertDialogBuilder(context, R.style.bw_dialog)
                .setTitle(R.string.title_install_tip)
                .setMessage(ResUtils.getString(R.string.download_ends_prompt_install, appName))
                .setCancelable(false)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> callback1.invoke(true))
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> callback1.invoke(false))
                .show();
    }

    /**
     * 构建AccessApp
     *
     * @param info 应用信息
     * @return AccessApp
     */
    public static AccessApp getAppData(AppInfo info) {
        // Copies AppInfo under different names: appAddress becomes appUrl, appRotation
        // orientation, versionNo versionName.
        AccessApp accessApp = new AccessApp();
        accessApp.setAppCode(info.getAppCode());
        accessApp.setAppName(info.getAppName());
        accessApp.setAppIcon(info.getAppIcon());
        accessApp.setAppType(info.getAppType());
        accessApp.setPath(info.getPath());
        accessApp.setAppUrl(info.getAppAddress());
        accessApp.setOrientation(info.getAppRotation());
        accessApp.setVersionName(info.getVersionNo());
        accessApp.setPackageName(info.getPackageName());
        accessApp.setSchemaPrefix(info.getSchemaPrefix());
        // Every AccessApp built here gets animation type 1.
        accessApp.setLoadAnimType(1);//动画

        // Local cache is switched on only when cacheMode equals "1"; other values leave
        // AccessApp's own setting.
        if (CACHE_MODE_OPEN.equals(info.getCacheMode())) {
            accessApp.setEnableLocalCache(true);//离线包开关
        }
        return accessApp;
    }

    public static String getLaunchAppSchema(String schema) {
        // Appends "://baowu:8080/auth?" to the scheme, then userId, userName and token passed
        // through Uri.encode, with expTime and deviceId added as they are.
        UserData userData = AccountManager.getUserData();
        return schema +
                "://baowu:8080/auth?" +
                "userId=" + Uri.encode(userData.getUserId()) +
                "&userName=" + Uri.encode(userData.getUserName()) +
                "&token=" + Uri.encode(userData.getAccessToken()) +
                "&expTime=" + userData.getExpTime() +
                "&deviceId=" + DeviceUtils.getDeviceId();
    }

    public static Observable<Boolean> skipThirdApp(Context context) {
        // The body runs when the Observable is subscribed, not when it is created.
        return Observable.create(emitter -> {
            SharePrefUtils sharePrefUtils = SharePrefUtils.getInstance("sp_third_app_auth");
            // With the flag set, a non-empty stored code opens that app and reports false through
            // RxUtils.onComplete, while an empty one reports true and shows a toast; both stored
            // entries are then reset, so the redirect runs once.
            if (sharePrefUtils.getBoolean("isFromThirdApp")) {
                String appCode = sharePrefUtils.getString("appCode");
                if (!TextUtils.isEmpty(appCode)) {
                    openApp(context, appCode);
                    RxUtils.onComplete(emitter, false);
                } else {
                    RxUtils.onComplete(emitter, true);
                    ToastUtils.showShort("无来源应用");
                }

                sharePrefUtils.put("isFromThirdApp", false);
                sharePrefUtils.put("appCode", "");
            } else {
                // With no pending redirect it reports true.
                RxUtils.onComplete(emitter, true);
            }
        });
    }

    /**
     * @param optional 是否可选更新
     * @param callback 点击确认之后的要执行的逻辑操作
     */
    private static void showUpdateTip(Context context, AccessApp accessApp, boolean optional, Callback0 callback) {
        // optional chooses the message, whether back can close the dialog and whether a cancel
        // button exists; a forced update offers only confirm.
        String message = accessApp.getAppName() + (optional ? "有更新，是否下载更新？" : "有更新，请下载更新");
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.bw_dialog)
                .setTitle(R.string.title_upgrade_tip)
                .setMessage(message)
                .setCancelable(optional)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    // The dialog is dismissed before the callback so it is gone when the
                    // callback's work starts.
                    dialog.dismiss();
                    callback.invoke();
                });
        if (optional) {
            builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    /**
     * 跳转到应用页面
     */
    public static void openAppActivity(String appCode, String path) {
        // Only the code and path are set; the target screen gets this object under KEY_APP, and
        // every other field keeps its default.
        AccessApp accessApp = new AccessApp();
        accessApp.setAppCode(appCode);
        accessApp.setPath(path);

        XmRouter.to(com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_APP, KEY_APP, accessApp);
    }


}
