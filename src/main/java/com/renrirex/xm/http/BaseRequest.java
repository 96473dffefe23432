package com.renrirex.xm.http;

import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * One request: url (absolute, or relative to HttpManager's base URL), method, body and headers.
 * The setters return the request itself, typed as the subclass T.
 */
@SuppressWarnings("unchecked")
public class BaseRequest<T> {
    /**
     * A request header that HttpLoggingInterceptor reads (and strips): "true" logs the exchange.
     */
    public static final String HEADER_LOG = "LOG";

    public String url;
    public String method = "GET";
    public RequestBody body;
    private final Headers.Builder headers = new Headers.Builder();

    public BaseRequest() {
    }

    public BaseRequest(String url) {
        this.url = url;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T get() {
        this.method = "GET";
        this.body = null;
        return (T) this;
    }

    public T post(RequestBody body) {
        this.method = "POST";
        this.body = body;
        return (T) this;
    }

    public T headers(String name, String value) {
        if (name != null && value != null) {
            headers.set(name, value);
        }
        return (T) this;
    }

    public T headers(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                headers(entry.getKey(), entry.getValue());
            }
        }
        return (T) this;
    }

    public Headers getHeader() {
        return headers.build();
    }

    public T enableLog() {
        return headers(HEADER_LOG, "true");
    }

    public Disposable call(HttpCallback<?> callback) {
        return HttpManager.getInstance().call(this, callback);
    }
}
