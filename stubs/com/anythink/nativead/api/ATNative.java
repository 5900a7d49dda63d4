// Stand-in for the AnyThink ad SDK (not served here): native ad loader handing out one NativeAd per load.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAdState;

import java.util.Map;

public class ATNative {
    private static final String TAG = "ATNative";
    private final StandInAdState state = new StandInAdState();
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
        Log.i(TAG, "created for " + placementId);
    }

    public void setLocalExtra(Map<String, Object> extra) {
        Log.i(TAG, "local extra " + extra);
    }

    public void makeAdRequest() {
        Log.i(TAG, "load " + placementId);
        state.load(placementId, () -> {
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        }, error -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return state.status();
    }

    // The loaded ad, once; null when none is ready.
    public NativeAd getNativeAd() {
        return state.take() ? new NativeAd(placementId) : null;
    }
}
