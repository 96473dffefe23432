/*
 * Declares the JS call named by MethodsCommon.FUN_CLOSE; running it answers the page with success
 * and then finishes the host activity.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 关闭当前应用：结束宿主页面
 */
public class FunClose extends BSMJSPlugin {

    @Override
    public JsFun name() {
        // The description is looked up from the string resource fun_close on each call to name().
        return new JsFun(MethodsCommon.FUN_CLOSE, ResUtils.getString(R.string.fun_close));
    }

    @Override
    protected void execute(Context context, JSONObject params) throws PluginActivityException {
        // Replies before the page goes away with its host.
        loadSuccess();
        getActivity().finish();
    }
}
