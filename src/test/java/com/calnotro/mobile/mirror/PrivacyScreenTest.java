/*
 * Robolectric tests for PrivacyScreen, the screen that asks for consent to the privacy policy on a
 * first run. The policy text is loaded off the main thread, so checks that need it first call
 * waitForText. Start works only after consent, given by ticking the box or by scrolling to the end
 * of the text. Consent is stored as privacyNew false in the DefaultShared preferences, and any
 * later launch then goes straight to PermissionActivity. The policy link opens a browser intent
 * only while a network is active. Each test launches a fresh activity through launch().
 */
package com.calnotro.mobile.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnotro.mobile.mirror.Ads.PermissionActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrivacyScreenTest {

    /** The policy is read on a worker thread and posted to the main looper. */
    static void waitForText(TextView view) throws InterruptedException {
        // Polls at most 300 times, 10 ms apart, so it gives up after about 3 seconds. Each round
        // idles the main looper so that the posted update can run. On a timeout it returns without
        // failing, so the caller's next assertion is what reports the problem.
        for (int i = 0; i < 300 && view.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PrivacyScreen launch() {
        // setup() runs the activity through create, start and resume, so any redirect made while
        // starting has already been recorded when the activity is returned.
        return Robolectric.buildActivity(PrivacyScreen.class).setup().get();
    }

    private static void assertOpened(Class<?> activity, PrivacyScreen screen) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // started activity can be checked only once. A null result fails on the next line with an
        // exception rather than an assertion.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstRunShowsThePolicyAndLaterRunsForwardToPermissions() throws InterruptedException {
        PrivacyScreen screen = launch();
        TextView info = screen.findViewById(R.id.tv_info);
        waitForText(info);
        assertTrue(info.getText().toString().contains("Facebook Audience Network"));
        // The policy must reach the view as rendered text, with no raw HTML tags left in it.
        assertFalse(info.getText().toString().contains("<p>"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // commit() writes synchronously, so the second launch is sure to read privacyNew as false.
        RuntimeEnvironment.getApplication().getSharedPreferences("DefaultShared", Context.MODE_PRIVATE)
                .edit().putBoolean("privacyNew", false).commit();
        assertOpened(PermissionActivity.class, launch());
    }

    @Test
    public void startNeedsConsentByTickOrScroll() throws InterruptedException {
        PrivacyScreen screen = launch();
        TextView start = screen.findViewById(R.id.buttonClickedStart);
        CheckBox consent = screen.findViewById(R.id.checkboxConsent);

        // Without consent the click only shows a toast and starts nothing.
        start.performClick();
        assertEquals("Please accept policy first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        consent.setChecked(true);
        // Ticking the box also recolours the start label, and clearing it restores colorPrimary.
        assertEquals(Color.WHITE, start.getCurrentTextColor());
        consent.setChecked(false);
        assertEquals(screen.getResources().getColor(R.color.colorPrimary), start.getCurrentTextColor());

        waitForText(screen.findViewById(R.id.tv_info));
        ScrollView scroll = screen.findViewById(R.id.scrollEnding);
        // Advances the main looper by 100 ms so that anything the screen posted with a short delay
        // has run before the scroll checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Robolectric draws no frame, so the scroll is reported as the window would report it.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // A scroll event while still at the top must not tick the box.
        assertFalse(consent.isChecked());
        // Scrolling to the bottom of the scroll view's only child reaches the end of the policy,
        // which the screen counts as consent.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(consent.isChecked());

        start.performClick();
        assertOpened(PermissionActivity.class, screen);
        // The same flag that the first test sets by hand is now written by the screen itself.
        assertFalse(screen.getSharedPreferences("DefaultShared", Context.MODE_PRIVATE).getBoolean("privacyNew", true));
    }

    @Test
    public void policyLinkOpensOnlineAndToastsOffline() {
        PrivacyScreen screen = launch();
        screen.findViewById(R.id.privacyText).performClick();
        // Robolectric reports a connected network by default, so the first click opens the link.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(screen.getString(R.string.privacy_link), view.getDataString());

        // With no active network, the screen must treat the device as offline.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.privacyText).performClick();
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
