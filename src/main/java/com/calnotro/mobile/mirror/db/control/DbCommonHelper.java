/*
 * Moves Setting objects between the app's preference storage and memory by two separate routes.
 * One route reads and writes nine boolean flags one at a time through MyPreferenceUtils, passing
 * the DBDefines constants on the read side. The other stores a whole JSON string and later parses
 * it with Gson into a JsonObjToParse wrapper. Every method catches all exceptions, so callers
 * never see a failure, and the loaders fall back to a Setting holding its field initializers.
 */
package com.calnotro.mobile.mirror.db.control;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calnotro.mobile.mirror.db.DBDefines;
import com.calnotro.mobile.mirror.db.model.JsonObjToParse;
import com.calnotro.mobile.mirror.db.model.Setting;
import com.calnotro.mobile.mirror.utils.MyPreferenceUtils;

import pulse.commonutils.MyLog;

public class DbCommonHelper implements DBDefines {

    /**
     * Builds a fresh Setting and fills its nine boolean flags from individual preference reads,
     * passing the matching DBDefines constant with each read. The four showHlg values, the ids and
     * firstLayer are not read here and keep Setting's initializers. If a read throws, the catch
     * ends the sequence: flags set before it keep their read values, later ones keep their
     * defaults, and the partly filled object is still returned.
     */
    public static Setting loadSettingData(Context context) {
        Setting res = new Setting();
        try {
            res.setEnableInterstitialBeforeExitAdmob(MyPreferenceUtils.getIsEnableInterstitialBeforeExitAdmob(context, DEFAULT_EnableInterstitialBeforeExitAdmob));
            res.setEnableInterstitialBeforeExitFacebook(MyPreferenceUtils.getIsEnableInterstitialBeforeExitFacebook(context, DEFAULT_EnableInterstitialBeforeExitFacebook));
            res.setEnableInterstitialBeforeExitInmobi(MyPreferenceUtils.getIsEnableInterstitialBeforeExitInmobi(context, DEFAULT_EnableInterstitialBeforeExitInmobi));
            res.setEnableAdInNavMenu(MyPreferenceUtils.getIsEnableAdInMenu(context, DEFAULT_EnableAdInMenu));
            res.setEnableUserFeedback(MyPreferenceUtils.getIsEnableUserFeedback(context, DEFAULT_EnableUserFeedback));
            res.setEnableUserRequestNewMirrorFrame(MyPreferenceUtils.getIsEnableUserRequestNewMirrorFrame(context, DEFAULT_EnableUserRequestNewMirrorFrame));

            res.setEnableInterstitialBeforeExit(MyPreferenceUtils.getIsEnableInterstitialBeforeExit(context, DEFAULT_EnableInterstitialBeforeExit));
            res.setEnableRewardVideoForMirrorFrame(MyPreferenceUtils.getIsEnableRewardVideoForMirrorFrame(context, DEFAULT_EnableRewardVideoForMirrorFrame));
            res.setEnableRewardVideoForMirrorFrameBeforeExit(MyPreferenceUtils.getIsEnableRewardVideoForMirrorFrameBeforeExit(context, DEFAULT_EnableRewardVideoForMirrorFrameBeforeExit));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Writes the same nine flags that loadSettingData reads, one call each, so both methods must
     * change together when a flag is added. The numeric and string fields are not persisted by
     * this route. A null data throws on the first getter; the catch swallows it and nothing is
     * written.
     */
    public static void saveSettingData(Context context, Setting data) {
        try {
            MyPreferenceUtils.setIsEnableInterstitialBeforeExitAdmob(context.getApplicationContext(), data.isEnableInterstitialBeforeExitAdmob());
            MyPreferenceUtils.setIsEnableInterstitialBeforeExitFacebook(context.getApplicationContext(), data.isEnableInterstitialBeforeExitFacebook());
            MyPreferenceUtils.setIsEnableInterstitialBeforeExitInmobi(context.getApplicationContext(), data.isEnableInterstitialBeforeExitInmobi());
            MyPreferenceUtils.setIsEnableAdInMenu(context.getApplicationContext(), data.isEnableAdInNavMenu());
            MyPreferenceUtils.setIsEnableUserFeedback(context.getApplicationContext(), data.isEnableUserFeedback());
            MyPreferenceUtils.setIsEnableUserRequestNewMirrorFrame(context.getApplicationContext(), data.isEnableUserRequestNewMirrorFrame());

            MyPreferenceUtils.setIsEnableInterstitialBeforeExit(context.getApplicationContext(), data.isEnableInterstitialBeforeExit());
            MyPreferenceUtils.setIsEnableRewardVideoForMirrorFrame(context.getApplicationContext(), data.isEnableRewardVideoForMirrorFrame());
            MyPreferenceUtils.setIsEnableRewardVideoForMirrorFrameBeforeExit(context.getApplicationContext(), data.isEnableRewardVideoForMirrorFrameBeforeExit());

            MyLog.d("DbCommonHelper", "saveSettingData done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the stored JSON to hold a top-level "setting" object, which Gson maps by field name
     * onto JsonObjToParse and then onto Setting. Because Setting has a no-arg constructor, keys
     * missing from the JSON keep their field initializers: {"setting":{"showHlgInterval":600}}
     * gives a Setting with interval 600 and every other value at its default.
     */
    public static Setting loadSettingDataFromJson(Context context) {
        try {
            String jsonString = MyPreferenceUtils.getSettingJsonString(context);
            // A null or empty string skips parsing and falls through to a default Setting.
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new GsonBuilder().create();
                JsonObjToParse resJson = gson.fromJson(jsonString, JsonObjToParse.class);
                // JSON without a "setting" key leaves the wrapper's field null; that case, and any
                // parse exception, returns a new default Setting rather than null.
                if (resJson.getSetting() != null) {
                    return resJson.getSetting();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Setting();
    }

    /**
     * Stores the string exactly as given, without parsing it, so malformed JSON only shows up
     * later when loadSettingDataFromJson reads it and falls back to defaults.
     */
    public static void saveSettingDataJson(Context context, String json) {
        try {
            MyPreferenceUtils.setSettingJsonString(context.getApplicationContext(), json);
            MyLog.d("DbCommonHelper", "saveSettingDataJson done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
