/*
 * Opens the access app passed under the "APP" intent extra. It fetches fresh app info by that
 * app's code and opens the result, then finishes. A missing extra or a failed lookup finishes at
 * once.
 */
package com.renrirex.feature.appstore.ui.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.xm.base.core.base.BaseActivity;
import com.renrirex.xm.router.entity.AccessApp;

public class AccessAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessApp app = (AccessApp) getIntent().getSerializableExtra("APP");
        if (app == null) {
            finish();
            return;
        }
        AppstoreService.getAppInfoByAppCode(app.getAppCode(), response -> {
            if (response.isSuccess()) {
                AccessApp fetchedApp = response.getData();
                // The fetched object replaces the passed one, so the caller's non-empty path is
                // copied over or it would be lost.
                if (!TextUtils.isEmpty(app.getPath())) {
                    fetchedApp.setPath(app.getPath());
                }
                AccessAppHelper.openApp(this, fetchedApp, this::finish);
            } else {
                finish();
            }
        });
    }
}
