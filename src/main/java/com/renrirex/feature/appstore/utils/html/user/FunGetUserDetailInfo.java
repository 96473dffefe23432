/*
 * Answers getUserDetailInfo by refusing when nobody is logged in. Otherwise it asks UserService
 * for the detail record and returns it, or returns a fetch-failure message when the callback
 * delivers null.
 */
package com.renrirex.feature.appstore.utils.html.user;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.utils.UserService;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

/**
 * 获取当前用户的用户详情
 *
 */
public class FunGetUserDetailInfo extends BSMJSPlugin {

    @Override
    public JsFun name() {
        return new JsFun("getUserDetailInfo", ResUtils.getString(R.string.fun_get_user_detail_info));
    }

    @Override
    public void execute(Context context, JSONObject param) {
        // Checked first so that no request is made for a logged-out user.
        if (!AccountManager.getLoginStatus()){
            loadFail(R.string.not_logged_in);
            return;
        }
        UserService.userDetail(userDetail -> {
            if (userDetail != null){
                loadSuccess(userDetail);
            } else {
                loadFail(R.string.get_user_detail_fail);
            }
        });
    }
}
