/* Stand-in for Google Mobile Ads (AdMob), which no registry here serves: no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
        // Only logs here, whereas the library sets up its ads SDK.
        Log.d("MobileAds", "initialized (stand-in) " + applicationId);
    }
}
