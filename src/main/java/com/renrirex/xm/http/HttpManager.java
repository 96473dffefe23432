/*
 * Sends the app's HTTP traffic through one shared instance that holds two OkHttp clients: one with
 * a network interceptor for API calls, and one plain client for file downloads. call resolves a
 * request path against the base URL set by init, runs it on an IO thread, and hands the result or
 * failure to the callback on the main thread, logging both. download builds or takes a
 * DownloadInfo, streams the body into a file and emits progress. downCalls maps each URL to its
 * running Call, so a second download of the same URL is skipped and cancel can stop it.
 */
package com.renrirex.xm.http;

import android.text.TextUtils;

import com.renrirex.xm.http.entity.DownloadInfo;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.http.utils.HttpLoggingInterceptor;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class HttpManager {

    /**
     * The constructor reads this for all three timeouts of both clients. It is public and mutable
     * so that setTimeout can change it.
     */
    public static long DEFAULT_TIMEOUT = 8;
    public static final TimeUnit DEFAULT_UNIT = TimeUnit.SECONDS;
    private static final String TAG = "HttpManager";


    private String baseUrl;

    private final OkHttpClient downloadClient;

    /**
     * Keyed by download URL. An entry exists only while a download request is running, and it is
     * removed on error, in finally, and by cancel.
     */
    private final ConcurrentHashMap<String, Call> downCalls;

    private final OkHttpClient okHttpClient;

    /**
     * Must run before call has to resolve relative URLs; until then the base URL is null.
     */
    public static void init(String url) {
        getInstance().setBaseUrl(url);
    }

    private HttpManager() {
        downloadClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
                .writeTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
                .connectTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
                .build();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
                .writeTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
                .connectTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
                .addNetworkInterceptor(httpLoggingInterceptor)
                .build();

        downCalls = new ConcurrentHashMap<>();
    }

    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance, and with it both clients, is created lazily and thread-safely by
     * class initialisation on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Only clients built after this call use the new value. Both clients are built once, when the
     * singleton is first created, so this must run before the first getInstance.
     */
    public static void setTimeout(long timeout) {
        HttpManager.DEFAULT_TIMEOUT = timeout;
    }

    /**
     * Returns the subscription so the caller can dispose it; once it is disposed, the callback no
     * longer runs. Only HTTP 200 counts as success. Any other code, including other 2xx codes,
     * goes to onFailure with the status message as errorMsg.
     */
    public Disposable call(BaseRequest<?> request, HttpCallback<?> httpCallback) {
        String url = getRequestUrl(request.url);
        return Observable.create((ObservableOnSubscribe<RealResponse>) emitter -> {
            Request okRequest = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .headers(request.getHeader())
                    .method(request.method, request.body)
                    .build();
            Response response = okHttpClient.newCall(okRequest).execute();
            RealResponse realResponse = new RealResponse();
            realResponse.code = response.code();
            realResponse.errorMsg = response.message();
            if (response.body() != null) {
                // The body is read fully into a string here on the IO thread, so the callback
                // receives text rather than a stream.
                realResponse.result = response.body().string();
            }

            emitter.onNext(realResponse);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(realResponse -> {
                    logRequest(request, realResponse);
                    if (realResponse.code == 200) {
                        httpCallback.onSuccess(realResponse.result);
                    } else {
                        httpCallback.onFailure(realResponse);
                    }
                }, throwable -> {
                    // Transport errors, and exceptions thrown inside the emitter, become code -1
                    // with the throwable's message. A socket timeout also shows a short toast.
                    RealResponse realResponse = new RealResponse();
                    realResponse.code = -1;
                    realResponse.errorMsg = throwable.getMessage();
                    logRequest(request, realResponse);
                    if (throwable instanceof SocketTimeoutException) {
                        ToastUtils.showShort(R.string.server_connection_timed_out);
                    }
                    httpCallback.onFailure(realResponse);
                });
    }

    /**
     * Logs the URL, code, request body and response text. A decoded request body longer than 8192
     * characters is replaced by "...". Any exception while logging is caught here, so it cannot
     * stop the callback from running.
     */
    private void logRequest(BaseRequest<?> request, RealResponse realResponse) {
        try {
            String body = "";
            if (request.body != null) {
                Buffer buffer = new Buffer();
                // Serialises the request body into an okio Buffer so it can be read back as UTF-8
                // text.
                request.body.writeTo(buffer);
                body = buffer.readString(StandardCharsets.UTF_8);
                if (body.length() > 8192) {
                    body = "...";
                }
            }
            XLog.http(String.format("response %s %s%n%s%n%s", request.url, realResponse.code, body, realResponse.result));
            // Failures get a second log line that carries the status or exception message.
            if (realResponse.code != 200) {
                XLog.http(String.format("%s %s%n%s", request.url, realResponse.code, realResponse.errorMsg));
            }
        } catch (Exception e) {
            XLog.e(TAG, "logRequest", e);
        }
    }

    private String getRequestUrl(String sUrl) {
        if (TextUtils.isEmpty(sUrl)) {
            return "";
        }

        if (!sUrl.contains("http")) {
            if (sUrl.startsWith("/") && getBaseUrl().endsWith("/")) {
                sUrl = getBaseUrl() + sUrl.substring(1);
            } else if (!sUrl.startsWith("/") && !getBaseUrl().endsWith("/")) {
                sUrl = getBaseUrl() + "/" + sUrl;
            } else {
                sUrl = getBaseUrl() + sUrl;
            }
        }
        return sUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }


    /**
     * Fire-and-forget variant: progress, completion and errors are all ignored.
     */
    public void download(String saveFile, String url) {
        download(saveFile, url, new DownLoadObserver() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            protected void onProgress(int progress) {

            }
        });
    }

    /**
     * Uses the given info's total as is, without asking the server for the length; the file is
     * downloaded whole.
     */
    public void download(DownloadInfo downloadInfo, DownLoadObserver downLoadObserver) {
        // If the URL is already in downCalls, the filter drops it, and the observer gets
        // onComplete with no progress events.
        Observable.just(downloadInfo.getUrl())
                .filter(s -> !downCalls.containsKey(s))//call的map已经有了,就证明正在下载,则这次不下载
                .flatMap(s -> Observable.just(downloadInfo))
                .flatMap(info -> Observable.create(new DownloadSubscribe(info)))
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程执行
                .subscribe(downLoadObserver);//添加观察者
    }

    /**
     * Unlike the DownloadInfo overload, this one first makes a separate request through
     * createDownInfo, on the IO thread, to fill in total before the download starts.
     */
    public void download(String saveFile, String url, DownLoadObserver downLoadObserver) {
        Observable.just(url)
                .filter(s -> !downCalls.containsKey(s))//call的map已经有了,就证明正在下载,则这次不下载
                .flatMap(s -> Observable.just(createDownInfo(saveFile, s)))
                .flatMap(downloadInfo -> Observable.create(new DownloadSubscribe(downloadInfo)))
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程执行
                .subscribe(downLoadObserver);//添加观察者
    }



    /**
     * 取消下载
     */
    public void cancel(String url) {
        // Cancelling the Call makes the blocked execute or read in DownloadSubscribe throw, which
        // sends onError and deletes any partial file.
        Call call = downCalls.get(url);
        if (call != null) {
            call.cancel();//取消
        }
        downCalls.remove(url);
    }

    /**
     * 创建下载信息
     */
    public DownloadInfo createDownInfo(String saveFile, String url) {
        DownloadInfo downloadinfo = new DownloadInfo(url);
        // Blocks on a full network request, so it must not run on the main thread.
        long contentLength = getContentLength(url);//获得文件大小
        downloadinfo.setTotal(contentLength);
        downloadinfo.setFileName(saveFile);
        return downloadinfo;
    }

    /**
     * 获取下载长度，未知时返回 -1
     */
    private long getContentLength(String downloadUrl) {
        // Sends a GET, not a HEAD, and uses only the declared body length. A length of 0 is
        // treated as unknown, just like -1, so callers get -1 in both cases.
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        try {
            Response response = downloadClient.newCall(request).execute();
            // A non-successful response falls through and returns -1.
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                return contentLength == 0 || contentLength == -1 ? -1 : contentLength;
            }
        } catch (IOException e) {
            XLog.printStackTrace(e);
        }
        return -1;
    }

    /**
     * 执行下载，追加写入本地文件并逐块发送进度
     */
    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {
        private final DownloadInfo downloadInfo;

        public DownloadSubscribe(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws IOException {
            String url = downloadInfo.getUrl();
            // The file is created anew below and gets the whole body, so progress counts from 0.
            long downloadLength = 0;
            downloadInfo.setProgress(downloadLength);

            //初始进度信息
            emitter.onNext(downloadInfo);

            Request request = new Request.Builder()
                    .addHeader("Connection", "keep-alive")
                    .addHeader("Accept", "*/*")
                    .addHeader(BaseRequest.HEADER_LOG, "false")
                    .url(url)
                    .build();
            Call call = downloadClient.newCall(request);
            // Registered before execute so that cancel(url) can find the call while the request is
            // running.
            downCalls.put(url, call);
            File file = null;

            InputStream is = null;
            byte[] buf = new byte[2048];
            int len = 0;
            FileOutputStream fos = null;

            try {
                Response response = call.execute();
                if (!response.isSuccessful()) {
                    // A non-2xx response becomes an IOException, so it takes the same error path
                    // as a network failure, before any file is created.
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                file = FileUtils.createFile(downloadInfo.getFileName());
                is = response.body().byteStream();
                // Opened in append mode. Progress counts the bytes written in this run: a
                // 5000-byte body gives events at 2048, 4096 and 5000 when each read fills the
                // 2048-byte buffer.
                fos = new FileOutputStream(file, true);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    //累加已经下载的大小
                    downloadLength += len;
                    downloadInfo.setProgress(downloadLength);
                    emitter.onNext(downloadInfo);
                }
                fos.flush();
            } catch (Exception e) {
                XLog.e(TAG, "down error", e);
                downCalls.remove(url);
                emitter.onError(e);
                // The partial file is deleted only if it was created, that is, when the failure
                // came after createFile.
                if (file != null && file.exists()) {
                    file.delete();
                }
            } finally {
                // Removed again on every exit, success or failure, so the same URL can be
                // downloaded again later.
                downCalls.remove(url);
                //关闭资源
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
            emitter.onComplete();
        }
    }
}
