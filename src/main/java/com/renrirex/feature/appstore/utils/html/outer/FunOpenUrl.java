/*
 * Answers the JS call openUrl by opening url either in the system browser or in the host app's own
 * page, chosen by the type parameter. It reports success straight away without waiting for the
 * page.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 用宿主app内置或用外部浏览器打开链接
 *
 */
public class FunOpenUrl extends BSMJSPlugin {

    private static final String KEY_URL = "url";
    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    // 类型：1：内部打开、2：外部浏览器打开
    private static final String TYPE_INNER = "1";
    private static final String TYPE_EXTERNAL_BROWSER = "2";

    @Override
    public JsFun name() {
        return new JsFun("openUrl", ResUtils.getString(R.string.fun_open_url_sandbox));
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{KEY_URL};
    }

    @Override
    public void execute(Context context, JSONObject param) {
        String url = param.optString(KEY_URL);
        String name = param.optString(KEY_NAME);
        // A missing type defaults to "1"; only an exact "2" picks the external browser, so "3" or
        // "" also opens inside the app.
        String type = param.optString(KEY_TYPE, TYPE_INNER);
        if (type.equals(TYPE_EXTERNAL_BROWSER)){
            SystemHelper.openBrowser(context, url);
        } else{
            // name is "" when absent, since optString supplies that default.
            InnerHelper.openUrl(name, url);
        }
        loadSuccess();
    }
}
