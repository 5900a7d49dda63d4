/*
 * Wraps one ATSDK banner view per placement id, pinned to the bottom of the activity's content at
 * full screen width. The constructor attaches the view and starts loading with the banner hidden.
 * showAd and hideAd only toggle visibility on the UI thread, and SDK callbacks are forwarded to JS
 * through jsCallBack tagged as BANNER.
 */
package com.gallezo.framework.AD.banner;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.gallezo.framework.AD.common.ADBase;
import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AD.common.FLADInfo;

import org.json.JSONObject;

public class BannerAD extends ADBase implements ATBannerListener {
    private static String TAG = "com.gallezo.framework.AD.banner.BannerAD";
    private static ADType adType = ADType.BANNER;
    private String ad_id;
    private final ATBannerView adInstance;

    public BannerAD(String ad_id) {
        this.ad_id = ad_id;
        adInstance = new ATBannerView(getActivity());
        adInstance.setPlacementId(ad_id);
        adInstance.setBannerAdListener(this);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Width is the display's width in pixels and height wraps the ad, so on a 1080-pixel-wide
        // screen the banner is 1080 pixels wide.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.BOTTOM;
        adInstance.setLayoutParams(layoutParam);
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        // View changes run on the UI thread, and the add, load and hide here run in that order, so
        // the banner is in the layout before it loads and stays GONE until showAd.
        getActivity().runOnUiThread(() -> {
            viewGroup.addView(adInstance);
        });
        loadAd();
        hideAd();
    }

    public void loadAd() {
        getActivity().runOnUiThread(adInstance::loadAd);
    }

    public void loadAd(String fun_tag) {
        loadAd();
    }

    public void showAd() {
        getActivity().runOnUiThread(() -> adInstance.setVisibility(View.VISIBLE));
    }

    public void showAd(String fun_tag) {
        // fun_tag is stored in the base class field before the view is made visible.
        this.fun_tag = fun_tag;
        showAd();
    }

    public void hideAd() {
        getActivity().runOnUiThread(() -> adInstance.setVisibility(View.GONE));
    }

    public boolean isAdReady() {
        return adInstance.checkAdStatus().isReady();
    }


    @Override
    public void onBannerLoaded() {
        // The loaded callback carries no ATAdInfo, so an empty FLADInfo is converted instead.
        JSONObject data = AdInfo2JSONObject(new FLADInfo());
        jsCallBack(adType, ADEventType.Loaded, data);
    }

    @Override
    public void onBannerFailed(AdError adError) {
        // A failure carries no ad info, so the placement id is sent with the error to tell which
        // banner failed.
        JSONObject data = AdError2JSONObject(ad_id, adError);
        jsCallBack(adType, ADEventType.LoadFailed, data);
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        JSONObject data = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType, ADEventType.Clicked, data);
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        JSONObject data = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType, ADEventType.Show, data);
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        JSONObject data = AdInfo2JSONObject(atAdInfo);
        jsCallBack(adType, ADEventType.Close, data);
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {

    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

    }
}
