/* Stand-in for Facebook Audience Network (an ad service that needs Facebook's servers): no network. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    /**
     * The ad and the expandable flag are ignored here. The view shows only the text, unlike the
     * library's view, which links to the ad's AdChoices information.
     */
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
