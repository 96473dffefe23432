/*
 * Downloads a URL to a file with resume support. download first runs a blocking content-length
 * request and then the ranged transfer on an IO thread, delivering results to the observer on the
 * main thread. downCalls tracks active transfers by URL; it blocks a second download of the same
 * URL and lets cancel abort the running OkHttp call. Progress is reported by emitting the same
 * mutable DownloadInfo again after each chunk is written.
 */
package com.renrirex.xm.http.download;

import com.renrirex.xm.http.entity.DownloadInfo;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.http.utils.HttpsUtils;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通过Rxjava 和 OkHttp来完成文件的断点下载
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();

    public static DownloadManager getInstance() {
        // Lock-free lazy singleton: two racing threads may each build an instance, but
        // compareAndSet stores only the first one. The other thread loops and returns the stored
        // instance.
        for (; ; ) {
            DownloadManager instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }
            instance = new DownloadManager();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    private final ConcurrentHashMap<String, Call> downCalls = new ConcurrentHashMap<>();
    private final OkHttpClient mClient;

    private DownloadManager() {
        mClient = new OkHttpClient.Builder()
                .sslSocketFactory(HttpsUtils.getSslSocketFactory().sSLSocketFactory, HttpsUtils.getSslSocketFactory().trustManager).build();
    }

    public void download(String path, final String url, DownLoadObserver observer) {
        // A URL already in downCalls is dropped by the filter, so the observer gets only
        // completion with no DownloadInfo. Because of subscribeOn, the length request in
        // createDownInfo also runs on an IO thread.
        Observable.just(url)
                .filter(s -> !downCalls.containsKey(s))
                .flatMap(s -> Observable.just(createDownInfo(path, s)))
                .flatMap(downloadInfo -> Observable.create(new DownloadSubscribe(downloadInfo)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void cancel(String url) {
        Call call = downCalls.get(url);
        if (call != null) {
            call.cancel();//取消
        }
        // Removing the key lets the URL be downloaded again; the cancelled call makes the running
        // transfer throw and take its error path.
        downCalls.remove(url);
    }

    /**
     * 创建DownInfo
     */
    private DownloadInfo createDownInfo(String savePath, String url) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        FileUtils.createFile(savePath);//创建文件
        long contentLength = getContentLength(url);
        downloadInfo.setTotal(contentLength);
        downloadInfo.setFileName(savePath);
        return downloadInfo;
    }

    /**
     * 获取下载长度
     */
    private long getContentLength(String downloadUrl) {
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        try {
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // A reported length of 0 becomes -1, the same value returned for a failed request,
                // an exception or an unknown length.
                return contentLength == 0 ? -1 : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 真正的文件下载
     */
    public class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {
        private final DownloadInfo downloadInfo;

        public DownloadSubscribe(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws IOException {
            String url = downloadInfo.getUrl();
            // Resumes from the progress already held in downloadInfo: with progress 1000 the
            // request asks for bytes=1000-, and the file is opened in append mode, so new bytes
            // follow the existing ones.
            long downloadLength = downloadInfo.getProgress();//已经下载好的长度
            //初始进度信息
            emitter.onNext(downloadInfo);

            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadLength + "-")
                    .url(url)
                    .build();
            Call call = mClient.newCall(request);
            // The call is registered only from here until the finally block removes it, so cancel
            // can abort it only in that window.
            downCalls.put(url, call);//把这个添加到call里,方便取消

            File file = null;
            InputStream is = null;
            FileOutputStream fileOutputStream = null;

            try {
                Response response = call.execute();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                file = FileUtils.createFile(downloadInfo.getFileName());
                is = response.body().byteStream();
                fileOutputStream = new FileOutputStream(file, true);
                byte[] buffer = new byte[2048];//缓冲数组2kB
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    // Each read adds its length to the running total, for example 1000 + 2048 =
                    // 3048. The same DownloadInfo instance is emitted each time, so observers see
                    // one object change rather than a series of snapshots.
                    downloadLength += len;
                    downloadInfo.setProgress(downloadLength);
                    emitter.onNext(downloadInfo);//更新进度，发送消息
                }
                fileOutputStream.flush();
            } catch (Exception exception) {
                XLog.e(TAG, "down err", exception);
                downCalls.remove(url);
                exception.printStackTrace();
                emitter.onError(exception);
                // 删除未下载完成的文件
                if (file != null && file.exists()) {
                    file.delete();
                }
            } finally {
                downCalls.remove(url);
                //关闭IO流
                if (is != null) {
                    is.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            emitter.onComplete();
        }
    }
}
