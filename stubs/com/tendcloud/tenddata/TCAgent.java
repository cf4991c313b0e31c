package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's analytics agent: its service cannot be had, so each event goes to the
 * log instead of being reported.
 */
public class TCAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("TCAgent", "event " + eventId);
    }
}
