/*
 * Compile-time boolean defaults for nine feature and ad flags. Interface fields are implicitly
 * public static final, so Setting uses them unqualified as field initializers and DbCommonHelper
 * passes them when reading stored flags.
 */
package com.calnotro.mobile.mirror.db;

public interface DBDefines {
    final boolean DEFAULT_EnableInterstitialBeforeExitAdmob = true;
    final boolean DEFAULT_EnableInterstitialBeforeExitFacebook = false;
    final boolean DEFAULT_EnableInterstitialBeforeExitInmobi = false;
    final boolean DEFAULT_EnableUserFeedback = true;
    final boolean DEFAULT_EnableUserRequestNewMirrorFrame = false;
    final boolean DEFAULT_EnableAdInMenu = true;
    final boolean DEFAULT_EnableInterstitialBeforeExit = true;
    final boolean DEFAULT_EnableRewardVideoForMirrorFrame = false;
    final boolean DEFAULT_EnableRewardVideoForMirrorFrameBeforeExit = false;
}
