/*
 * Full-screen activity that loads and shows one splash ad unit, whose id comes from the "unitId"
 * intent extra. It sizes the ad container to the screen and passes that width and height to the
 * ad. Ad callbacks become ADInfo or ADError JSON, sent out through EventManager. After a dismiss
 * or a no-fill error the activity finishes itself, but only through jumpToMainActivity, which
 * works with onPause and onResume so that finish happens while the activity is in the foreground.
 */
package com.gallezo.framework.AD.splashAd;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.gallezo.framework.AD.common.ADError;
import com.gallezo.framework.AD.common.ADInfo;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.R;

import java.util.HashMap;
import java.util.Map;

public class SplashAdShowActivity extends Activity implements ATSplashAdListener {

    private static String TAG = SplashAdShowActivity.class.getName();
//  是否可以跳转
    private boolean canJump;
//    设置开屏展示容器
    private FrameLayout container;
    private String ad_id;
    private boolean hasHandledJump = false;
//  创建实例
    private ATSplashAd splashAd;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the intent has no "unitId" extra.
        ad_id = getIntent().getStringExtra("unitId");
        setContentView(R.layout.splash_ad_show);
        container = findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        int orientation = this.getResources().getConfiguration().orientation;
        // All three branches give the container the full screen width and height; only the
        // requested orientation differs, and an undefined orientation counts as portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            params.width = this.getResources().getDisplayMetrics().widthPixels;
            params.height = this.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = this.getResources().getDisplayMetrics().widthPixels;
            params.height = this.getResources().getDisplayMetrics().heightPixels;
        }
        else{
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = this.getResources().getDisplayMetrics().widthPixels;
            params.height = this.getResources().getDisplayMetrics().heightPixels;
        }

//兜底广告源请求参数
        ATMediationRequestInfo requestInfo = new TTATRequestInfo("YOUR_TT_APP_ID","YOUR_TT_SLOT_ID",false);

        // The fallback request is tagged with SPLASH_ID as its ad source id.
        requestInfo.setAdSourceId(AppConfig.SPLASH_ID);
//        获取sdk实例
        splashAd = new ATSplashAd(SplashAdShowActivity.this, ad_id, requestInfo, SplashAdShowActivity.this, 5000);

//        广告尺寸
        Map<String, Object> map = new HashMap<>();

        // Takes the width and height set just above, so the ad is asked to fill the screen.
        map.put("key_width", params.width);
        map.put("key_height", params.height);
        splashAd.setLocalExtra(map);



        // A cached ready ad is shown at once; otherwise loadAd starts a load, and onAdLoaded shows
        // the ad when it arrives.
        if (splashAd.isAdReady()) {
            splashAd.show(SplashAdShowActivity.this, container);
        } else {
            splashAd.loadAd();
        }

        //开屏广告预加载检测
        ATSplashAd.checkSplashDefaultConfigList(SplashAdShowActivity.this, ad_id, null);
    }

    @Override
    public void onAdLoaded() {

        // Shows before the loaded event is emitted. Network and revenue are empty because this
        // callback has no ATAdInfo.
        splashAd.show(SplashAdShowActivity.this, container);
//            广告加载成功通知
        ADInfo adInfo = new ADInfo();
        adInfo.unit_id = ad_id;
        adInfo.network_name = "";
        adInfo.revenue = "";
        adInfo.ad_format = "SPLASH";
        EventManager.emit(EventName.AD_SPLASH_LOADED, adInfo.toJson());
    }

    @Override
    public void onNoAdError(AdError adError) {
        //开屏展示失败回调，当开屏广告都没有填充时会回调
        ADError ad_error = new ADError();
        ad_error.unit_id = ad_id;
        ad_error.code = adError.getCode();
        ad_error.message =  adError.getDesc();
        ad_error.ad_format = "SPLASH";
        // 广告加载失败通知
        EventManager.emit(EventName.AD_SPLASH_LOAD_FAILED, ad_error.toJson());
        // With no fill there is no ad to dismiss, so this path has to leave the splash screen
        // itself.
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
//        广告展示回调
        ADInfo adInfo = new ADInfo();
        adInfo.unit_id = atAdInfo.getAdsourceId();
        // Appending "" turns the numeric firm id and the revenue into strings for ADInfo.
        adInfo.network_name = atAdInfo.getNetworkFirmId() + "";
        adInfo.revenue = atAdInfo.getPublisherRevenue() + "";
        adInfo.ad_format = atAdInfo.getTopOnAdFormat();
        // 广告展示通知
        EventManager.emit(EventName.AD_SPLASH_SHOW, adInfo.toJson());
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
//        广告点击回调
        ADInfo adInfo = new ADInfo();
        adInfo.unit_id = atAdInfo.getAdsourceId();
        adInfo.network_name = atAdInfo.getNetworkFirmId() + "";
        adInfo.revenue = atAdInfo.getPublisherRevenue() + "";
        adInfo.ad_format = atAdInfo.getTopOnAdFormat();
        // 广告点击通知
        EventManager.emit(EventName.AD_SPLASH_CLICK, adInfo.toJson());
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
//        广告关闭回调，应该主动跳转的主页面
        ADInfo adInfo = new ADInfo();
        adInfo.unit_id = atAdInfo.getAdsourceId();
        adInfo.network_name = atAdInfo.getNetworkFirmId() + "";
        adInfo.revenue = atAdInfo.getPublisherRevenue() + "";
        adInfo.ad_format = atAdInfo.getTopOnAdFormat();
        // 广告关闭通知
        EventManager.emit(EventName.AD_SPLASH_DISMISS, adInfo.toJson());
        // Dismiss and no-fill are the only callbacks that leave the splash screen.
        jumpToMainActivity();
    }



    /**
     * Two calls are needed to finish. The first call only sets canJump. When paused, the next
     * onResume makes the second call. hasHandledJump makes sure finish() runs at most once.
     */
    public void jumpToMainActivity() {
        // While the activity is resumed, canJump is already true from onResume, so a dismiss
        // finishes at once. While it is paused, canJump is false, so the call only sets it, and
        // the next onResume makes the call that finishes.
        if (!canJump) {
            canJump = true;
            return;
        }

        if (!hasHandledJump) {
            hasHandledJump = true;
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canJump is still false, so nothing is finished. After a pause it is
        // true only if jumpToMainActivity ran during the pause.
        if (canJump) {
            jumpToMainActivity();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a dismiss that arrives in the background from finishing before the activity comes
        // back.
        canJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashAd is null if onCreate did not get as far as creating it.
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }

}
