/*
 * Manages one native ad unit drawn as an overlay in the activity's content FrameLayout. The
 * constructor computes a fixed box and passes its size to the SDK as local extras. It then finds
 * the content view and starts a request. showAd takes the next loaded NativeAd, removes any ad
 * already shown and renders the new one into the single reused ATNativeAdView before attaching it.
 * If no ad is loaded, showAd requests one instead. hideAd detaches the view and reports Close, and
 * the ad's own close button routes there too. SDK load, impression, click and video callbacks are
 * forwarded through jsCallBack.
 */
package com.gallezo.framework.AD.nativeAd;

import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AD.common.FLADInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class NativeAD extends ADBase implements ATNativeNetworkListener, ATNativeEventListener {
    private static String TAG = NativeAD.class.getCanonicalName();
    private ATNative adInstance;
    private ATNativeAdView atNativeAdView;
    private FrameLayout ad_container;
    private FrameLayout.LayoutParams layoutParams;
    private NativeAd nativeAd;
    /**
     * Re-applied before every request, so each load uses the size computed in the constructor.
     */
    private final HashMap<String, Object> localMap;
    private String ad_id;
    private ADType adType = ADType.NATIVE;
    /**
     * The ad's close button goes through hideAd, so it detaches the view and emits a Close event.
     */
    private ATNativeDislikeListener atNativeDislikeListener = new ATNativeDislikeListener() {
        @Override
        public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
            hideAd();
        }
    };
    public NativeAD(String unit_id) {
        ad_id = unit_id;
        adInstance = new ATNative(getActivity(), unit_id, this);
        atNativeAdView = new ATNativeAdView(getActivity());

        // Worked example at density 3 and 1080 px width: margin 30, width 1080 - 60 = 1020, height
        // 1020 - 60 = 960.
        int rect_margin = dip2px(10);
        int width = getContext().getResources().getDisplayMetrics().widthPixels - 2*rect_margin;
        int height = dip2px(340) - 2*rect_margin;
        localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        layoutParams = new FrameLayout.LayoutParams(width,height);
        layoutParams.leftMargin = rect_margin;
        // Places the box from the screen bottom and then shifts it 150 px further down. For
        // example, 2340 px height and 960 px box height give a top margin of 2340 - 960 + 150 =
        // 1530.
        layoutParams.topMargin = getContext().getResources().getDisplayMetrics().heightPixels - height + 150;

        // android.R.id.content is the activity's root content FrameLayout, so the ad overlays the
        // whole UI.
        ad_container = getActivity().findViewById(android.R.id.content);
        loadAd();
    }

    public static int px2dip(float px) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int)((px/scale)+0.5f);
    }
    public void loadAd() {
        if(adInstance  != null) {
            adInstance.setLocalExtra(localMap);
            adInstance.makeAdRequest();
        }
    }

    /**
     * Delegates without storing fun_tag, so load payloads carry whatever tag was last set by
     * showAd.
     */
    public void loadAd(String fun_tag) {
        loadAd();
    }

    public void showAd(String fun_tag) {
        this.fun_tag = fun_tag;
        // Taking the ad from the SDK consumes it, so a later show needs another loaded ad.
        NativeAd newAd = adInstance.getNativeAd();
        if (newAd != null) {
            // Detaches any shown ad first, since the same view instance is re-added below and a
            // view that already has a parent cannot be added again. This also emits Close for the
            // old ad.
            hideAd();
            nativeAd = newAd;
            nativeAd.setNativeEventListener(this);
            nativeAd.setDislikeCallbackListener(atNativeDislikeListener);

            NativeAdRender render = new NativeAdRender(getContext());

            nativeAd.renderAdView(atNativeAdView, render);
            // Registers the render's click view so taps on it reach onAdClicked.
            nativeAd.prepare(atNativeAdView, render.getClickView(), null);
            ad_container.addView(atNativeAdView, layoutParams);
        } else {
            // Nothing is displayed on this call. The caller must call showAd again after Loaded
            // arrives.
            loadAd();
        }
    }

    public void hideAd() {
        // A view with no parent is not on screen, so hiding it again emits no second Close.
        if(atNativeAdView.getParent() == null){return;}
        nativeAd.clear(atNativeAdView);
        ad_container.removeView(atNativeAdView);
        JSONObject jsonObject = AdInfo2JSONObject(new FLADInfo());
        jsCallBack(adType,ADEventType.Close,jsonObject);
    }

    public boolean isAdReady() {
        // Readiness comes from the SDK status, not from getNativeAd as in showAd.
        return adInstance.checkAdStatus().isReady();
    }

    @Override
    public void onNativeAdLoaded() {
        JSONObject jsonObject = AdInfo2JSONObject(new FLADInfo());
        jsCallBack(adType,ADEventType.Loaded,jsonObject);
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        JSONObject jsonObject = AdError2JSONObject(ad_id,adError);
        jsCallBack(adType,ADEventType.LoadFailed,jsonObject);
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        JSONObject jsonObject = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType,ADEventType.Show,jsonObject);
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        JSONObject jsonObject = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType,ADEventType.Clicked,jsonObject);
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
        JSONObject jsonObject = AdInfo2JSONObject(new FLADInfo());
        jsCallBack(adType,ADEventType.PlayVideoStart,jsonObject);
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
        JSONObject jsonObject = AdInfo2JSONObject(new FLADInfo());
        jsCallBack(adType,ADEventType.PlayVideoEnd,jsonObject);
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

    }
    /**
     * Performs the same removal as hideAd on the UI thread but sends no Close event.
     */
    public void hideOnUiThread() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(atNativeAdView.getParent() == null){return;}
                nativeAd.clear(atNativeAdView);
                ad_container.removeView(atNativeAdView);
            }
        });
    }

    public void showOnUiThread() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes an empty tag, so fun_tag is reset to "" for later payloads.
                showAd("");
            }
        });
    }
    public static int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
