/*
 * Robolectric tests for the two ways DbCommonHelper stores a Setting, and for Setting's own update
 * rules. saveSettingData and loadSettingData store the flags, and loading before any save gives
 * the defaults. saveSettingDataJson and loadSettingDataFromJson store a JSON string whose setting
 * object fills the fields; a key left out keeps its default. Text that cannot be used loads as a
 * default Setting. setDataEnableAd and setDataEnableFunction update flags from maps, and update
 * copies one Setting into another. The helpers flags and inverted compare the nine switches and
 * build a Setting with every switch the opposite of its default.
 */
package com.calnotro.mobile.mirror.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calnotro.mobile.mirror.db.control.DbCommonHelper;
import com.calnotro.mobile.mirror.db.model.Setting;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DbCommonHelper's two ways of storing a Setting, and Setting's own rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Robolectric gives each test a fresh application, so nothing saved in one test is seen by
     * another.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static boolean[] flags(Setting s) {
        // Positions must line up switch by switch for assertArrayEquals, so both sides of a
        // comparison have to come from this method.
        return new boolean[]{s.isEnableInterstitialBeforeExitAdmob(), s.isEnableInterstitialBeforeExitFacebook(),
                s.isEnableInterstitialBeforeExitInmobi(), s.isEnableAdInNavMenu(), s.isEnableUserFeedback(),
                s.isEnableUserRequestNewMirrorFrame(), s.isEnableInterstitialBeforeExit(),
                s.isEnableRewardVideoForMirrorFrame(), s.isEnableRewardVideoForMirrorFrameBeforeExit()};
    }

    private static Setting inverted() {
        // Each default is read from a fresh Setting and its opposite is set, so the test needs no
        // knowledge of which switches start on. The chain relies on each setter returning the
        // Setting.
        Setting d = new Setting();
        return new Setting().setEnableInterstitialBeforeExitAdmob(!d.isEnableInterstitialBeforeExitAdmob())
                .setEnableInterstitialBeforeExitFacebook(!d.isEnableInterstitialBeforeExitFacebook())
                .setEnableInterstitialBeforeExitInmobi(!d.isEnableInterstitialBeforeExitInmobi())
                .setEnableAdInNavMenu(!d.isEnableAdInNavMenu())
                .setEnableUserFeedback(!d.isEnableUserFeedback())
                .setEnableUserRequestNewMirrorFrame(!d.isEnableUserRequestNewMirrorFrame())
                .setEnableInterstitialBeforeExit(!d.isEnableInterstitialBeforeExit())
                .setEnableRewardVideoForMirrorFrame(!d.isEnableRewardVideoForMirrorFrame())
                .setEnableRewardVideoForMirrorFrameBeforeExit(!d.isEnableRewardVideoForMirrorFrameBeforeExit());
    }

    @Test
    public void flagsRoundTripThroughPreferencesAndDefaultWhenUnsaved() {
        // Before any save, loading must give the same switches as a new Setting.
        assertArrayEquals(flags(new Setting()), flags(DbCommonHelper.loadSettingData(context)));
        DbCommonHelper.saveSettingData(context, inverted());
        assertArrayEquals(flags(inverted()), flags(DbCommonHelper.loadSettingData(context)));
    }

    @Test
    public void jsonRoundTripsAndFallsBackToDefaults() {
        DbCommonHelper.saveSettingDataJson(context,
                "{\"setting\":{\"isEnableAdInNavMenu\":false,\"showHlgVersion\":7,\"firstLayer\":\"admob\"}}");
        Setting loaded = DbCommonHelper.loadSettingDataFromJson(context);
        assertFalse(loaded.isEnableAdInNavMenu());
        assertEquals(7, loaded.getShowHlgVersion());
        assertEquals("admob", loaded.firstLayer);
        // The admob switch is absent from the JSON, so it keeps its default, which is expected to
        // be true.
        assertTrue(loaded.isEnableInterstitialBeforeExitAdmob());

        // Empty text, broken JSON and JSON without a setting object must each load as a default
        // Setting. The results are compared through toString output.
        for (String stored : new String[]{"", "{not json", "{\"other\":{}}"}) {
            DbCommonHelper.saveSettingDataJson(context, stored);
            assertEquals(new Setting().toString(), DbCommonHelper.loadSettingDataFromJson(context).toString());
        }
    }

    @Test
    public void setDataEnableAdKeepsAbsentKeysAndStopsAtAWrongType() {
        Setting setting = new Setting();
        Map<String, Object> data = new HashMap<>();
        data.put("interstitial_before_exit_facebook", true);
        data.put("interstitial_before_exit_inmobi", "yes");
        data.put("ad_in_nav_menu", false);
        // The test expects a value of the wrong type to end the update. Facebook's true is
        // applied, and the string "yes" leaves inmobi false. The false for ad_in_nav_menu is never
        // applied, so that switch keeps true, and admob, which is absent, keeps its default.
        setting.setDataEnableAd(data);
        assertTrue(setting.isEnableInterstitialBeforeExitAdmob());
        assertTrue(setting.isEnableInterstitialBeforeExitFacebook());
        assertFalse(setting.isEnableInterstitialBeforeExitInmobi());
        assertTrue(setting.isEnableAdInNavMenu());

        // A null map must change nothing and must not throw.
        setting.setDataEnableAd(null);
        assertTrue(setting.isEnableInterstitialBeforeExitFacebook());
    }

    @Test
    public void setDataEnableFunctionNeedsUserFeedbackFirst() {
        Setting setting = new Setting();
        Map<String, Object> data = new HashMap<>();
        data.put("user_request_new_mirror_frame", true);
        // user_request_new_mirror_frame alone is ignored: user feedback keeps its default of true,
        // and the request switch stays false.
        setting.setDataEnableFunction(data);
        assertTrue(setting.isEnableUserFeedback());
        assertFalse(setting.isEnableUserRequestNewMirrorFrame());

        data.put("user_feedback", false);
        // Once user_feedback is present, both keys are applied, even when feedback is switched
        // off.
        setting.setDataEnableFunction(data);
        assertFalse(setting.isEnableUserFeedback());
        assertTrue(setting.isEnableUserRequestNewMirrorFrame());
    }

    @Test
    public void updateCopiesEveryFieldAndToStringPrintsThem() {
        // Every non-flag field gets a distinct value, so any field that update() failed to copy
        // would show up in the toString comparison.
        DbCommonHelper.saveSettingDataJson(context, "{\"setting\":{\"isEnableUserFeedback\":false,\"showHlgVersion\":3,\"showHlgInterval\":60,"
                + "\"showHlgAfterUnlock\":5,\"firstShowHlg\":9,\"admobIntId\":\"a-id\",\"facebookIntId\":\"f-id\",\"firstLayer\":\"admob\"}}");
        Setting source = DbCommonHelper.loadSettingDataFromJson(context);
        Setting copy = new Setting();
        copy.update(source);
        assertFalse(copy.isEnableUserFeedback());
        assertEquals(source.toString(), copy.toString());
        // Fixes the tail of toString: one label:value pair per line, in this order, with no
        // trailing newline.
        assertTrue(copy.toString().endsWith("show hlg version:3\nshow hlg interval:60\nshow hlg after unlock:5\n"
                + "first show hlg:9\nadmob id:a-id\nfacebook id:f-id\nfirstlayer:admob"));
    }
}
