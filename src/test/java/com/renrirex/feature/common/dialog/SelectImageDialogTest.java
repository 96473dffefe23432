/*
 * Shows SelectImageDialog in a themed AppCompatActivity with FileChooserParams that carry a single
 * accept type, and checks what it does with each choice. Cancelling must answer null and remove
 * the sheet. A non-image type must go straight to the system document picker and answer its URI.
 * The album must allow one image only. A recreated activity must not bring the sheet back. The
 * callback records whether it ran and the array it was given.
 */
package com.renrirex.feature.common.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AppCompatActivity;

import com.renrirex.feature.common.R;
import com.luck.picture.lib.config.SelectorProviders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectImageDialogTest {
    /**
     * Kept so the rotation test can recreate the activity and reach the new instance.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    /**
     * Kept apart from answer because a null answer must still count as answered.
     */
    private boolean answered;
    private Uri[] answer;

    @Before
    public void host() {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private SelectImageDialog show(String accept) {
        SelectImageDialog dialog = new SelectImageDialog(new Params(accept), uris -> {
            answered = true;
            answer = uris;
        });
        dialog.show(activity.getSupportFragmentManager(), "select");
        // Idling the main looper lets the fragment transaction run and the dialog appear before a
        // test touches its views.
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void cancelAnswersNull() {
        SelectImageDialog dialog = show("image/*");
        assertTrue(dialog.requireDialog().isShowing());
        dialog.requireDialog().findViewById(R.id.select_image_tv_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(answered);
        // Cancelling answers with a null array, not an empty one.
        assertNull(answer);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("select"));
    }

    @Test
    public void fileTypeOpensTheDocumentPickerAndAnswersItsUri() {
        // The pdf mapping is registered first, because the test expects the dialog to turn the
        // ".pdf" accept type into "application/pdf".
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        show(".pdf");
        // No click is made: for a non-image accept type the dialog itself starts the picker for a
        // result as soon as it is shown.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        assertArrayEquals(new String[]{"application/pdf"}, request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri uri = Uri.parse("content://docs/report.pdf");
        // The result goes back to the activity under the same request intent, with the picked URI
        // as its data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(new Uri[]{uri}, answer);
    }

    @Test
    public void albumForOneImageLetsPickOnlyOne() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        show("image/*").requireDialog().findViewById(R.id.select_image_tv_open_album).performClick();
        shadowOf(getMainLooper()).idle();
        // Opening the album with MODE_OPEN leaves the selector's shared config with maxSelectNum
        // 1.
        assertEquals(1, SelectorProviders.getInstance().getSelectorConfig().maxSelectNum);
    }

    @Test
    public void aRotationClosesTheSheetWithoutACrash() {
        show("image/*");
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        // The fragment is looked up in the new activity's manager; it must not be restored there
        // after recreate.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("select"));
    }

    /**
     * Answers only what the dialog reads: one accept type, MODE_OPEN and no capture; title, file
     * name hint and createIntent return null.
     */
    private static class Params extends WebChromeClient.FileChooserParams {
        private final String accept;

        Params(String accept) {
            this.accept = accept;
        }

        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{accept};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }
}
