package com.renrirex.xm.http;

import com.renrirex.xm.http.entity.RealResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of HttpManager.call, on the main thread: onSuccess with the body of an HTTP 200, else
 * onFailure (code -1 for transport errors).
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(String result);

    public abstract void onFailure(RealResponse response);

    /**
     * Parses the body as a JSON object. Callers override either onResponse(JSONObject) or
     * onSuccess(JSONObject): onResponse hands on to onSuccess, so both are reached. A body that is
     * no JSON object goes to onFailure with code -2.
     */
    public abstract static class JSONCallback extends HttpCallback<JSONObject> {
        public static final int CODE_BAD_JSON = -2;

        @Override
        public void onSuccess(String result) {
            JSONObject json;
            try {
                json = new JSONObject(result);
            } catch (JSONException | NullPointerException e) {
                RealResponse response = new RealResponse();
                response.code = CODE_BAD_JSON;
                response.errorMsg = e.getMessage();
                response.result = result;
                onFailure(response);
                return;
            }
            onResponse(json);
        }

        public void onResponse(JSONObject json) {
            onSuccess(json);
        }

        public void onSuccess(JSONObject json) {
        }
    }

    /**
     * A JSONCallback that only cares about success; failures are dropped.
     */
    public abstract static class JsonSuccess extends JSONCallback {
        @Override
        public abstract void onSuccess(JSONObject json);

        @Override
        public void onFailure(RealResponse response) {
        }
    }
}
