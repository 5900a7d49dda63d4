/*
 * Passes the game script's interstitial calls to InterstitialAD objects. There is one object per
 * placement id, made on first use by getAD and cached in a static map. The listener JSON that
 * setAdListener stores is shared by every placement and pushed into the ad before each load or
 * show. Before setAdListener runs, that listener is null. isAdReady also creates an ad for an id
 * it has not seen.
 */
package com.gallezo.framework.AD.JSBridge;

import com.gallezo.framework.AD.interstitial.InterstitialAD;

import java.util.HashMap;

public class InterstitialJSBridge {
    private static String listenerJson;
    /**
     * One InterstitialAD per placement id, kept for the life of the process.
     */
    private static final HashMap<String, InterstitialAD> ad_map = new HashMap<>();

    public static void setAdListener(String data) {
        listenerJson = data;
    }

    public static void load(String data, String fun_tag) {
        InterstitialAD ad = getAD(data);
        // The listener set most recently is applied again before each call.
        ad.setAdListener(listenerJson);
        ad.loadAd(fun_tag);
    }

    public static void show(String data) {
        // A call without a tag passes an empty fun_tag.
        show(data, "");
    }

    public static void show(String data, String fun_tag) {
        InterstitialAD ad = getAD(data);
        ad.setAdListener(listenerJson);
        ad.showAd(fun_tag);
    }

    public static boolean isAdReady(String ad_id) {
        return getAD(ad_id).isAdReady();
    }

    private static InterstitialAD getAD(String ad_id) {
        InterstitialAD ad = ad_map.get(ad_id);
        if (ad == null) {
            ad = new InterstitialAD(ad_id);
            ad_map.put(ad_id, ad);
        }
        return ad;
    }
}
