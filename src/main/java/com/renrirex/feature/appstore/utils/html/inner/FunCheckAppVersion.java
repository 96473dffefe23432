/*
 * Handles checkAppVersion by starting an upgrade check through AppstoreService. The response
 * decides what happens next: the upgrade flow is launched with its data, a latest-version toast is
 * shown, or a service-error toast is shown.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.UpgradeHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;

import org.json.JSONObject;

public class FunCheckAppVersion extends BSMJSPlugin {
    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_CHECK_UPGRADE, ResUtils.getString(R.string.fun_check_upgrade));
    }

    @Override
    public void execute(Context context, JSONObject params) throws PluginActivityException {
        // The activity is fetched before the check is started so that the callback uses the
        // activity captured here. getActivity may throw PluginActivityException, which execute
        // passes on before any request is made.
        FragmentActivity activity = getActivity();
        AppstoreService.upgradeCheck(response -> {
            if (response.isSuccess()) {
                if (response.getData() != null) {
                    UpgradeHelper.upgradeApp(activity, response.getData());
                } else {
                    ToastUtils.showShort(R.string.the_latest_version);
                }
            } else {
                ToastUtils.showShort(R.string.upgrade_service_error);
            }
        });
        // This runs as soon as upgradeCheck returns, so the caller gets success whatever the
        // response holds. The outcome reaches the user only through the toasts or the upgrade
        // flow.
        loadSuccess();
    }
}
