/*
 * Handles openUrl, choosing where the url opens from the optional type parameter. The choices are
 * an InnerBoxActivity launched for a result, the system browser through SystemHelper, or
 * InnerHelper.openUrl for any other type. The optional name parameter becomes the page title.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunInnerOpenUrl extends BSMJSPlugin {
    private static final String URL = "url";
    private static final String NAME = "name";
    private static final String TYPE = "type";
    /**
     * Type codes are compared as strings. A caller passing the number 1 still gets "1" from
     * optString and matches this case.
     */
    private static final String TYPE_EXTERNAL_INNER_SANDBOX = "1"; //内部Sandbox
    private static final String TYPE_EXTERNAL_BROWSER = "2"; //外部浏览器
    private static final String TYPE_EXTERNAL_HTML_SANDBOX = "3"; //外部阉割版Sandbox

    @NonNull
    @Override
    public JsFun name() {
        return new JsFun(MethodsInner.FUN_OPEN_URL, ResUtils.getString(R.string.fun_open_url));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{URL};
    }

    @Override
    public void execute(Context context, JSONObject params) {
        String url = params.optString(URL);
        // optString gives an empty title when name is absent.
        String title = params.optString(NAME);
        // Without a type, the default is "3". An unknown value such as "9" also falls through to
        // the default branch.
        String type = params.optString(TYPE, TYPE_EXTERNAL_HTML_SANDBOX);
        switch (type) {
            case TYPE_EXTERNAL_INNER_SANDBOX:
                InnerApp innerApp = new InnerApp();
                innerApp.setTitle(title);
                innerApp.setShowTitle(true);
                innerApp.setShowBack(true);
                innerApp.setUrl(url);
                Intent intent = new Intent(context, InnerBoxActivity.class);
                intent.putExtra("inner_app_key", innerApp);
                // Here success is reported only when the launched activity returns a result,
                // whereas the other branches report it at once.
                activityLauncher.launch(intent, result -> loadSuccess());
                break;
            case TYPE_EXTERNAL_BROWSER:
                SystemHelper.openBrowser(context, url);
                loadSuccess();
                break;
            case TYPE_EXTERNAL_HTML_SANDBOX:
            default:
                InnerHelper.openUrl(title, url);
                loadSuccess();
                break;
        }
    }
}
