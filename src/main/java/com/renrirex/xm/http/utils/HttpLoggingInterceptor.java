/*
 * Runs in the OkHttp interceptor chain: it reads a per-request marker header, always removes it
 * before the call goes on, and only for marked requests writes one XLog.http line before the call
 * and one timed line after it.
 */
package com.renrirex.xm.http.utils;

import androidx.annotation.NonNull;

import com.renrirex.xm.http.BaseRequest;
import com.renrirex.xm.log.XLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Strips the LOG request header; when it was "true" (BaseRequest.enableLog) the request line,
 * headers and the response status go to XLog.
 */
public class HttpLoggingInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Only the exact value "true" turns logging on; any other value is still removed below.
        boolean log = "true".equals(request.header(BaseRequest.HEADER_LOG));
        if (request.header(BaseRequest.HEADER_LOG) != null) {
            // Removing the marker keeps it from reaching later interceptors and the server;
            // requests without it pass through unchanged.
            request = request.newBuilder().removeHeader(BaseRequest.HEADER_LOG).build();
        }
        if (!log) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        XLog.http("--> " + request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        // The time is whole milliseconds, e.g. 2,750,000 ns / 1,000,000 = 2 ms; if proceed throws,
        // no response line is written.
        XLog.http("<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
