/*
 * Static helpers for an activity window's system bars. They set the status bar's icon style, make
 * the status bar transparent with content drawn under it, show or hide the navigation bar, and
 * size a view that stands in for the status bar. That size comes from the platform's
 * status_bar_height dimension.
 */
package com.renrirex.xm.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class BarUtils {

    /**
     * Colours a fake status-bar view and gives it the status bar's height.
     */
    public static void setStatusBarColor(View fakeStatusBar, int color) {
        fakeStatusBar.setBackgroundColor(color);
        ViewGroup.LayoutParams params = fakeStatusBar.getLayoutParams();
        // A view without layout params, for example one not yet added to a parent, only gets its
        // colour.
        if (params != null) {
            params.height = getStatusBarHeight();
            fakeStatusBar.setLayoutParams(params);
        }
    }

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        Window window = activity.getWindow();
        // Passing true gives dark status-bar icons, meant for a light background.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(isLightMode);
    }

    /**
     * Content is drawn under a transparent status bar.
     */
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Lets content extend under the status bar, so the layout must leave room itself, for
        // example with a fake status-bar view.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setNavBarVisibility(Activity activity, boolean isVisible) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        if (isVisible) {
            controller.show(WindowInsetsCompat.Type.navigationBars());
        } else {
            controller.hide(WindowInsetsCompat.Type.navigationBars());
            // While the bar is hidden, a swipe from the edge shows it briefly and then it hides
            // again.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    public static int getStatusBarHeight() {
        int id = Utils.getApp().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return id > 0 ? Utils.getApp().getResources().getDimensionPixelSize(id) : 0;
    }
}
