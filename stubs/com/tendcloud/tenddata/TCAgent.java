/* Stand-in for TalkingData analytics, which no registry here serves: events are only logged. */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.d("TCAgent", eventId + " " + label);
    }
}
