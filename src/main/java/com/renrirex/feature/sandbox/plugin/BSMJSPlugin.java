/*
 * Base for functions that a web page calls by name: a host supplies launchers and a script
 * callback through the setters, then calls run with the call's JSON parameter text and two
 * one-shot callbacks. run parses the parameters, checks the required keys and hands the parsed
 * object to the subclass's execute. Subclasses report back through the loadSuccess and loadFail
 * overloads, which all end in two methods that stamp the api name and result status before
 * invoking the stored callback. Parse errors and a missing activity are turned into failure
 * results rather than thrown.
 */
package com.renrirex.feature.sandbox.plugin;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ResUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: js插件
 */
public abstract class BSMJSPlugin {
    private final static String TAG = "BSMJSPlugin";
    protected RequestPermissionLauncher permissionLauncher;
    protected StartActivityLauncher activityLauncher;
    /**
     * Set by the host; loadScript does nothing while it is null.
     */
    private Callback1<String> evaluateJavascript;
    /**
     * Stored by run and cleared after its first use, so a second loadSuccess in the same run is
     * dropped.
     */
    private Callback1<JSONObject> success;
    private Callback1<JSONObject> fail;

    public abstract JsFun name();

    public void setEvaluateJavascript(Callback1<String> evaluateJavascript) {
        this.evaluateJavascript = evaluateJavascript;
    }

    public void setPermissionLauncher(RequestPermissionLauncher permissionLauncher) {
        this.permissionLauncher = permissionLauncher;
    }

    public void setActivityLauncher(StartActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    /**
     * 获取方法名
     */
    public String getApiName() {
        return name().getName();
    }

    /**
     * 获取必填字段
     */
    protected String[] requiredKey() {
        return new String[]{};
    }

    protected abstract void execute(Context context, JSONObject param) throws JSONException, PluginActivityException;

    /**
     * A run started before the previous one reported replaces that run's callbacks.
     * permissionLauncher must be set before this is called, since its context is what execute
     * receives.
     */
    public void run(BSMJSMethod bsmJsMethod, Callback1<JSONObject> success, Callback1<JSONObject> fail) {
        this.success = success;
        this.fail = fail;
        try {
            JSONObject param = new JSONObject(bsmJsMethod.getParam());
            // Example: requiredKey returning {"url"} with parameter text "{}" reports a failure
            // naming url and skips execute.
            if (checkRequiredParam(param, requiredKey())) {
                execute(permissionLauncher.getContext(), param);
            }
        } catch (JSONException e) {
            XLog.e(TAG, "run fail", e);
            loadFail(SandboxConstants.PARAM_ERROR);
        } catch (PluginActivityException e) {
            XLog.i(TAG,"activity null");
            loadFail(SandboxConstants.INNER_ERROR);
        }
    }

    /**
     * 操作成功
     */
    protected void loadSuccess() {
        loadSuccess(new JSONObject());
    }

    /**
     * 操作成功,带资源消息
     */
    protected void loadSuccess(int stringRes) {
        loadSuccess(ResUtils.getString(stringRes));
    }

    /**
     * 操作成功,带回调消息
     */
    protected void loadSuccess(String msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("message", msg);
        loadSuccess(result);
    }

    /**
     * 操作成功,带回调kv
     */
    protected void loadSuccess(String k, Object v) {
        Map<String, Object> result = new HashMap<>();
        result.put(k, v);
        loadSuccess(result);
    }

    /**
     * 操作成功,返回Map
     */
    protected void loadSuccess(Map<String, Object> result) {
        loadSuccess(new JSONObject(result));
    }

    /**
     * 操作成功
     */
    protected void loadSuccess(JSONObject result) {
        // Tags every success with the api name and "success" so the page can tell which call
        // answered; if adding them fails it is only logged and the callback still fires.
        try {
            result.put("_api_", getApiName());
            result.put("_result_", "success");
        } catch (JSONException e) {
            XLog.printStackTrace(e);
        }
        if (this.success != null) {
            this.success.invoke(result);
            this.success = null;
        }
    }

    /**
     * 操作失败
     */
    protected void loadFail() {
        loadFail(new HashMap<>());
    }

    /**
     * 操作失败,带资源消息
     */
    protected void loadFail(int stringRes) {
        loadFail(ResUtils.getString(stringRes));
    }

    /**
     * 操作失败,带回调消息
     */
    protected void loadFail(String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("message", msg);
        loadFail(result);
    }

    /**
     * 操作失败
     */
    protected void loadFail(Map<String, Object> result) {
        // Writes the api name and status into the caller's own map before converting it.
        result.put("_api_", getApiName());
        result.put("_result_", "fail");
        JSONObject data = new JSONObject(result);
        if (this.fail != null) {
            this.fail.invoke(data);
            this.fail = null;
        }
    }

    protected void loadScript(String script) {
        if (this.evaluateJavascript != null) {
            this.evaluateJavascript.invoke("javascript:" + script + "')");
        }
    }

    /**
     * 检测所需参数
     */
    protected boolean checkRequiredParam(JSONObject param, String[] items) {
        // Stops at the first missing key, reports it as a failure and returns false; an empty
        // list, the default, always passes.
        for (String item : items) {
            if (!param.has(item)) {
                loadFail(ResUtils.getString(SandboxConstants.PLEASE_INPUT) + item);
                return false;
            }
        }
        return true;
    }

    protected FragmentActivity getActivity() throws PluginActivityException {
        // Throws instead of returning null so that run turns a missing activity into an
        // internal-error failure.
        FragmentActivity activity = permissionLauncher.getActivity();
        if (activity == null) {
            throw new PluginActivityException();
        }
        return activity;
    }
}
