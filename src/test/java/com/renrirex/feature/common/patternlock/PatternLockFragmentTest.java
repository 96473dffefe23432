/*
 * Drives PatternLockFragment inside CommonFragmentActivity by sending touch events across the 3x3
 * grid of PatternLockView. In set mode a pattern must be drawn twice alike; the activity then
 * finishes with its hash. In auth mode the stored hash is checked against each drawing, and five
 * wrong drawings cancel. Each drawing ends by moving the looper clock on a second, so the view's
 * delayed resets run before the next one.
 */
package com.renrirex.feature.common.patternlock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.fragment.CommonFragmentActivity;
import com.renrirex.feature.common.widget.patternlockview.PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PatternLockFragmentTest {
    /**
     * The value the set flow returns for the pattern 0, 1, 2, 5; the auth tests pass it in as the
     * stored pattern.
     */
    private static final String MD5_0125 = "e36e7d9b1f0df7460ad3ac1958527273";

    @Before
    public void routes() {
        // Runs before each test, so the gesture intents from FeatureHelper can be built.
        a.RouterMap__TheRouter__1625056099.addRoute();
    }

    /** Draws through the dots (id = row * 3 + column) and lifts the finger. */
    private static void draw(Activity activity, int... ids) {
        PatternLockView view = activity.findViewById(R.id.fm_gesture_patter_lock_view);
        // The view is laid out by setup, so its width splits into three equal columns, and rows
        // are taken as the same size.
        float cell = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < ids.length; i++) {
            // Centre of a cell: for id 5 the column is 5 % 3 = 2 and the row is 5 / 3 = 1, so x =
            // 2.5 * cell and y = 1.5 * cell.
            x = (ids[i] % 3 + 0.5f) * cell;
            y = (ids[i] / 3 + 0.5f) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the last dot, which ends the drawing.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void setPatternDrawnTwiceReturnsItsMd5() {
        Intent intent = FeatureHelper.getGestureSettingIntent(RuntimeEnvironment.getApplication());
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        // Three dots are too few to count, so the next drawing is still taken as the first one.
        draw(activity, 0, 1, 2);          // too short: still the first drawing
        draw(activity, 0, 1, 2, 5);
        draw(activity, 0, 1, 2, 4);       // differs: starts over
        // After a second drawing that differs from the first, the flow starts over rather than
        // finishing.
        assertFalse(activity.isFinishing());
        draw(activity, 0, 1, 2, 5);
        draw(activity, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(MD5_0125, shadowOf(activity).getResultIntent().getStringExtra(PatternLockFragment.PATTERN_LOCK_STRING));
    }

    @Test
    public void verifyAcceptsTheRightPatternAndGivesUpAfterFiveWrong() {
        CommonFragmentActivity activity = authScreen();
        draw(activity, 0, 1, 2, 4);
        // A wrong pattern opens an alert dialog; its positive button must be pressed before the
        // next drawing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        draw(activity, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        activity = authScreen();
        // Five wrong drawings in a row: before each one the screen is still open, after the fifth
        // it is finishing.
        for (int i = 0; i < 5; i++) {
            assertFalse(activity.isFinishing());
            draw(activity, 3, 4, 5, 8);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = authScreen();
        activity.findViewById(R.id.fm_gesture_tv_forget_gesture).performClick();
        // The forget-gesture link finishes with its own result code, not OK or cancelled.
        assertEquals(8194, shadowOf(activity).getResultCode());
    }

    private static CommonFragmentActivity authScreen() {
        // A started FragmentActivity serves as the context for building the auth intent; the
        // screen itself is built from that intent.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = FeatureHelper.getGestureAuthIntent(host, MD5_0125);
        return Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
    }
}
