/*
 * Posts an empty form to the OTP token endpoint and turns the JSON answer, or the HTTP failure,
 * into a Response handed to the caller's callback.
 */
package com.renrirex.feature.otp.utils;

import com.renrirex.feature.otp.R;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.http.entity.Response;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.user.http.MJsonRequest;
import com.renrirex.xm.utils.ResUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class OTPService {

    /**
     * Fetches the user's token key (S_BE_TM_94). Success (code 1) hands the key as data; any other
     * code or an HTTP failure hands an unsuccessful response with the message.
     */
    public static void getOtpKey(Callback1<Response<String>> callback) {
        MJsonRequest.post(OTPConstants.OTP_TOKEN, new HashMap<>(), new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                String key = data.optString("otpKey");
                // A code of 1 with an empty key still counts as failure. optString yields an empty
                // string when the field is absent, so a missing key fails too.
                if (data.optInt("code") == 1 && !key.isEmpty()) {
                    Response<String> response = new Response<>(true, data.optString("message"));
                    response.setData(key);
                    callback.invoke(response);
                } else {
                    // The local init-error string is used only when the answer carries no message
                    // field.
                    callback.invoke(new Response<>(false, data.optString("message", ResUtils.getString(R.string.otp_init_error))));
                }
            }

            @Override
            public void onFailure(RealResponse response) {
                callback.invoke(new Response<>(false, response.errorMsg));
            }
        });
    }
}
