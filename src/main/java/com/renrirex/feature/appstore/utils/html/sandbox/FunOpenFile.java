/*
 * Asks the server for a previewable address of a file and opens it in an in-app web page. The
 * caller's whole parameter object, which must carry fileUrl, fileName, fileSize and appCode, is
 * posted unchanged to the file preview endpoint. The reply arrives asynchronously in the callback,
 * and only there does the web caller get its success or error; execute itself returns right after
 * sending.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.ui.page.WebPage;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSMethod;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.user.http.MJsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FunOpenFile extends BSMJSPlugin {
    private static final String PARAM_FILE_URL = "fileUrl";
    private static final String PARAM_FILE_NAME = "fileName";
    private static final String PARAM_FILE_SIZE = "fileSize";
    private static final String PARAM_APP_CODE = "appCode";
    //需要判空的参数字段
    private static final String[] OPEN_FILE_KEYS = {PARAM_FILE_URL, PARAM_FILE_NAME, PARAM_FILE_SIZE, PARAM_APP_CODE};

    @Override
    public void execute(BSMJSMethod bsmjsMethod) {
        if (isParamsIncorrect(bsmjsMethod, OPEN_FILE_KEYS))
            return;
        try {
            JSONObject paramJson = new JSONObject(bsmjsMethod.getParam());
            // fileName is read before the request because the callback needs it later for the page
            // title.
            String fileName = paramJson.getString(PARAM_FILE_NAME);
            new MJsonRequest(AppstoreService.FILE_PREVIEW)
                    .enableLog()
                    .post(paramJson)
                    .call(new HttpCallback.JSONCallback() {
                        @Override
                        public void onResponse(JSONObject json) {
                            try {
                                // A "code" of 1 is the only success; any other code returns the
                                // server's "message" as the error text.
                                if (1 == json.getInt("code")) {
                                    String fileUrl = json.getString("url");
                                    // The title is the name up to its first dot: "report.v2.pdf"
                                    // gives "report", and ".pdf" gives an empty title. A name made
                                    // only of dots splits into an empty array, which throws and
                                    // ends as a service error.
                                    WebPage webPage = new WebPage(fileName.split("\\.")[0], fileUrl);
                                    InnerHelper.openWebPage(webPage);
                                    // The caller receives the full server JSON, including "url".
                                    loadSuccess(bsmjsMethod, json);
                                } else {
                                    loadError(bsmjsMethod, json.getString("message"));
                                }
                            } catch (Exception e) {
                                loadError(bsmjsMethod, "服务异常，请联系客服");
                            }
                        }

                        @Override
                        public void onFailure(RealResponse response) {
                            loadError(bsmjsMethod, "服务异常，请联系客服");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            loadError(bsmjsMethod, "参数错误，请检查参数");
        }
    }

    @Override
    public String methodName() {
        return MethodsSandbox.FUN_OPEN_FILE;
    }
}
