package com.gallezo.framework.Core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gallezo.framework.AD.ADManager;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.gallezo.framework.DataAnalytics.AnalyticsManager;
import com.gallezo.framework.Safety.ShumeiDevice;
import com.gallezo.framework.Safety.TongDun;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The application the host creates: sets up the framework and follows the activities, keeping
 * the one in front for ClassBase and the game's activity for the script callbacks.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds only the first Cocos2dxActivity created while none is held; cleared when that one is
     * destroyed.
     */
    public static Cocos2dxActivity cocos2dxActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything created below can read it through ClassBase.
        ClassBase.setContext(this);
        registerActivityLifecycleCallbacks(this);
        // Registered before the managers start, because emit drops events that have no listener
        // yet.
        EventManager.on(EventName.Event_JS_CALL_BACK, jsCallBack);
        if (AppConfig.isOpenAD) {
            ADManager.ins().init();
        }
        if (AppConfig.isOpenDataAnalytics) {
            AnalyticsManager.ins().init();
        }
        new ShumeiDevice();
        new TongDun();
    }

    /**
     * A payload {"CALL_BACK": "fn", ...} becomes the script fn({...}); on the GL thread; nothing
     * runs while no game activity exists.
     */
    private final EventFunction jsCallBack = (eventName, data) -> {
        if (cocos2dxActivity == null) {
            return;
        }
        // e.g. {"CALL_BACK":"onLoad","x":1} gives onLoad({"CALL_BACK":"onLoad","x":1}); the whole
        // object is passed, key included. A missing key gives an empty function name.
        String script = data.optString("CALL_BACK") + "(" + data + ");";
        // The script engine is only touched on the GL thread; the text is built beforehand, so
        // later changes to data do not reach it.
        cocos2dxActivity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ClassBase.setActivity(activity);
        // Posted so that it runs once the activity's own onCreate has finished and set its content.
        new Handler(Looper.getMainLooper()).post(() -> {
            EventManager.emit(EventName.ACTIVITY_ON_CREATE, new JSONObject());
            // The event goes out before the game activity is recorded, so scripts its listeners
            // request at once for the first game activity are dropped.
            if (activity instanceof Cocos2dxActivity && cocos2dxActivity == null) {
                cocos2dxActivity = (Cocos2dxActivity) activity;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on resume too, so ClassBase follows the activity returned to, not only the one
        // created last.
        ClassBase.setActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the held activity clears the field; destroying any other activity leaves it.
        if (activity == cocos2dxActivity) {
            cocos2dxActivity = null;
        }
    }
}
