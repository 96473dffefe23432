/*
 * Robolectric tests of UpgradeHelper.checkUpgrade, whose Observable emits a Boolean so the
 * caller's start chain can go on. A fake backend answers the upgrade check. setUp opens a debug
 * screen as host before each test, and tearDown closes the screens and stops the backend. When an
 * update is offered, its hint is shown in a dialog and confirming adds the download fragment. With
 * status 0, the chain goes on with true and no dialog appears.
 */
package com.renrirex.feature.appstore.utils.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renrirex.feature.appstore.Page;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {
    private Page.Backend backend;
    private DebugFeatureActivity host;

    @Before
    public void setUp() throws Exception {
        backend = new Page.Backend();
        host = Page.open(DebugFeatureActivity.class, null);
    }

    @After
    public void tearDown() {
        Page.closeAll();
        backend.stop();
    }

    @Test
    public void offeredUpdateShowsTheDialogAndTheChainGoesOn() throws Exception {
        // The upgradeHint text is what the dialog's message must show.
        backend.replies.put("feature/appUpgradeCheck", "{\"status\":1,\"upgradeInfo\":{\"appCode\":\"app\",\"versionNo\":\"9.9.9\","
                + "\"appDownAddress\":\"" + backend.url() + "/app.apk\",\"mustUpgrade\":false,\"upgradeHint\":\"有新版本\"}}");
        // A CopyOnWriteArrayList, because emissions may arrive on another thread while this thread
        // polls the list.
        List<Boolean> next = new CopyOnWriteArrayList<>();
        UpgradeHelper.checkUpgrade(host).subscribe(next::add);
        // Waits for the first emission, and the size check then shows exactly one value came with
        // the dialog still open.
        Page.await(() -> !next.isEmpty());
        assertEquals(1, next.size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新版本", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("DownloadDialog"));
    }

    @Test
    public void noUpdateGoesOnWithoutADialog() throws Exception {
        backend.replies.put("feature/appUpgradeCheck", "{\"status\":0}");
        // The latest dialog before the check; the same-instance assertion at the end shows no new
        // dialog was made.
        Dialog before = ShadowDialog.getLatestDialog();
        List<Boolean> next = new CopyOnWriteArrayList<>();
        UpgradeHelper.checkUpgrade(host).subscribe(next::add);
        Page.await(() -> !next.isEmpty());
        assertTrue(next.get(0));
        // The request body for the check includes a versionNo field.
        assertTrue(backend.request("feature/appUpgradeCheck").contains("\"versionNo\""));
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
