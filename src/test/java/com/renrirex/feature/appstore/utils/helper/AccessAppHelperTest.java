/*
 * Robolectric test of opening a native app whose package is not installed. AccessAppHelper first
 * offers a download, and confirming adds a "download" fragment that fetches the apk from the fake
 * backend. An install prompt then appears, and declining it starts no activity. The backend is
 * made inside the test and stopped in finally, so it stops even when an assert fails.
 */
package com.renrirex.feature.appstore.utils.helper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renrirex.feature.appstore.Page;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.xm.router.entity.AccessApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccessAppHelperTest {

    @After
    public void closeScreens() {
        Page.closeAll();
    }

    @Test
    public void nativeAppNotInstalledIsDownloadedAndInstalledOnlyWhenConfirmed() throws Exception {
        Page.Backend backend = new Page.Backend();
        try {
            DebugFeatureActivity host = Page.open(DebugFeatureActivity.class, null);
            AccessApp app = new AccessApp();
            app.setAppCode("nativedemo");
            app.setAppName("原生应用");
            app.setAppType("1");
            // A package not installed on the test device, which sends the helper down the download
            // branch.
            app.setPackageName("com.example.notinstalled");
            app.setVersionName("1.0");
            // The apk URL is on the fake backend, so the download request can be checked there.
            app.setAppUrl(backend.url() + "/nativedemo.apk");
            AccessAppHelper.openApp(host, app);
            // The offer dialog is shown first, and BUTTON_POSITIVE confirms it.
            Dialog offer = ShadowDialog.getLatestDialog();
            ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(host.getSupportFragmentManager().findFragmentByTag("download"));

            // The download runs asynchronously; once the latest dialog is no longer the offer, the
            // install prompt has appeared.
            Page.await(() -> ShadowDialog.getLatestDialog() != offer);
            AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotSame(offer, install);
            // The backend saw a request for the apk path, so the download did use the given URL.
            assertTrue(backend.request("/nativedemo.apk") != null);
            install.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Declining leaves no started activity, so no installer was launched.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }
}
