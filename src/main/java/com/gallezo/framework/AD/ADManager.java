/*
 * Sets up the ad SDK and its helper libraries, then drives the app-start ad flow through events.
 * init fixes the WebView data directory for secondary processes, tags the channel and user,
 * initializes Stetho, Fresco and ATSDK, and subscribes to events last. When an activity is created
 * while BaseApplication.cocos2dxActivity is null, run adds the ad layout and then either opens the
 * splash activity or preloads an interstitial. A later splash loaded or failed event triggers that
 * same preload.
 */
package com.gallezo.framework.AD;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.gallezo.framework.AD.JSBridge.InterstitialJSBridge;
import com.gallezo.framework.AD.splashAd.SplashAdShowActivity;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.BaseApplication;
import com.gallezo.framework.Core.Common.ChannelManager;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.gallezo.framework.Core.Tools.SystemTools;
import com.gallezo.framework.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ADManager extends ClassBase implements EventFunction {
    private static String TAG = "com.gallezo.framework.AD.ADManager";
    private static ADManager _ins = null;

    /**
     * Lazily creates one shared instance on the first call; later calls return the same object.
     */
    public static ADManager ins() {
        if (_ins == null) {
            _ins = new ADManager();
        }
        return _ins;
    }

    public void init() {
        // Must run before anything in the process creates a WebView, because Android rejects a
        // data directory suffix set after that.
        setPrivilege();
        ATSDK.setChannel(ChannelManager.getApkChannel());
        // The channel and the custom user map are both handed to ATSDK before ATSDK.init below.
        setUserTag();
        Stetho.initializeWithDefaults(getContext());
        Fresco.initialize(getContext());
        ATSDK.integrationChecking(getContext());
        ATSDK.init(getContext(),
                AppConfig.App_Id,
                AppConfig.App_Key);
        // Subscribed last, so none of the handlers in run can fire before ATSDK.init has been
        // called.
        eventListening();
    }

    private void eventListening() {
        EventManager.on(EventName.AD_SPLASH_LOADED, this);
        EventManager.on(EventName.AD_SPLASH_LOAD_FAILED, this);
        EventManager.on(EventName.ACTIVITY_ON_CREATE, this);
    }

    @Override
    public void run(EventName event_name, JSONObject data) {
        // Either splash outcome leads to the interstitial preload, so the preload waits until the
        // splash attempt is over.
        if (event_name == EventName.AD_SPLASH_LOADED || event_name == EventName.AD_SPLASH_LOAD_FAILED) {
            loadOtherAd();
        } else if (event_name == EventName.ACTIVITY_ON_CREATE) {
            if (BaseApplication.cocos2dxActivity == null) {
                addLayout();
                // 非首次启动时才展示开屏广告
                if (!SystemTools.isFirstStart() && AppConfig.isShowSplash) {
                    splashAd(AppConfig.SPLASH_ID);
                } else {
                    // Example: on the first start isFirstStart is true, so no splash is shown and
                    // the interstitial preload starts at once.
                    loadOtherAd();
                }
            }
        }
    }


    private static void splashAd(String unitId) {
        Intent splashActivityIntent = new Intent(getContext(), SplashAdShowActivity.class);
        splashActivityIntent.putExtra("unitId", unitId);
        getActivity().startActivity(splashActivityIntent);
    }

    private void loadOtherAd() {
        InterstitialJSBridge.load(AppConfig.INTERSTITIAL_ID, "preload");
    }

    private static void addLayout() {
        // Inflates ad_layout into the current activity's content view; attachToRoot is true, so
        // each call adds another copy.
        ViewGroup viewGroup = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater.from(getContext()).inflate(R.layout.ad_layout, viewGroup, true);
    }

    private static void setPrivilege() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getContext().getPackageName();
            // A process whose name differs from the package is a secondary process, and it gets
            // its own WebView data directory named after that process.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public static void setUserTag() {
        Map<String, Object> map = new HashMap<>();
        // isfirst is 1 only until SystemTools.isFirstStart has used up the first-start flag.
        map.put("isfirst", getContext().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE).getBoolean("FIRST_START", true) ? 1 : 0);
        ATSDK.initCustomMap(map);
    }
}
