// Stand-in for the TalkingData analytics SDK (not served here): logs every report it is given.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics agent that only writes each call to the log, so no init, event, order or page report
 * leaves the device. LOG_ON is never read.
 */
public class TCAgent {
    public static final String TAG = "TCAgent";
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "setReportUncaughtExceptions " + report);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
        Log.i(TAG, "onEvent " + eventId + " " + label + " " + map);
    }

    public static void onPlaceOrder(String orderId, int amount, String currencyType) {
        Log.i(TAG, "onPlaceOrder " + orderId + " " + amount + " " + currencyType);
    }

    public static void onCancelOrder(String orderId, int amount, String currencyType) {
        Log.i(TAG, "onCancelOrder " + orderId + " " + amount + " " + currencyType);
    }

    public static void onOrderPaySucc(String orderId, int amount, String currencyType, String paymentType) {
        Log.i(TAG, "onOrderPaySucc " + orderId + " " + amount + " " + currencyType + " " + paymentType);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
    }
}
