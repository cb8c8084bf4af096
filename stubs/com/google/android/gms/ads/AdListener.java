/* Stand-in for Google Mobile Ads (AdMob), which no registry here serves: no network. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed exists here, whereas the library's listener also reports loads, failures and
     * openings.
     */
    public void onAdClosed() {
    }
}
