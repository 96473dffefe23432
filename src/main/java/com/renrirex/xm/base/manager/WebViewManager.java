/*
 * Keeps a process-wide stack of WebViews so screens can reuse a built instance. prepare creates
 * views when the calling thread's queue goes idle. obtain pops the newest view, creating one if
 * the stack is empty, and points its MutableContextWrapper at the caller's context. recycle blanks
 * and detaches a view, rebases its context on the application context and pushes it back. obtain
 * first gives non-default processes their own WebView data directory and checks the lock file in
 * it. destroy destroys every pooled view and empties the stack.
 */
package com.renrirex.xm.base.manager;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.renrirex.xm.utils.ProcessUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Stack;

/**
 * WebView缓存复用管理
 */
public class WebViewManager {

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and class
     * initialization makes that happen once.
     */
    private static class WebViewManagerHolder {
        private static final WebViewManager INSTANCE = new WebViewManager();
    }

    public static WebViewManager getInstance() {
        return WebViewManagerHolder.INSTANCE;
    }

    private static final int CACHED_WEB_VIEW_MAX_NUM = 4;

    /**
     * WebView 缓存的池子, 这里使用堆栈, 保证最后加入的WebView最先被取出.
     */
    private final Stack<WebView> webViewCache = new Stack<>();

    /**
     * 创建WebView
     *
     * @param context 上下文
     * @return 新的WebView
     */
    private WebView create(Context context) {
        return new WebView(context);
    }

    /**
     * 预热
     *
     * @param context         上下文
     * @param prepareCapacity 准备大小
     */
    public void prepare(Context context, int prepareCapacity) {
        // The pool stays empty until the queue goes idle, so each pass queues its own idle
        // handler; prepare(context, 3) on an empty pool adds three views.
        for (int i = 0; i < prepareCapacity; i++) {
            prepare(context);
        }
    }

    /**
     * 预热
     *
     * @param context 上下文
     */
    public void prepare(Context context) {
        if (!webViewCache.isEmpty()) {
            return;
        }
        // 在空闲时创建新的WebView
        Looper.myQueue().addIdleHandler(() -> {
            // Wrapping the context lets obtain and recycle swap its base context later without
            // rebuilding the view.
            webViewCache.add(create(new MutableContextWrapper(context)));
            // 返回false, 只执行一次
            return false;
        });
    }

    /**
     * 获取WebView, 不存在就会被创建
     *
     * @param context 上下文
     * @return WebView
     */
    public WebView obtain(Context context) {
        // 设置webview数据目录
        handleWebViewDir(context);
        if (webViewCache.isEmpty()) {
            webViewCache.add(create(new MutableContextWrapper(context)));
        }
        // The cast below assumes the pooled view wraps its context in a MutableContextWrapper, as
        // views built here do; the base context then becomes the caller's, such as the activity
        // showing the page.
        WebView webView = webViewCache.pop();
        // 指定对应context
        ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        return webView;
    }

    /**
     * 回收WebView
     *
     * @param webView 需要被动回收的webView
     */
    public void recycle(WebView webView) {
        try {
            webView.stopLoading();
            // Loading an empty document replaces the current page before the history is cleared,
            // so a reused view starts blank.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.pauseTimers();//停止响应js

            //解除WebView设置的监听
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);

            // 从父布局中移除
            ViewParent viewParent = webView.getParent();
            // A view must leave its old parent before another layout can add it; the cast assumes
            // the parent is a ViewGroup.
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            // The cached view must not keep the activity alive.
            MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
            wrapper.setBaseContext(wrapper.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when cleanup threw, so the view is pooled regardless; the contains check
            // keeps a view that is recycled twice from being pushed twice.
            if (!webViewCache.contains(webView)) {
                // 加入缓存
                webViewCache.add(webView);
            }
        }
    }

    /**
     * 清空缓存，释放资源
     */
    public void destroy() {
        try {
            for (WebView webView : webViewCache) {
                webView.removeAllViews();
                webView.destroy();
            }
            webViewCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 改变WebView数据文件所在目录
     */
    private static void handleWebViewDir(Context context) {
        // android 9.0才可以调用WebView.setDataDirectorySuffix改变webview的数据目录
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            String suffix = "";
            // 不是默认进程名就改变
            String currentProcessName = ProcessUtils.getCurrentProcessName();
            // Example: package com.app running in process com.app:web gets suffix _com.app:web, so
            // the lock file is looked for under app_webview_com.app:web. The default process keeps
            // an empty suffix. An empty process name also differs from the package name, and then
            // the package name is used as the suffix.
            if (!TextUtils.equals(context.getPackageName(), currentProcessName)) {
                String processName = TextUtils.isEmpty(currentProcessName) ? context.getPackageName() : currentProcessName;
                WebView.setDataDirectorySuffix(processName);
                suffix = "_" + processName;
            }
            tryLockOrRecreateFile(context, suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the lock file exists: a lock that can be taken is released at once. When
     * tryLock returns null because the lock is held elsewhere, or when any error occurs, the file
     * is deleted and recreated empty, but only if the delete succeeded.
     */
    private static void tryLockOrRecreateFile(Context context, String suffix) {
        // 获取当前的data文件目录
        File dataDir = context.getDataDir();
        // 构造webview数据目录下的一个路径
        String lockPath = dataDir.getAbsolutePath() + "/app_webview" + suffix + "/webview_data.lock";
        File lockFile = new File(lockPath);
        // 如果文件存在，尝试加锁，如果加锁失败，或者加锁出现异常，删除文件，重新创建文件
        if (lockFile.exists()) {
            try (RandomAccessFile raf = new RandomAccessFile(lockFile, "rw")) {
                FileChannel channel = raf.getChannel();
                FileLock lock = channel.tryLock();
                if (lock != null) {
                    // 返回一个lock对象，手动释放一下
                    lock.close();
                } else {
                    // 没有获取到锁，删除并重新创建文件
                    boolean deleted = lockFile.delete();
                    createFile(lockFile, deleted);
                }
            } catch (Exception e) {
                e.printStackTrace();
                boolean deleted = lockFile.exists() && lockFile.delete();
                createFile(lockFile, deleted);
            }
        }
    }

    private static void createFile(File lockFile, boolean createNew) {
        try {
            if (createNew && !lockFile.exists()) {
                lockFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
