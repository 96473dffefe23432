/*
 * Appends a map of parameters to the URL as a URL-encoded query string, then returns the inherited
 * get(), which the constructor also calls.
 */
package com.renrirex.xm.http.request;

import com.renrirex.xm.http.BaseRequest;
import com.renrirex.xm.log.XLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class GetRequest<T extends GetRequest> extends BaseRequest<GetRequest<T>> {

    public GetRequest() {
        get();
    }

    public  T get(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();

        builder.append(url);
        // A '?' is added unless the URL holds '&' or '?' after its first character. For example, a
        // URL ending in ?a=1 gets '&' before the new pairs.
        if (url.indexOf('&') <= 0 && url.indexOf('?') <= 0) {
            builder.append("?");
        } else {
            builder.append("&");
        }
        try {
            for(Map.Entry<String, String> entry : map.entrySet()) {
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                builder.append(entry.getKey())
                        .append("=")
                        .append(value)
                        .append("&");
            }
            // Drops the trailing '&' after the last pair. With an empty map it drops the separator
            // just added, which leaves the URL as it was.
            builder.deleteCharAt(builder.length() - 1);
            super.url(builder.toString());
        } catch (UnsupportedEncodingException e) {
            XLog.printStackTrace(e);
        }
        return (T) super.get();
    }

}
