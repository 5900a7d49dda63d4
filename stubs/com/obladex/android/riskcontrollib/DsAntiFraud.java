// Stand-in for the DsAntiFraud risk-control SDK (not served here): logs every event it is given.
package com.obladex.android.riskcontrollib;

import android.util.Log;

import org.json.JSONObject;

public class DsAntiFraud {
    public static final String TAG = "DsAntiFraud";

    public static void sendEvent(String eventId, JSONObject data) {
        Log.i(TAG, "sendEvent " + eventId + " " + data);
    }
}
