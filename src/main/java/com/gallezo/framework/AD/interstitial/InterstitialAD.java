/*
 * Wraps one interstitial ad unit. The constructor creates the SDK object and sets a width extra of
 * 80% of the screen width in dp. It then registers this instance as the listener and starts a
 * load. The load and show overloads with a tag record fun_tag, which ADBase copies into every
 * later payload. Each SDK callback converts its info or error to JSON and passes it to jsCallBack
 * with the matching ADEventType.
 */
package com.gallezo.framework.AD.interstitial;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AD.common.FLADInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InterstitialAD extends ADBase implements ATInterstitialListener {
    private static String TAG = InterstitialAD.class.getCanonicalName();
    private ATInterstitial adInstance;
    private String ad_id ;
    private ADType adType = ADType.INTERSTITIAL;
    /**
     * Loading begins inside the constructor, so a new instance starts fetching before any show
     * call.
     */
    public InterstitialAD(String unit_id){
        this.ad_id = unit_id;
        adInstance = new ATInterstitial(getActivity(), unit_id);

        WindowManager wm = getActivity().getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        Map<String, Object> localExtra = new HashMap<>();
        // The pixel width is converted to dp and then scaled. For example, 1080 px at density 2.75
        // gives 392.7 + 0.5, truncated to 393 dp; times 0.8 is 314.4, and ceil makes 315.
        int width = (int)Math.ceil(px2dip(dm.widthPixels)*.8);
        localExtra.put("key_width", width);
        adInstance.setLocalExtra(localExtra);

        adInstance.setAdListener(this);

        loadAd();
    }
    public void loadAd() {
        // Skips the request while one is already loading, so repeated calls do not start
        // overlapping loads.
        if(!adInstance.checkAdStatus().isLoading() ) {
            adInstance.load();
        }
    }

    public void loadAd(String fun_tag) {
        // Set before loading so the Loaded or LoadFailed payloads carry this tag.
        this.fun_tag = fun_tag;
        loadAd();
    }

    public void showAd() {
        // Does nothing when no ad is ready; it does not trigger a load.
        if(isAdReady()) {
            adInstance.show(getActivity());
        }
    }

    public void showAd(String fun_tag) {
        this.fun_tag = fun_tag;
        if(isAdReady()) {
            // The tag is also passed to the SDK's show call as well as being stored for payloads.
            adInstance.show(getActivity(),fun_tag);
        }
    }

    public boolean isAdReady() {
        return adInstance.isAdReady();
    }

    @Override
    public void onInterstitialAdLoaded() {
        // The load callback receives no ATAdInfo, so a new FLADInfo is converted instead.
        JSONObject jsonObject = AdInfo2JSONObject(new FLADInfo());
        jsCallBack(adType,ADEventType.Loaded,jsonObject);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        // Error callbacks have no ad info, so the stored unit id identifies the unit in the
        // payload.
        JSONObject jsonObject = AdError2JSONObject(ad_id,adError);
        jsCallBack(adType,ADEventType.LoadFailed,jsonObject);
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        JSONObject jsonObject = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType,ADEventType.Clicked,jsonObject);
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        JSONObject jsonObject = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType,ADEventType.Show,jsonObject);
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        JSONObject jsonObject = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType,ADEventType.Close,jsonObject);
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        JSONObject jsonObject = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType,ADEventType.PlayVideoStart,jsonObject);
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        JSONObject jsonObject = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType,ADEventType.PlayVideoEnd,jsonObject);
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        JSONObject jsonObject = AdError2JSONObject(ad_id,adError);
        jsCallBack(adType,ADEventType.PlayVideoFailed,jsonObject);
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5, which becomes 28.
     */
    public static int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * The inverse of dip2px, with the same rounding, e.g. 1080 px at density 3 gives 360 dp.
     */
    public static int px2dip(float px) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int)((px/scale)+0.5f);
    }
}
