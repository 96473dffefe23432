/*
 * Reads and writes app settings in the default SharedPreferences of the given Context, with every
 * key taken from a string resource rather than a raw key string. Writes go through apply(), so a
 * new value is visible in memory at once and written to disk in the background.
 */
package com.renrirex.feature.common.scan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.renrirex.feature.common.R;

/** Utility class to retrieve shared preferences. */
public class PreferenceUtils {

  /**
   * Size.parseSize accepts text such as "1280x720", giving width 1280 and height 720. A missing
   * key hands null to parseSize, which throws, so the catch turns both absent and malformed values
   * into a null result.
   */
  @Nullable
  public static Size getCameraXTargetResolution(Context context) {
    String prefKey = context.getString(R.string.pref_key_camerax_rear_camera_target_resolution);
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    try {
      String resolution = sharedPreferences.getString(prefKey, null);
      return Size.parseSize(resolution);
    } catch (Exception e) {
      // no valid resolution stored, CameraX falls back to its default
      return null;
    }
  }

  /**
   * A null value removes the key, since putString with null acts as remove.
   */
  public static void saveString(Context context, @StringRes int prefKeyId, @Nullable String value) {
    PreferenceManager.getDefaultSharedPreferences(context)
        .edit()
        .putString(context.getString(prefKeyId), value)
        .apply();
  }

  /** 设置预览界面是否显示预览线 */
  public static void setCameraLiveViewportEnabled(Context context, boolean enabled) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    String prefKey = context.getString(R.string.pref_key_camera_live_viewport);
    sharedPreferences.edit().putBoolean(prefKey, enabled).apply();
  }

  /** 获取预览界面是否显示预览线 */
  public static boolean isCameraLiveViewportEnabled(Context context) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    String prefKey = context.getString(R.string.pref_key_camera_live_viewport);
    // An unset key reads as true, so the viewport lines show until false is stored.
    return sharedPreferences.getBoolean(prefKey, true);
  }
}
