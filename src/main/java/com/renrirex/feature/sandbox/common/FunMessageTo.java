/*
 * Serves messageTo by passing the phone number and the optional message text to
 * SystemHelper.messageTo with the current context. Success is reported as soon as that call
 * returns, without waiting for any user action.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 跳转到发短信界面 Sample 未做有效判断
 * <pre>
 * bsm.messageTo({
 *        phoneNumber: 10086,
 *        messageContent:"Hello, word",
 *        onSuccess: function(data) {
 *           console.log(data)
 *        },
 *       　　　onFail: function(data) {
 *       　　　　console.log("唤起短信失败：" + data.message);
 *       　　}
 *      });
 * </pre>
 */
public class FunMessageTo extends BSMJSPlugin {

    private static final String PARAM_PHONE_NUMBER = "phoneNumber";
    private static final String PARAM_MESSAGE_CONTENT = "messageContent";

    @Override
    public JsFun name() {
        return new JsFun(MethodsCommon.FUN_MESSAGE_TO, ResUtils.getString(R.string.fun_message_to));
    }

    @Override
    protected String[] requiredKey() {
        // phoneNumber is the only key declared as required, so messageContent may be left out.
        return new String[]{PARAM_PHONE_NUMBER};
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // optString converts a numeric phoneNumber such as 10086 into its string form.
        String phone = params.optString(PARAM_PHONE_NUMBER);
        // A missing messageContent becomes the optString fallback rather than null.
        String messageContent = params.optString(PARAM_MESSAGE_CONTENT);
        SystemHelper.messageTo(context, phone, messageContent);
        loadSuccess();
    }
}
