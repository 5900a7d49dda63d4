// Stand-in for the AnyThink ad SDK (not served here): banner view holding a placeholder "AD" label once loaded.
package com.anythink.banner.api;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandInAdState;

public class ATBannerView extends FrameLayout {
    private static final String TAG = "ATBannerView";
    private final StandInAdState state = new StandInAdState();
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo info;
    private boolean showReported;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (info != null && listener != null) {
                listener.onBannerClicked(info);
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        Log.i(TAG, "placement id " + placementId);
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "load " + placementId);
        // Unlike the AnyThink SDK, which requests an ad from its networks, this stub posts to the
        // main looper and fills the view with a 50 dp label reading AD.
        state.load(placementId, () -> {
            removeAllViews();
            int height = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
            addView(StandInAdState.label(getContext(), "AD", 0xFF1E3A8A),
                    new LayoutParams(LayoutParams.MATCH_PARENT, height));
            info = new ATAdInfo(placementId, "Banner");
            showReported = false;
            if (listener != null) {
                listener.onBannerLoaded();
            }
            reportShowIfVisible();
        }, error -> {
            if (listener != null) {
                listener.onBannerFailed(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return state.status();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        reportShowIfVisible();
    }

    // onBannerShow at most once per load, once the banner is loaded and visible.
    private void reportShowIfVisible() {
        if (info != null && !showReported && getVisibility() == VISIBLE) {
            showReported = true;
            Log.i(TAG, "show " + placementId);
            if (listener != null) {
                listener.onBannerShow(info);
            }
        }
    }
}
