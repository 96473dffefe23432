/*
 * Handles an incoming link that names a third-party app through its appCode query parameter. A
 * signed-in user is sent straight to that app. Otherwise the code and a from-third-app flag are
 * stored in preferences before launchApp routes to the appstore launch page. With no link data at
 * all, the activity only runs launchApp.
 */
package com.renrirex.feature.appstore.ui.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.base.core.base.BaseActivity;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.HashMap;

public class AuthActivity extends BaseActivity {


    /**
     * Name of the preference file for a pending third-app request. The next two constants are keys
     * in it, and APP_CODE is also the query parameter that is read.
     */
    public static final String SP_THIRD_AUTH = "sp_third_app_auth";

    public static final String IS_FROM_THIRD_APP = "isFromThirdApp";

    public static final String APP_CODE = "appCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        if (uri == null) {
            launchApp();
            return;
        }
        String query = uri.getQuery();
        XLog.i(TAG, "auth third");
        XLog.i(TAG, query);
        if (TextUtils.isEmpty(query)) {
            return;
        }

        HashMap<String, String> param = getQueryMap(query);

        if (!param.containsKey(APP_CODE)) {
            return;
        }
        String appCode = param.get(APP_CODE);
        if (AccountManager.getLoginStatus()) {
            //已登录， 跳转目标app
            XLog.i(TAG, "skip third app: " + appCode);
            skipApp(appCode);
        } else {
            // 未登录跳转登录
            XLog.i(TAG, "skip home: " + appCode);
            // Written before launchApp, which for a signed-out user routes to the appstore launch
            // page and finishes.
            SharePrefUtils instance = SharePrefUtils.getInstance(SP_THIRD_AUTH);
            instance.put(IS_FROM_THIRD_APP, true);
            instance.put(APP_CODE, appCode);
            launchApp();
        }
    }

    private void launchApp() {
        // Login is checked here too because onCreate also reaches this method when the link has no
        // data. When signed in, this package's launch activity starts in a new task, and finish is
        // skipped if the package has no launch intent.
        if (AccountManager.getLoginStatus()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            XmRouter.to(com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_LAUNCH);
            finish();
        }
    }

    private void skipApp(String appCode) {
        // Finishes once the app is opened, or at once when the app info is not had.
        AppstoreService.getAppInfoByAppCode(appCode, response -> {
            if (response.isSuccess()) {
                AccessAppHelper.openApp(this, response.getData(), this::finish);
            } else {
                finish();
            }
        });
    }

    /**
     * Splits on "&" and then "=", keeping only exact key=value pairs. For example, "appCode=42&x"
     * gives {appCode=42}, while "a=b=c" (three parts) and "a=" (one part, as split drops trailing
     * empties) are skipped. A later duplicate key overwrites an earlier one.
     */
    private HashMap<String, String> getQueryMap(String query) {
        HashMap<String, String> map  = new HashMap<>();
        if (query.contains("=")) {
            String[] params = query.split("&");
            for (String param : params) {
                String[] pair = param.split("=");
                if (pair.length == 2) {
                    map.put(pair[0], pair[1]);
                }
            }
        }
        return map;
    }
}
