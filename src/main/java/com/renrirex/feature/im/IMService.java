/*
 * Fetches an IM user id and token from the app backend and turns the reply into a callback code.
 * Success gives 1 with an IMUser, a kicked reply gives TOKEN_KICKED with null, and any other code
 * or a failed request gives -1 with null after a toast. A successful token is cached in the SP_IM
 * preferences so later non-forced requests can send it back.
 */
package com.renrirex.feature.im;

import com.renrirex.feature.im.entity.IMUser;
import com.renrirex.feature.im.utils.IMConstants;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.launcher.Callback2;
import com.renrirex.xm.user.UserENV;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class IMService {
    public static String GET_IM_TOKEN = UserENV.SERVICE_CONTEXT + "/service/S_BE_TM_01";
    public static final int IM_SERVICE_ERROR = R.string.im_serve_error;


    public static void getOpenIMToken(boolean forceGetNew, Callback2<Integer, IMUser> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The platform value 2 is sent unchanged on every request.
        params.put(IMConstants.PARAM_PLATFORM, 2);
        SharePrefUtils sharePrefUtils = SharePrefUtils.getInstance(IMConstants.SP_IM);
        // forceGetNew sends an empty token. Otherwise the token cached by an earlier success is
        // sent.
        params.put(IMConstants.PARAM_OPEN_IM_TOKEN, forceGetNew ? "" : sharePrefUtils.getString(IMConstants.PARAM_OPEN_IM_TOKEN));
        MJsonRequest.post(GET_IM_TOKEN, params, new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                int code = data.optInt("code");
                // The server's success code is mapped to 1, which is the value callers such as
                // IMInitProvider compare against.
                if (code == IMConstants.TOKEN_SUCCESS) {
                    String sourceUserId = data.optString("userId");
                    String openImToken = data.optString("openImToken");
                    IMUser user = new IMUser();
                    user.setUserId(sourceUserId);
                    user.setToken(openImToken);
                    // The token is stored before the callback runs, so a login started from the
                    // callback already finds it cached.
                    sharePrefUtils.put(IMConstants.PARAM_OPEN_IM_TOKEN, openImToken);
                    callback.invoke(1, user);
                } else if (code == IMConstants.TOKEN_KICKED) {
                    callback.invoke(IMConstants.TOKEN_KICKED, null);
                } else {
                    callback.invoke(-1, null);
                    // The server's message is preferred. The resource string is used only when the
                    // reply has no message.
                    ToastUtils.showShort(data.optString("message", ResUtils.getString(IM_SERVICE_ERROR)));

                }
            }

            @Override
            public void onFailure(RealResponse response) {
                // A transport failure reports the same -1 as an unknown server code.
                callback.invoke(-1, null);

                ToastUtils.showShort(IM_SERVICE_ERROR);
            }
        });
    }


}
