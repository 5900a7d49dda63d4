// Stand-in for the AnyThink ad SDK (not served here): rewarded video ad that loads, plays and rewards at once.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAdState;

import java.util.Map;

/**
 * Rewarded video ad that plays no video. Show posts play start, reward, play end and close at
 * once, so every show grants the reward without any viewing. No click or play-failed callback is
 * ever sent.
 */
public class ATRewardVideoAd {
    private static final String TAG = "ATRewardVideoAd";
    private final StandInAdState state = new StandInAdState();
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
        Log.i(TAG, "created for " + placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        Log.i(TAG, "local extra " + extra);
    }

    public void load() {
        Log.i(TAG, "load " + placementId);
        state.load(placementId, () -> {
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        }, error -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return state.status();
    }

    public boolean isAdReady() {
        return state.status().isReady();
    }

    public void show(Activity activity, String scenario) {
        if (!state.take()) {
            Log.i(TAG, "show ignored, not ready: " + placementId);
            return;
        }
        Log.i(TAG, "show " + placementId + " scenario " + scenario);
        ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo");
        state.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayStart(info);
                listener.onReward(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
