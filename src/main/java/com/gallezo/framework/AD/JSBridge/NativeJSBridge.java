/*
 * Static bridge that routes calls keyed by ad id to one cached NativeAD per id, applying the most
 * recently set listener JSON before each load or show.
 */
package com.gallezo.framework.AD.JSBridge;

import com.gallezo.framework.AD.nativeAd.NativeAD;

import java.util.HashMap;

public class NativeJSBridge {
    /**
     * Holds only the last value passed to setAdListener; it is null until then and is reapplied to
     * the ad on every load and show, but not on hide.
     */
    private static String listenerJson;
    private static final HashMap<String, NativeAD> ad_map = new HashMap<>();

    public static void setAdListener(String data) {
        listenerJson = data;
    }

    public static void load(String data, String fun_tag) {
        NativeAD ad = getAD(data);
        if (ad != null) {
            ad.setAdListener(listenerJson);
            ad.loadAd(fun_tag);
        }
    }

    public static void show(String data) {
        show(data, "");
    }

    public static void show(String data, String fun_tag) {
        NativeAD ad = getAD(data);
        if (ad != null) {
            ad.setAdListener(listenerJson);
            ad.showOnUiThread();
        }
    }

    public static boolean isAdReady(String ad_id) {
        NativeAD ad = getAD(ad_id);
        if (ad != null) {
            return ad.isAdReady();
        }
        return false;
    }

    /**
     * Creates and caches a NativeAD on the first request for an id, so it never returns null, and
     * even isAdReady on a new id builds an ad.
     */
    private static NativeAD getAD(String ad_id) {
        NativeAD ad;
        if (!ad_map.containsKey(ad_id)) {
            ad = new NativeAD(ad_id);
            ad_map.put(ad_id, ad);
        } else {
            ad = ad_map.get(ad_id);
        }
        return ad;
    }

    public static void hide(String data) {
        NativeAD ad = getAD(data);
        if (ad != null) {
            ad.hideOnUiThread();
        }
    }
}
