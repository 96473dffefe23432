/*
 * Builds a form-encoded body from a parameter map and hands it to BaseRequest's post, keeping the
 * subclass type so calls can be chained.
 */
package com.renrirex.xm.http.request;

import com.renrirex.xm.http.BaseRequest;

import java.util.Map;

import okhttp3.FormBody;

/**
 * A form-encoded POST (application/x-www-form-urlencoded).
 */
public class BaseFormRequest<T extends BaseFormRequest> extends BaseRequest<T> {

    public T post(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value is sent as an empty string and any other object as its String.valueOf
            // text, e.g. 3 becomes "3".
            builder.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return post(builder.build());
    }
}
