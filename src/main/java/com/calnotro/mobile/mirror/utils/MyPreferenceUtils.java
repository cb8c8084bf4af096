/*
 * Reads and writes a fixed set of boolean switches and one settings JSON string, each under a
 * fixed key, in the app's default SharedPreferences. Every public getter and setter goes through
 * the private helpers, so each call fetches the preferences afresh from the given context. Nothing
 * is cached here, and the caller supplies the default on every read.
 */
package com.calnotro.mobile.mirror.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The setting flags and the setting JSON, kept in the app's default SharedPreferences. A value that
 * was never set reads as the default passed in.
 */
public class MyPreferenceUtils {
    /**
     * These strings are the names already stored on disk, so renaming one makes the values saved
     * under it unreachable. Each key must also stay unique, or two settings would share one value.
     */
    private static final String KEY_INTERSTITIAL_BEFORE_EXIT_ADMOB = "isEnableInterstitialBeforeExitAdmob";
    private static final String KEY_INTERSTITIAL_BEFORE_EXIT_FACEBOOK = "isEnableInterstitialBeforeExitFacebook";
    private static final String KEY_INTERSTITIAL_BEFORE_EXIT_INMOBI = "isEnableInterstitialBeforeExitInmobi";
    private static final String KEY_AD_IN_MENU = "isEnableAdInMenu";
    private static final String KEY_USER_FEEDBACK = "isEnableUserFeedback";
    private static final String KEY_USER_REQUEST_NEW_MIRROR_FRAME = "isEnableUserRequestNewMirrorFrame";
    private static final String KEY_INTERSTITIAL_BEFORE_EXIT = "isEnableInterstitialBeforeExit";
    private static final String KEY_REWARD_VIDEO_FOR_MIRROR_FRAME = "isEnableRewardVideoForMirrorFrame";
    private static final String KEY_REWARD_VIDEO_FOR_MIRROR_FRAME_BEFORE_EXIT = "isEnableRewardVideoForMirrorFrameBeforeExit";
    private static final String KEY_SETTING_JSON = "settingJsonString";

    /**
     * Any Context works here. The default preferences are shared by the whole app, so an activity
     * and the application context see the same values.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The default is never stored. An unset key keeps returning whatever default the current
     * caller passes, so it can read false at one call and true at another.
     */
    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * apply updates the in-memory values at once, so a following get sees the new value. The disk
     * write happens in the background and reports no failure.
     */
    private static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Each pair below differs only in its key constant. A getter and its setter must name the same
     * constant, or writes land where reads never look.
     */
    public static boolean getIsEnableInterstitialBeforeExitAdmob(Context context, boolean defaultValue) {
        return getBoolean(context, KEY_INTERSTITIAL_BEFORE_EXIT_ADMOB, defaultValue);
    }

    public static void setIsEnableInterstitialBeforeExitAdmob(Context context, boolean value) {
        setBoolean(context, KEY_INTERSTITIAL_BEFORE_EXIT_ADMOB, value);
    }

    public static boolean getIsEnableInterstitialBeforeExitFacebook(Context context, boolean defaultValue) {
        return getBoolean(context, KEY_INTERSTITIAL_BEFORE_EXIT_FACEBOOK, defaultValue);
    }

    public static void setIsEnableInterstitialBeforeExitFacebook(Context context, boolean value) {
        setBoolean(context, KEY_INTERSTITIAL_BEFORE_EXIT_FACEBOOK, value);
    }

    public static boolean getIsEnableInterstitialBeforeExitInmobi(Context context, boolean defaultValue) {
        return getBoolean(context, KEY_INTERSTITIAL_BEFORE_EXIT_INMOBI, defaultValue);
    }

    public static void setIsEnableInterstitialBeforeExitInmobi(Context context, boolean value) {
        setBoolean(context, KEY_INTERSTITIAL_BEFORE_EXIT_INMOBI, value);
    }

    public static boolean getIsEnableAdInMenu(Context context, boolean defaultValue) {
        return getBoolean(context, KEY_AD_IN_MENU, defaultValue);
    }

    public static void setIsEnableAdInMenu(Context context, boolean value) {
        setBoolean(context, KEY_AD_IN_MENU, value);
    }

    public static boolean getIsEnableUserFeedback(Context context, boolean defaultValue) {
        return getBoolean(context, KEY_USER_FEEDBACK, defaultValue);
    }

    public static void setIsEnableUserFeedback(Context context, boolean value) {
        setBoolean(context, KEY_USER_FEEDBACK, value);
    }

    public static boolean getIsEnableUserRequestNewMirrorFrame(Context context, boolean defaultValue) {
        return getBoolean(context, KEY_USER_REQUEST_NEW_MIRROR_FRAME, defaultValue);
    }

    public static void setIsEnableUserRequestNewMirrorFrame(Context context, boolean value) {
        setBoolean(context, KEY_USER_REQUEST_NEW_MIRROR_FRAME, value);
    }

    public static boolean getIsEnableInterstitialBeforeExit(Context context, boolean defaultValue) {
        return getBoolean(context, KEY_INTERSTITIAL_BEFORE_EXIT, defaultValue);
    }

    public static void setIsEnableInterstitialBeforeExit(Context context, boolean value) {
        setBoolean(context, KEY_INTERSTITIAL_BEFORE_EXIT, value);
    }

    public static boolean getIsEnableRewardVideoForMirrorFrame(Context context, boolean defaultValue) {
        return getBoolean(context, KEY_REWARD_VIDEO_FOR_MIRROR_FRAME, defaultValue);
    }

    public static void setIsEnableRewardVideoForMirrorFrame(Context context, boolean value) {
        setBoolean(context, KEY_REWARD_VIDEO_FOR_MIRROR_FRAME, value);
    }

    public static boolean getIsEnableRewardVideoForMirrorFrameBeforeExit(Context context, boolean defaultValue) {
        return getBoolean(context, KEY_REWARD_VIDEO_FOR_MIRROR_FRAME_BEFORE_EXIT, defaultValue);
    }

    public static void setIsEnableRewardVideoForMirrorFrameBeforeExit(Context context, boolean value) {
        setBoolean(context, KEY_REWARD_VIDEO_FOR_MIRROR_FRAME_BEFORE_EXIT, value);
    }

    /** An empty string when no JSON was stored. */
    public static String getSettingJsonString(Context context) {
        return getPreferences(context).getString(KEY_SETTING_JSON, "");
    }

    public static void setSettingJsonString(Context context, String json) {
        // Stored exactly as given; getSettingJsonString returns this same string, and no parsing
        // or checking happens here.
        getPreferences(context).edit().putString(KEY_SETTING_JSON, json).apply();
    }
}
