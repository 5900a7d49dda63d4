// Stand-in for the AnyThink ad SDK (not served here): one loaded native ad with made-up title and text.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAdState;

import java.util.List;

/**
 * Native ad with fixed text built from the placement id, where the real SDK gives the network's
 * creative. It renders the app's view, adds a close button, and reports the impression as soon as
 * prepare is called, not once the ad is actually seen.
 */
public class NativeAd {
    private static final String TAG = "NativeAd";
    private final String placementId;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        this.placementId = placementId;
        this.info = new ATAdInfo(placementId, "Native");
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescriptionText() {
        return "Stand-in native ad for placement " + placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    // Fills the view with the renderer's view and a top-right close (dislike) button.
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer render) {
        Log.i(TAG, "render " + placementId + " " + info.getShowId());
        view.removeAllViews();
        View content = render.createView(view.getContext());
        render.renderAdView(content, this);
        view.addView(content);
        // The close button is added here by the stub and sits in the top-right corner of the
        // container.
        TextView close = StandInAdState.label(view.getContext(), "\u00D7", 0xFF616161);
        close.setContentDescription("dislike");
        int pad = (int) (6 * view.getResources().getDisplayMetrics().density + 0.5f);
        close.setPadding(pad * 2, pad, pad * 2, pad);
        close.setOnClickListener(v -> {
            Log.i(TAG, "dislike " + placementId);
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(view, info);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    // Reports the impression on the main looper and makes each click view report a click.
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        // The params argument is ignored, and no video start, end or progress callback is ever
        // sent.
        Log.i(TAG, "prepare " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, info);
            }
        });
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onAdClicked(view, info);
                    }
                });
            }
        }
    }

    public void clear(ATNativeAdView view) {
        Log.i(TAG, "clear " + placementId + " " + info.getShowId());
        view.removeAllViews();
    }
}
