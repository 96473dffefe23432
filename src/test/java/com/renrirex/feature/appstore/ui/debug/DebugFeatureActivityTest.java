/*
 * Robolectric tests for the debug screen's first list row, which asks for a URL in an
 * "InputDialog" fragment. One test checks that an ftp address gets the invalid_url toast and
 * starts nothing, while an http address is passed unchanged to the sandbox. The other recreates
 * the screen while the dialog is open and expects the dialog gone, with no crash. Each test closes
 * its screens in the @After method.
 */
package com.renrirex.feature.appstore.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.appstore.Page;
import com.renrirex.feature.appstore.R;
import com.renrirex.xm.router.entity.AccessApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugFeatureActivityTest {

    @After
    public void closeScreens() {
        Page.closeAll();
    }

    @Test
    public void webDebugOpensAValidUrlInTheSandbox() throws Exception {
        DebugFeatureActivity debug = Page.open(DebugFeatureActivity.class, null);
        RecyclerView list = debug.findViewById(R.id.ac_debug_rv);
        // The list is measured and laid out by hand; without a layout pass the RecyclerView has no
        // holder for position 0 to click.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs queued main-looper work so the dialog fragment is committed and its dialog exists.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) debug.getSupportFragmentManager().findFragmentByTag("InputDialog")).getDialog();
        EditText input = dialog.findViewById(R.id.dialog_input_edit);

        input.setText("ftp://example.com/");
        dialog.findViewById(R.id.dialog_input_tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(debug.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        // A null next-started activity shows the rejected address opened no screen.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Port 1 on loopback: nothing is loaded here, only the URL in the started intent's extra
        // is compared.
        input.setText("http://127.0.0.1:1/debug.html");
        dialog.findViewById(R.id.dialog_input_tv_confirm).performClick();
        Intent box = Page.nextStarted();
        assertEquals("http://127.0.0.1:1/debug.html", ((AccessApp) box.getSerializableExtra("ACCESS_APP")).getAppUrl());
    }

    @Test
    public void aRotationClosesTheInputDialogWithoutACrash() {
        // Built with an ActivityController rather than Page.open so the test can call recreate(),
        // which stands for the rotation.
        ActivityController<DebugFeatureActivity> screen = Robolectric.buildActivity(DebugFeatureActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.ac_debug_rv);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // recreate() destroys and rebuilds the activity as a configuration change does, and the
        // lookup on the new instance must find no dialog fragment.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("InputDialog"));
        // This controller-built activity is driven through its last lifecycle steps here.
        screen.pause().stop().destroy();
    }
}
