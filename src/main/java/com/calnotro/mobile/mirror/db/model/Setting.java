/*
 * Holds the app's feature and ad configuration: nine boolean flags defaulting to the DBDefines
 * constants, four numeric showHlg values, two id strings and firstLayer. Values arrive by several
 * routes: chainable setters used by DbCommonHelper's preference loader, Gson filling fields by
 * name from JSON, the two setDataEnable methods reading keyed maps, and update copying from
 * another instance. The numeric fields have getters but no setters, so only update and Gson change
 * them. toString gives a multi-line summary for logging.
 */
package com.calnotro.mobile.mirror.db.model;

import androidx.annotation.NonNull;

import com.calnotro.mobile.mirror.db.DBDefines;

import java.util.Locale;
import java.util.Map;

public class Setting implements DBDefines {

    /**
     * Field names double as JSON keys for Gson, so renaming a field changes which stored key it
     * reads.
     */
    private boolean isEnableInterstitialBeforeExitAdmob = DEFAULT_EnableInterstitialBeforeExitAdmob;
    private boolean isEnableInterstitialBeforeExitFacebook = DEFAULT_EnableInterstitialBeforeExitFacebook;
    private boolean isEnableInterstitialBeforeExitInmobi = DEFAULT_EnableInterstitialBeforeExitInmobi;
    // function enable
    private boolean isEnableUserFeedback = DEFAULT_EnableUserFeedback;
    private boolean isEnableUserRequestNewMirrorFrame = DEFAULT_EnableUserRequestNewMirrorFrame;

    private boolean isEnableAdInNavMenu = DEFAULT_EnableAdInMenu;
    private boolean isEnableInterstitialBeforeExit = DEFAULT_EnableInterstitialBeforeExit;
    private boolean isEnableRewardVideoForMirrorFrame = DEFAULT_EnableRewardVideoForMirrorFrame;
    private boolean isEnableRewardVideoForMirrorFrameBeforeExit = DEFAULT_EnableRewardVideoForMirrorFrameBeforeExit;
    /**
     * These defaults apply whenever the JSON lacks the key; update copies them straight from the
     * other instance's private fields.
     */
    private int showHlgVersion = 20;
    private long showHlgInterval = 300L;
    private long showHlgAfterUnlock = 2L; //2unlock
    private long firstShowHlg = 1797L;
    /**
     * Public with no accessors: other classes read and assign them directly, and Gson fills them
     * by these names.
     */
    public String facebookIntId = "YOUR_FACEBOOK_PLACEMENT_ID";
    public String admobIntId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public String firstLayer = "facebook";


    public boolean isEnableInterstitialBeforeExitAdmob() {
        return isEnableInterstitialBeforeExitAdmob;
    }

    /**
     * Setters return this so calls chain, as in new
     * Setting().setEnableUserFeedback(false).setEnableAdInNavMenu(true).
     */
    public Setting setEnableInterstitialBeforeExitAdmob(boolean enableInterstitialBeforeExitAdmob) {
        this.isEnableInterstitialBeforeExitAdmob = enableInterstitialBeforeExitAdmob;
        return this;
    }

    public boolean isEnableInterstitialBeforeExitFacebook() {
        return isEnableInterstitialBeforeExitFacebook;
    }

    public Setting setEnableInterstitialBeforeExitFacebook(boolean enableInterstitialBeforeExitFacebook) {
        this.isEnableInterstitialBeforeExitFacebook = enableInterstitialBeforeExitFacebook;
        return this;
    }

    public boolean isEnableInterstitialBeforeExitInmobi() {
        return isEnableInterstitialBeforeExitInmobi;
    }

    public Setting setEnableInterstitialBeforeExitInmobi(boolean enableInterstitialBeforeExitInmobi) {
        this.isEnableInterstitialBeforeExitInmobi = enableInterstitialBeforeExitInmobi;
        return this;
    }

    public boolean isEnableUserFeedback() {
        return isEnableUserFeedback;
    }

    public Setting setEnableUserFeedback(boolean enableUserFeedback) {
        this.isEnableUserFeedback = enableUserFeedback;
        return this;
    }

    public boolean isEnableUserRequestNewMirrorFrame() {
        return isEnableUserRequestNewMirrorFrame;
    }

    public Setting setEnableUserRequestNewMirrorFrame(boolean enableUserRequestNewMirrorFrame) {
        this.isEnableUserRequestNewMirrorFrame = enableUserRequestNewMirrorFrame;
        return this;
    }

    public boolean isEnableAdInNavMenu() {
        return isEnableAdInNavMenu;
    }

    public Setting setEnableAdInNavMenu(boolean enableAdInNavMenu) {
        this.isEnableAdInNavMenu = enableAdInNavMenu;
        return this;
    }

    public boolean isEnableInterstitialBeforeExit() {
        return isEnableInterstitialBeforeExit;
    }

    public Setting setEnableInterstitialBeforeExit(boolean enableInterstitialBeforeExit) {
        this.isEnableInterstitialBeforeExit = enableInterstitialBeforeExit;
        return this;
    }

    public boolean isEnableRewardVideoForMirrorFrame() {
        return isEnableRewardVideoForMirrorFrame;
    }

    public Setting setEnableRewardVideoForMirrorFrame(boolean enableRewardVideoForMirrorFrame) {
        this.isEnableRewardVideoForMirrorFrame = enableRewardVideoForMirrorFrame;
        return this;
    }

    public boolean isEnableRewardVideoForMirrorFrameBeforeExit() {
        return isEnableRewardVideoForMirrorFrameBeforeExit;
    }

    public Setting setEnableRewardVideoForMirrorFrameBeforeExit(boolean enableRewardVideoForMirrorFrameBeforeExit) {
        this.isEnableRewardVideoForMirrorFrameBeforeExit = enableRewardVideoForMirrorFrameBeforeExit;
        return this;
    }

    public int getShowHlgVersion() {
        return showHlgVersion;
    }

    public long getShowHlgInterval() {
        return showHlgInterval;
    }

    public long getShowHlgAfterUnlock() {
        return showHlgAfterUnlock;
    }

    public long getFirstShowHlg() {
        return firstShowHlg;
    }

    /**
     * Changes only the fields whose key is present, so a map holding just ad_in_nav_menu=false
     * leaves the other six flags as they were. Each value must be a Boolean: a String "true"
     * throws ClassCastException, and a key mapped to null throws on unboxing. The catch then ends
     * processing, so flags earlier in this order are updated and later ones are not. A null map
     * throws on the first containsKey and changes nothing.
     */
    public void setDataEnableAd(Map<String, Object> data) {
        try {
            if (data.containsKey("interstitial_before_exit_admob")) {
                this.isEnableInterstitialBeforeExitAdmob = (Boolean) data.get("interstitial_before_exit_admob");
            }
            if (data.containsKey("interstitial_before_exit_facebook")) {
                this.isEnableInterstitialBeforeExitFacebook = (Boolean) data.get("interstitial_before_exit_facebook");
            }
            if (data.containsKey("interstitial_before_exit_inmobi")) {
                this.isEnableInterstitialBeforeExitInmobi = (Boolean) data.get("interstitial_before_exit_inmobi");
            }
            if (data.containsKey("ad_in_nav_menu")) {
                this.isEnableAdInNavMenu = (Boolean) data.get("ad_in_nav_menu");
            }
            if (data.containsKey("interstitial_before_exit")) {
                this.isEnableInterstitialBeforeExit = (Boolean) data.get("interstitial_before_exit");
            }
            if (data.containsKey("reward_video_for_mirror_frame")) {
                this.isEnableRewardVideoForMirrorFrame = (Boolean) data.get("reward_video_for_mirror_frame");
            }
            if (data.containsKey("reward_video_for_mirror_frame_before_exit")) {
                this.isEnableRewardVideoForMirrorFrameBeforeExit = (Boolean) data.get("reward_video_for_mirror_frame_before_exit");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the two function flags without checking for their keys first. An absent key yields
     * null, whose unboxing throws: if user_feedback is missing neither flag changes, and if only
     * user_request_new_mirror_frame is missing the first flag is still applied. The catch keeps
     * the exception from reaching the caller.
     */
    public void setDataEnableFunction(Map<String, Object> data) {
        try {
            this.isEnableUserFeedback = (Boolean) data.get("user_feedback");
            this.isEnableUserRequestNewMirrorFrame = (Boolean) data.get("user_request_new_mirror_frame");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.US keeps the %d digits in ASCII whatever the device locale. The argument list
        // must stay in the same order as the fourteen placeholders (seven %b, four %d, three %s);
        // the two function flags are not among them.
        return String.format(Locale.US, "\nInterstitial before exit: %b\n\t- Admob: %b\n\t- Facebook: %b\n\t- Inmobi: %b\n" +
                        "Ad in menu: %b \n" +
                        "Reward ad for mirror frame: %b\n" +
                        "\t- Reward ad before exit: %b\n" +
                        "Function: \n" +
                        "\t- show hlg version:%d\n" +
                        "show hlg interval:%d\n" +
                        "show hlg after unlock:%d\n" +
                        "first show hlg:%d\n"+
                        "admob id:%s\n"+
                        "facebook id:%s\n" +
                        "firstlayer:%s",
                isEnableInterstitialBeforeExit,
                isEnableInterstitialBeforeExitAdmob,
                isEnableInterstitialBeforeExitFacebook,
                isEnableInterstitialBeforeExitInmobi,
                isEnableAdInNavMenu,
                isEnableRewardVideoForMirrorFrame,
                isEnableRewardVideoForMirrorFrameBeforeExit,
                showHlgVersion,
                showHlgInterval,
                showHlgAfterUnlock,
                firstShowHlg,
                admobIntId,
                facebookIntId,
                firstLayer);
    }

    /**
     * Overwrites this instance in place with every value from newSetting, so references to it held
     * elsewhere see the new configuration. Unlike the setters, it also copies the numeric and
     * string fields, reading newSetting's private fields directly since both objects are the same
     * class. newSetting must not be null, because nothing here catches the resulting exception.
     */
    public void update(Setting newSetting) {
        this.isEnableInterstitialBeforeExitAdmob = newSetting.isEnableInterstitialBeforeExitAdmob();
        this.isEnableInterstitialBeforeExitFacebook = newSetting.isEnableInterstitialBeforeExitFacebook();
        this.isEnableInterstitialBeforeExitInmobi = newSetting.isEnableInterstitialBeforeExitInmobi();

        this.isEnableUserFeedback = newSetting.isEnableUserFeedback();
        this.isEnableUserRequestNewMirrorFrame = newSetting.isEnableUserRequestNewMirrorFrame();

        this.isEnableAdInNavMenu = newSetting.isEnableAdInNavMenu();
        this.isEnableInterstitialBeforeExit = newSetting.isEnableInterstitialBeforeExit();
        this.isEnableRewardVideoForMirrorFrame = newSetting.isEnableRewardVideoForMirrorFrame();
        this.isEnableRewardVideoForMirrorFrameBeforeExit = newSetting.isEnableRewardVideoForMirrorFrameBeforeExit();

        // Direct field access is needed because these four values have getters but no setters.
        this.showHlgVersion = newSetting.showHlgVersion;
        this.showHlgInterval = newSetting.showHlgInterval;
        this.showHlgAfterUnlock = newSetting.showHlgAfterUnlock;
        this.firstShowHlg = newSetting.firstShowHlg;
        this.facebookIntId = newSetting.facebookIntId;
        this.admobIntId = newSetting.admobIntId;
        this.firstLayer = newSetting.firstLayer;
    }
}
