/*
 * Checks two utilities under Robolectric. SharePrefUtils and SPUtils opened with the same name
 * must share one preferences store, whichever side writes, and also after clear.
 * AppUtils.isAppRunning must report true for the package of the running task registered with the
 * shadow ActivityManager and false for any other package.
 */
package com.renrirex.xm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePrefUtilsTest {

    @Test
    public void bothWrappersReadAndWriteOneStore() {
        SharePrefUtils.getInstance("sp_im").put("openImToken", "t1");
        assertEquals("t1", SPUtils.getInstance("sp_im").getString("openImToken", ""));

        SPUtils.getInstance("sp_login_data").put("k", "v");
        assertEquals("v", SharePrefUtils.getInstance("sp_login_data").getString("k"));

        SharePrefUtils.getInstance("sp_im").clear();
        // After clear the key is gone, so the one-argument getString falls back to an empty
        // string.
        assertEquals("", SPUtils.getInstance("sp_im").getString("openImToken"));
    }

    @Test
    public void onlyTheAskedPackageCountsAsRunning() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.isRunning = true;
        // The component is built from the app context, so the task's base package is the app's
        // own, the only one the check should accept.
        info.baseActivity = new ComponentName(app, "A");
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        // The shadow ActivityManager reports this single running task, so nothing else can make
        // another package look running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(List.of(task));
        assertTrue(AppUtils.isAppRunning(app.getPackageName()));
        assertFalse(AppUtils.isAppRunning("com.example.other"));
    }
}
