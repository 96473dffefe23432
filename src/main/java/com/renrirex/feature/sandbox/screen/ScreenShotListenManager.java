/*
 * Watches the media store for new images and reports those whose path or name looks like a
 * screenshot. startListen notes the start time and registers one observer on both the internal and
 * external image tables. Each change queries the newest image, filters it by time, repetition and
 * keyword, and passes its path to the listener. The observer's Handler uses the main looper, so
 * queries and callbacks run on the main thread. stopListen unregisters and forgets the last path,
 * so listening can start again later.
 */
package com.renrirex.feature.sandbox.screen;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.Utils;

/**
 * 截屏监听：观察媒体库新增图片，路径或文件名像截屏的即回调(主线程)
 */
public class ScreenShotListenManager {
    private static final String TAG = "ScreenShotListenManager";
    /**
     * Matched as substrings of the lower-cased path, a slash and the display name.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "截屏"};
    /**
     * The column order is fixed: index 0 is the path, 1 the display name and 2 the date added, as
     * handleChange reads them.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_ADDED};
    private static ScreenShotListenManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener listener;
    private ContentObserver observer;
    /**
     * Wall-clock milliseconds at startListen; images added more than 1 s earlier are ignored.
     */
    private long startTime;
    /**
     * Path of the last reported image, so repeated change notices for one image call back once.
     */
    private String lastPath;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    public static synchronized ScreenShotListenManager getInstance() {
        if (instance == null) {
            instance = new ScreenShotListenManager();
        }
        return instance;
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // A second start while listening keeps the first observer and its start time.
        if (observer != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                handleChange(uri);
            }
        };
        ContentResolver resolver = Utils.getApp().getContentResolver();
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, observer);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            Utils.getApp().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        lastPath = null;
    }

    private void handleChange(Uri uri) {
        // A null uri falls back to the external image table.
        Uri contentUri = uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = Utils.getApp().getContentResolver().query(contentUri, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            String name = cursor.getString(1);
            // DATE_ADDED is in whole seconds, so times 1000 gives milliseconds up to 999 ms before
            // the real time, which the 1000 ms slack allows for. E.g. an image added 0.5 s before
            // startTime passes; one added 2 s before is dropped.
            long dateAdded = cursor.getLong(2) * 1000;
            if (path == null) {
                // Without a DATA path, the display name is used as the path.
                path = name;
            }
            // 只处理开始监听后新增的截屏，同一张图只回调一次
            if (path == null || dateAdded < startTime - 1000 || path.equals(lastPath) || !isScreenShot(path + "/" + name)) {
                return;
            }
            // Recorded before the listener runs, so a later notice for the same path is dropped
            // even if the listener throws.
            lastPath = path;
            if (listener != null) {
                listener.onShot(path);
            }
        } catch (Exception e) {
            // Any query or listener exception is logged and that notice is dropped.
            XLog.e(TAG, "query screenshot", e);
        }
    }

    private static boolean isScreenShot(String path) {
        // toLowerCase uses the default locale.
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
