/* Stand-in for Facebook Audience Network (an ad service that needs Facebook's servers): no network. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Loads later on the main looper, with placeholder texts that say it is a stand-in. */
public class NativeAd extends NativeAdBase {
    private NativeAdListener listener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The cache flag is ignored here, and unlike the library, onError and onMediaDownloaded never
     * come.
     */
    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return "Stand-in advertiser";
    }

    public String getAdBodyText() {
        return "A stand-in native ad: no ad service is reached.";
    }

    public String getAdSocialContext() {
        return "Stand-in";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Stand-in action";
    }

    public String getSponsoredTranslation() {
        return "Sponsored (stand-in)";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView) {
        // Unlike the library, taps and impressions on the view are never reported.
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
