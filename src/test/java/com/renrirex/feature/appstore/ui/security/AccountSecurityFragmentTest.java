/*
 * Robolectric test of the account-security pages hosted in CommonFragmentActivity. Security is
 * opened from the debug screen through InnerHelper. A two-second hold on the unlock text must
 * reveal the hidden debug row and open nothing, while a short tap opens the unlock settings. There
 * the gesture switch is toggled: turning it on asks for a pattern through startActivityForResult.
 * A cancelled result turns the switch and the stored setting back off. An OK result carrying
 * PATTERN_LOCK_STRING keeps the switch on and stores that pattern.
 */
package com.renrirex.feature.appstore.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.renrirex.feature.appstore.Page;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.common.fragment.CommonFragmentActivity;
import com.renrirex.xm.log.DebugUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityFragmentTest {

    @After
    public void closeScreens() {
        Page.closeAll();
    }

    /**
     * Opens the fragment host with the given intent and runs pending main-looper work, so the
     * fragment is attached before its views are looked up.
     */
    private static Activity open(Intent intent) {
        Activity activity = Page.open(CommonFragmentActivity.class, intent);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void longPressShowsDebugRowAndGestureSwitchSetsAPattern() throws Exception {
        // Pages open from the top screen: the debug screen stands for the one the user is on.
        Page.open(DebugFeatureActivity.class, null);
        // Debug mode is set off first, so the row starts hidden whatever an earlier test left.
        DebugUtils.setDebug(false);
        InnerHelper.toAccountSecurity();
        Activity security = open(Page.nextStarted());
        View unlock = security.findViewById(R.id.fm_security_unlock_txt);
        View debugRow = security.findViewById(R.id.fm_security_debug);
        assertEquals(View.GONE, debugRow.getVisibility());
        // All touch events share one down time and their event times are offsets from it: the hold
        // lasts 2000 ms, and the later tap 100 ms (3000 to 3100).
        long now = SystemClock.uptimeMillis();
        unlock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The clock is moved two seconds while the finger is down, so the long-press fires before
        // the up event.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        unlock.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, debugRow.getVisibility());
        // The hold opens nothing; a short tap on the text opens the unlock settings.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        DebugUtils.setDebug(false);

        // A down and an up 100 ms apart count as a tap, which starts the unlock settings page.
        unlock.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_DOWN, 1, 1, 0));
        unlock.dispatchTouchEvent(MotionEvent.obtain(now, now + 3100, MotionEvent.ACTION_UP, 1, 1, 0));
        Activity unlockSettings = open(Page.nextStarted());
        // No biometric hardware and no FaceProvider here: those rows stay hidden.
        SwitchCompat gesture = unlockSettings.findViewById(R.id.fm_security_sw_gestures);
        // With no stored setting, the gesture switch starts off.
        assertFalse(gesture.isChecked());
        gesture.setChecked(true);
        ShadowLooper.idleMainLooper();
        // Turning the switch on stores the setting at once, before any pattern exists.
        assertTrue(QuickAuthHelper.enableGestureUnlock());
        // No pattern yet: the gesture screen is asked for one; cancelling turns the switch back off.
        Intent setPattern = shadowOf(unlockSettings).getNextStartedActivityForResult().intent;
        shadowOf(unlockSettings).receiveResult(setPattern, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(gesture.isChecked());
        assertFalse(QuickAuthHelper.enableGestureUnlock());

        gesture.setChecked(true);
        ShadowLooper.idleMainLooper();
        setPattern = shadowOf(unlockSettings).getNextStartedActivityForResult().intent;
        // An OK result carries the new pattern in the PATTERN_LOCK_STRING extra.
        shadowOf(unlockSettings).receiveResult(setPattern, Activity.RESULT_OK,
                new Intent().putExtra("PATTERN_LOCK_STRING", "0a1b2c"));
        ShadowLooper.idleMainLooper();
        assertTrue(gesture.isChecked());
        // The stored pattern is the same string the gesture screen returned.
        assertEquals("0a1b2c", QuickAuthHelper.getUnlockGesturePattern());
    }
}
