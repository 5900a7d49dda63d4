// Stand-in for the AnyThink ad SDK (not served here): SDK setup calls that only log what they are given.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ATSDK {
    private static final String TAG = "ATSDK";

    public static void setChannel(String channel) {
        Log.i(TAG, "setChannel " + channel);
    }

    public static void initCustomMap(Map<String, Object> map) {
        Log.i(TAG, "initCustomMap " + map);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking");
    }

    /**
     * This stub only logs the ids, unlike the AnyThink SDK, whose init sets the SDK up with them.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId=" + appId + " appKey=" + appKey);
    }
}
