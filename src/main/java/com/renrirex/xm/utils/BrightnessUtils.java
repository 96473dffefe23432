/*
 * Reads and sets a window's brightness on a 0-255 scale, mapping it to and from the window
 * attribute's 0-1 float.
 */
package com.renrirex.xm.utils;

import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtils {

    /**
     * The window's brightness 0-255; the system brightness when the window follows the system.
     */
    public static int getWindowBrightness(Window window) {
        float brightness = window.getAttributes().screenBrightness;
        // A negative value means the window follows the system setting; 255 is used if that
        // setting cannot be read.
        if (brightness < 0) {
            return Settings.System.getInt(Utils.getApp().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        }
        return (int) (brightness * 255);
    }

    public static void setWindowBrightness(Window window, int brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: 300 is clamped to 255 and stored as 1.0, and -5 becomes 0.0, the dimmest value,
        // not the system default.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        window.setAttributes(lp);
    }
}
