/*
 * Static entry points that build router intents or navigate for QR scanning, common fragment
 * pages, gesture setting and verifying, and image picking. Both the page opener and the gesture
 * intents use getCommonFragmentRoute, so tablets get the pad route. Gesture intents wrap
 * PatternLockFragment in a CommonPage whose extra carries the lock type and pattern hash. The
 * intent methods only build an Intent, and the caller starts it.
 */
package com.renrirex.feature.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.common.fragment.CommonFragmentActivity;
import com.renrirex.feature.common.patternlock.PatternLockFragment;
import com.renrirex.feature.common.selector.GlideEngine;
import com.renrirex.feature.common.selector.ImageCompressEngine;
import com.renrirex.feature.common.selector.SelectorOptions;
import com.renrirex.xm.router.RouterIndex;
import com.renrirex.xm.router.entity.CommonPage;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.Utils;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.therouter.TheRouter;

/**
 * 通用功能入口:扫码、通用 Fragment 页面、手势密码、相册选择
 */
public class FeatureHelper {

    /** 扫码页,结果在 "scan_result" */
    public static Intent getQRIntent(Context context) {
        return TheRouter.build(RouterIndex.ACTIVITY_FEATURE_SCAN).createIntent(context);
    }

    /** 在通用 FragmentActivity 中打开页面(平板用 pad 路由) */
    public static void openCommonFragment(CommonPage page) {
        // 从最上层界面打开,没有时从 Application 打开
        Activity top = ActivityLifecycleImpl.getInstance().getTopActivity();
        // The page travels as a Parcelable extra under PAGE_DATA.
        TheRouter.build(getCommonFragmentRoute()).withParcelable(CommonFragmentActivity.PAGE_DATA, page)
                .navigation(top != null ? top : Utils.getApp());
    }

    /** 设置手势密码,结果在 PATTERN_LOCK_STRING */
    public static Intent getGestureSettingIntent(Context context) {
        // No pattern is passed when setting, so PATTERN_LOCK_STRING is stored as null.
        return getGestureIntent(context, PatternLockFragment.PATTERN_LOCK_TYPE_SET, null, R.string.gesture_setting_title);
    }

    /** 验证手势密码:RESULT_OK 通过,8194 忘记手势密码 */
    public static Intent getGestureAuthIntent(FragmentActivity activity, String patternMD5) {
        return getGestureIntent(activity, PatternLockFragment.PATTERN_LOCK_TYPE_AUTH, patternMD5, R.string.gesture_auth_title);
    }

    private static Intent getGestureIntent(Context context, int type, String patternMD5, int titleRes) {
        // 手势页从 Fragment 参数读取类型和密码,所以放在页面的 extra 中
        CommonPage page = new CommonPage(PatternLockFragment.class, titleRes);
        page.getExtra().putInt(PatternLockFragment.PATTERN_LOCK_TYPE, type);
        page.getExtra().putString(PatternLockFragment.PATTERN_LOCK_STRING, patternMD5);
        return TheRouter.build(getCommonFragmentRoute())
                .withParcelable(CommonFragmentActivity.PAGE_DATA, page)
                .createIntent(context);
    }

    private static String getCommonFragmentRoute() {
        // Chosen at each call from DeviceUtils.isAndroidTablet and not cached.
        return DeviceUtils.isAndroidTablet() ? RouterIndex.ACTIVITY_COMMON_FRAGMENT_PAD : RouterIndex.ACTIVITY_COMMON_FRAGMENT;
    }

    /** 相册选图(仅图片),按 options 限制数量并压缩 */
    public static PictureSelectionModel getPictureSelectorModel(FragmentActivity activity, SelectorOptions options) {
        // Returns the configured model without opening the gallery, so the caller launches it. A
        // max of 1 gives single mode, while any other value, including 0, gives multiple mode
        // capped at max, so 9 allows nine images. The camera entry is hidden.
        return PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(new GlideEngine())
                .setCompressEngine(new ImageCompressEngine(options.getCompression()))
                .setSelectionMode(options.getMax() == 1 ? SelectModeConfig.SINGLE : SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(options.getMax())
                .isDisplayCamera(false);
    }
}
