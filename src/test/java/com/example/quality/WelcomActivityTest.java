/*
 * Builds the launcher activity fresh in each test and steers it through the stored consent flag:
 * with the flag unset a consent dialog appears, with it set the activity hands over to the splash
 * screen. The dialog's links, refuse and agree buttons are pressed directly, and their effects are
 * read from started intents, the finishing state and the preference store. The last test then
 * builds the splash activity from the intent it received, so the hand-over is followed all the way
 * to the tabs.
 */
package com.example.quality;

import static com.example.quality.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.quality.tabmain.TabMainActivity;
import com.example.quality.utils.CSJSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Start-up from the launcher: the consent dialog on first launch, the splash screen after.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

    /**
     * Reads a TextView's text from the dialog by id; a missing id fails with an exception rather
     * than an assertion.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsTheConsentDialogWithItsLinks() {
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("同意并继续", text(dialog, R.id.tv_sava_dialog_confirg));
        assertEquals("退出应用", text(dialog, R.id.tv_sava_dialog_cancel));
        assertTrue(text(dialog, R.id.tv_sava_dialog_message).contains("隐私政策"));

        // Each link starts its own activity and leaves the dialog showing.
        dialog.findViewById(R.id.tv_user_protocol).performClick();
        assertEquals(ProtocolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.tv_privacy_term).performClick();
        assertEquals(TermActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isShowing());

        // Refusing finishes the activity and stores no consent; the flag reads false only through
        // its false default.
        dialog.findViewById(R.id.tv_sava_dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(new Sputil(activity).getBoolean("agressPrivacy", false));
    }

    @Test
    public void agreeStoresConsentAndOpensTheTabs() {
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // Agreeing writes the flag as true, then opens the tabs and finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick();
        assertTrue(new Sputil(activity).getBoolean("agressPrivacy", false));
        assertEquals(TabMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchOpensTheSplashWhichGoesOnWithoutAnAd() {
        // Consent stored before the activity is built skips the dialog entirely.
        new Sputil(RuntimeEnvironment.getApplication()).putBoolean("agressPrivacy", true);
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The splash starts after more than 400 ms and no later than 500 ms: nothing has started
        // at 400, and the intent is there after another 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(CSJSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("YOUR_SPLASH_CODE_ID", splash.getStringExtra("splash_rit"));
        assertFalse(splash.getBooleanExtra("is_express", true));
        assertFalse(splash.getBooleanExtra("is_half_size", true));

        // Built from the received intent; with no ad to show it moves on to the tabs after one
        // idle and finishes.
        CSJSplashActivity splashActivity = Robolectric.buildActivity(CSJSplashActivity.class, splash).setup().get();
        idle();
        assertEquals(TabMainActivity.class.getName(), shadowOf(splashActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());
    }
}
