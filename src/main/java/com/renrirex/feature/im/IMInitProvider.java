/*
 * Hooks the IM module into the app lifecycle. registerLifecycle hands four callbacks to
 * AppLifecycle, keyed by TAG. They start the IM SDK on module init, fetch a token and log in on
 * login or no-login, and end the session on logout. A successful login adds the new-message
 * listener and sets loginStatus on the application-scoped IMViewModel to true. Incoming messages
 * that carry a notification element are parsed as IMNotice and shown as system notifications when
 * notifications are enabled. The static LOGGING_IN flag and the launchTime field are the state
 * these callbacks share.
 */
package com.renrirex.feature.im;

import android.Manifest;
import android.os.Build;

import androidx.lifecycle.ViewModelProvider;

import com.renrirex.feature.im.entity.IMNotice;
import com.renrirex.feature.im.module.IMViewModel;
import com.renrirex.feature.im.utils.IMConstants;
import com.renrirex.feature.im.utils.IMUtils;
import com.renrirex.feature.im.utils.listener.OnNewMessageListener;
import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.lifecycle.InitContentProvider;
import com.renrirex.xm.router.lifecycle.LoginListener;
import com.renrirex.xm.router.lifecycle.LogoutListener;
import com.renrirex.xm.router.lifecycle.ModuleInitInject;
import com.renrirex.xm.router.lifecycle.NoLoginListener;
import com.renrirex.xm.thrid.GsonUtils;
import com.renrirex.xm.utils.NotificationUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.RandomUtils;
import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.Utils;

import io.openim.android.sdk.models.Message;

import java.util.concurrent.atomic.AtomicBoolean;

public class IMInitProvider extends InitContentProvider {
    /**
     * Static, so shared by every instance. It is true from the moment a forced login starts until
     * its token request or login call reports back.
     */
    private static final AtomicBoolean LOGGING_IN = new AtomicBoolean();
    private static final String TAG = "IMInitProvider";
    /**
     * Set when the module init callback runs. It stays 0 until then, so before init every message
     * passes the send-time check.
     */
    private long launchTime;

    private final ModuleInitInject moduleInitInject = application -> {
        // launchTime is taken before the SDK init is posted to the UI thread. Messages sent before
        // this point never raise a notification.
        launchTime = System.currentTimeMillis();
        ThreadUtils.runOnUiThread(OpenIMAPI::init);
        XLog.i(TAG, "im init");
    };

    private final LoginListener loginListener = () -> {
        XLog.i(TAG, "start im login");
        // startLogin runs on every login event, including ones that the guard below ignores
        // because a login is already in flight.
        IMEvent.getInstance().startLogin();
        // getAndSet checks and sets in one atomic step, so two overlapping login events start only
        // one token request. Every branch below clears the flag again; otherwise all later logins
        // would be skipped.
        if (!LOGGING_IN.getAndSet(true)) {// 避免重复发起登录
            // true forces a fresh token, so the cached one is not sent.
            IMService.getOpenIMToken(true, (code, user) -> {
                if (code == 1) {
                    IMEvent.login(user, success -> {
                        LOGGING_IN.set(false);
                        loginResult(success);
                    });
                } else if (code == IMConstants.TOKEN_KICKED) {
                    LOGGING_IN.set(false);
                    ToastUtils.showShortToast(IMConstants.ACCOUNT_LOGGED);
                } else {
                    LOGGING_IN.set(false);
                }
            });
        }
    };

    private final NoLoginListener noLoginListener = () -> {
        XLog.i(TAG, "im free login");
        // Unlike the login path, this reuses the cached token and has no in-flight guard. A kicked
        // result goes to IMEvent instead of a toast.
        IMService.getOpenIMToken(false, (code, user) -> {
            if (code == 1) {
                IMEvent.login(user, this::loginResult);
            } else if (code == IMConstants.TOKEN_KICKED) {
                IMEvent.getInstance().onKickedOffline();
            }
        });
    };

    private final OnNewMessageListener newMessageListener = new OnNewMessageListener() {
        @Override
        public void onRecvNewMessage(Message message) {
            XLog.i(TAG, "receive new message:" + GsonUtils.toJson(message));
            // Example: with launchTime 1000, a message with send time 900 is skipped even if it
            // carries a notification element.
            if (OpenIMAPI.enableNotification() && message.getSendTime() > launchTime
                    && message.getNotificationElem() != null) {
                String notificationSerializedBody = message.getNotificationElem().getDetail();
                IMNotice imNotice = GsonUtils.fromJson(notificationSerializedBody, IMNotice.class);
                // A null result means the detail text could not be parsed. It is logged instead of
                // shown.
                if (imNotice != null) {
                    showNotification(imNotice.getNotificationName(), imNotice.getText());
                } else {
                    XLog.e(TAG, "序列化错误：" + notificationSerializedBody);
                }
            }
        }
    };
    private final LogoutListener logoutListener = () -> {
        IMEvent.getInstance().logout();
        // Clearing the IM preferences drops the cached token that getOpenIMToken(false, ...) would
        // otherwise send.
        SharePrefUtils.getInstance(IMConstants.SP_IM).clear();
        // Pairs with initListener, which adds this listener on each successful login.
        IMEvent.getInstance().removeAdvanceMsgListener(newMessageListener);
        XLog.i(TAG, "IM logout");
    };

    @Override
    public void registerLifecycle() {
        XLog.i(TAG, "registerLifecycle");
        AppLifecycle.addModuleInitInject(TAG, moduleInitInject);
        AppLifecycle.addLoginListener(TAG, loginListener);
        AppLifecycle.addNoLoginListener(TAG, noLoginListener);
        AppLifecycle.addLogoutListener(TAG, logoutListener);
    }


    /**
     * Both login paths call this with the outcome. Only on success are the listener and the view
     * model touched.
     */
    private void loginResult(boolean isLoginSuccess) {
        if (isLoginSuccess) {
            initListener();
            BaseApplication app = (BaseApplication) Utils.getApp();
            // Because the application is the ViewModelProvider owner, this is the same IMViewModel
            // that any other code gets from the application's store.
            new ViewModelProvider(app).get(IMViewModel.class).loginStatus.setValue(true);
            XLog.i(TAG, "im login success");
        } else {
            XLog.i(TAG, "im login fail");
        }
    }

    public void initListener() {
        IMEvent.getInstance().addAdvanceMsgListener(newMessageListener);
    }


    private void showNotification(String title, String text) {
        // On Android 13 and later, if POST_NOTIFICATIONS is not granted, the notice is dropped
        // silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !PermissionUtils.checkSelfPermission(Utils.getApp(), Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }

        // A new random id is drawn for each call. IMUtils applies the remaining builder settings
        // after the title and text are set.
        NotificationUtils.notify(TAG, RandomUtils.randInt(), builder -> {
            builder.setContentTitle(title);
            builder.setContentText(text);
            IMUtils.configNotificationBuilder(builder);
        });
    }

}
