// Stand-in for the AnyThink ad SDK (not served here): splash ad showing a placeholder, dismissed on click or after 5 s.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.StandInAdState;

import java.util.Map;

/**
 * Splash ad that shows a plain "AD" label filling the container. A click dismisses it, or the
 * timer does after SHOW_MS, and the dismiss always passes a null eye ad.
 */
public class ATSplashAd {
    private static final String TAG = "ATSplashAd";
    private static final long SHOW_MS = 5000;
    private final StandInAdState state = new StandInAdState();
    private final Handler dismissHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
                      ATSplashAdListener listener, int fetchTimeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
        // The fallback request info and the fetch timeout are only logged: load never times out or
        // falls back here.
        Log.i(TAG, "created for " + placementId + " fallback " + requestInfo + " timeout " + fetchTimeoutMs);
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> extra) {
        // Only logged; no default config is checked.
        Log.i(TAG, "checkSplashDefaultConfigList " + placementId + " " + extra);
    }

    public void setLocalExtra(Map<String, Object> extra) {
        Log.i(TAG, "local extra " + extra);
    }

    public boolean isAdReady() {
        return state.status().isReady();
    }

    public void loadAd() {
        Log.i(TAG, "load " + placementId);
        state.load(placementId, listener::onAdLoaded, listener::onNoAdError);
    }

    public void show(Activity activity, ViewGroup container) {
        if (!state.take()) {
            Log.i(TAG, "show ignored, not ready: " + placementId);
            return;
        }
        Log.i(TAG, "show " + placementId);
        Shown shown = new Shown(new ATAdInfo(placementId, "Splash"));
        TextView view = StandInAdState.label(container.getContext(), "AD", 0xFF1B5E20);
        view.setContentDescription("splash ad");
        view.setOnClickListener(shown);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(shown.info);
        dismissHandler.postDelayed(shown, SHOW_MS);
    }

    // Cancels any pending timed dismiss.
    public void onDestory() {
        Log.i(TAG, "destroy " + placementId);
        dismissHandler.removeCallbacksAndMessages(null);
    }

    // One shown ad: dismissed once, by a click (reported first) or by the timer.
    private final class Shown implements Runnable, View.OnClickListener {
        private final ATAdInfo info;
        private boolean dismissed;

        Shown(ATAdInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (!dismissed) {
                listener.onAdClick(info);
                run();
            }
        }

        @Override
        public void run() {
            if (!dismissed) {
                dismissed = true;
                dismissHandler.removeCallbacks(this);
                Log.i(TAG, "dismiss " + placementId);
                listener.onAdDismiss(info, null);
            }
        }
    }
}
