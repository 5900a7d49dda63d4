// Stand-in for the AnyThink ad SDK (not served here): interstitial ad that loads and plays through at once.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAdState;

import java.util.Map;

/**
 * Interstitial ad whose show opens no screen: it posts show, video start, video end and close
 * straight after each other. The real SDK displays a full-screen ad and reports close only when
 * the user closes it, and it may also report a click, which this stub never does.
 */
public class ATInterstitial {
    private static final String TAG = "ATInterstitial";
    private final StandInAdState state = new StandInAdState();
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
        Log.i(TAG, "created for " + placementId);
    }

    /**
     * Only logged; the extras change nothing here.
     */
    public void setLocalExtra(Map<String, Object> extra) {
        Log.i(TAG, "local extra " + extra);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(TAG, "load " + placementId);
        state.load(placementId, () -> {
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        }, error -> {
            if (listener != null) {
                listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return state.status();
    }

    public boolean isAdReady() {
        return state.status().isReady();
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String scenario) {
        if (!state.take()) {
            Log.i(TAG, "show ignored, not ready: " + placementId);
            return;
        }
        Log.i(TAG, "show " + placementId + " scenario " + scenario);
        ATAdInfo info = new ATAdInfo(placementId, "Interstitial");
        state.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdVideoStart(info);
                listener.onInterstitialAdVideoEnd(info);
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
