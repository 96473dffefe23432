/*
 * Serves setHeader by passing the whole params object to a callback supplied by the host, which
 * applies the header settings. Success is reported right after the callback returns. With no
 * callback, the call fails with invoke_fail.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 设置头部信息
 * Sample
 * <pre>
 * bsm.setHeader({
 *   Title: '标题',
 *   ShowHeader: '是否显示Header(只隐藏ToolBar)',
 *   ShowHeaderBack: '是否显示返回按钮',
 *   ShowHeaderCloseBtn: '显示关闭按钮',
 *   onSuccess: function(data) {
 *   　　console.log('success')
 *   },
 *   onFail: function(data) {
 *   　　console.log('failed:' + data.message);
 *   }
 * });
 * </pre>
 */
public class FunSetHeader extends BSMJSPlugin {

    /**
     * 标题
     */
    public static final String TITLE = "Title";

    /**
     * 展示ToolBar
     */
    public static final String SHOW_HEADER = "ShowHeader";

    /**
     * 展示back
     */
    public static final String SHOW_HEADER_BACK = "ShowHeaderBack";

    /**
     * 展示close
     */
    public static final String SHOW_HEADER_CLOSE_BTN = "ShowHeaderCloseBtn";

    /**
     * May be null. The Title and Show* keys are read by the callback's owner, not in this class.
     */
    private final Callback1<JSONObject> configCallback;

    public FunSetHeader(Callback1<JSONObject> configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public JsFun name() {
        return new JsFun(MethodsCommon.FUN_SET_HEADER, ResUtils.getString(R.string.fun_set_header));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        if (configCallback != null) {
            // params is passed on as it is, so any extra keys reach the callback too.
            configCallback.invoke(params);
            loadSuccess();
        } else {
            loadFail(R.string.invoke_fail);
        }
    }
}
