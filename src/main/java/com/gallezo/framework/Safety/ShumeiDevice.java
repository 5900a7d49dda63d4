/*
 * Sets up the SmAntiFraud device-ID SDK in the app's main process and passes the device ID to the
 * script layer as a JSON callback event. The constructor runs init, which configures and creates
 * the SDK, registers a server-ID callback and subscribes sendSession to GAME_LAYER_INIT. The
 * static deviceId is shared by all of these. It is filled at startup when a stored flag is
 * present, or later by getShuMeiId once the SDK reports success. sendSession and sendDeviceId emit
 * the same payload, so the script can receive the ID on game-layer init, on SDK success, or both.
 */
package com.gallezo.framework.Safety;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.BaseApplication;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.ishumei.smantifraud.SmAntiFraud;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ShumeiDevice extends ClassBase {

    /**
     * Stays empty until init finds the stored flag or the server-ID callback succeeds, so an early
     * sendSession sends an empty string.
     */
    private static String deviceId = "";
    private static String processName = "";

    public ShumeiDevice() {
        init();
    }

    /**
     * Finds this process's name by matching its pid in the running-process list, and caches the
     * match in processName. Returns null when no entry matches.
     */
    String getCurProcessName() {
        int curProcessPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processInfoList) {
            if (runningAppProcessInfo.pid == curProcessPid) {
                processName = runningAppProcessInfo.processName;
                return processName;
            }
        }
        return null;
    }

    private void init() {
        // Only the process whose name equals the package name sets up the SDK. Other processes of
        // the app skip all of it and keep deviceId empty.
        if (getContext().getPackageName().equals(getCurProcessName())) {
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            //告诉SDK你的组织标识
            option.setOrganization(AppConfig.SM_ORG_KEY);
            //告诉SDK你的appId标识
            option.setAppId(AppConfig.SM_APP_KEY);
            //告诉SDK你的推送公钥
            option.setPublicKey(AppConfig.SM_PUB_KEY);
            //指定SDK的加密标准版本
            option.setEncryptVer(SmAntiFraud.EncryptVer.V3);
            // Once the SDK has the id, getShuMeiId marks the first launch and hands it to the script.
            SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                @Override
                public void onSuccess(String serverId) {
                    // The serverId argument is ignored; the ID is read again through getDeviceId.
                    getShuMeiId();
                }

                // Errors are dropped, so deviceId keeps whatever init set.
                @Override
                public void onError(int errCode) {
                }
            });
            //调用SmantiFraud的create函数初始化
            SmAntiFraud.create(getContext(), option);
            // Subscribed before the SDK reports, so a game-layer init that fires first sends
            // whatever deviceId holds at that moment.
            EventManager.on(EventName.GAME_LAYER_INIT, sendSession);
            // 非首次启动时直接读取设备ID
            SharedPreferences preferences = getContext().getSharedPreferences("ShumeiDevice", Context.MODE_PRIVATE);
            String shumeiFlag = preferences.getString("shumei_id", "");
            // Only getShuMeiId writes this flag. On a first launch the read here is skipped and
            // the ID comes through the callback instead.
            if (shumeiFlag != "") {
                deviceId = SmAntiFraud.getDeviceId();
            }
        }
    }

    /**
     * A JSONException is only printed, and the event is still emitted with whatever keys were
     * already put.
     */
    private static EventFunction sendSession = new EventFunction() {
        @Override
        public void run(EventName eventName, JSONObject detail) {
            JSONObject object = new JSONObject();
            try {
                object.put("CALL_BACK", "fl.adapter.onShuMeiSession");
                object.put("shumeiid", deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventManager.emit(EventName.Event_JS_CALL_BACK, object);
        }
    };

    private static void getShuMeiId() {
        SharedPreferences preferences = getContext().getSharedPreferences("ShumeiDevice", Context.MODE_PRIVATE);
        //第一次运行游戏时候
        if (preferences.getString("shumei_id", "") == "") {
            SharedPreferences.Editor mEditor = preferences.edit();
            // The value only marks that an ID was obtained once; the ID itself is not stored here.
            mEditor.putString("shumei_id", "1");
            // commit writes synchronously, so the flag is already on disk when the next launch
            // runs init.
            mEditor.commit();//提交数据
        }

        deviceId = SmAntiFraud.getDeviceId();
        sendDeviceId();
    }

    private static void sendDeviceId() {
        JSONObject object = new JSONObject();
        try {
            object.put("CALL_BACK", "fl.adapter.onShuMeiSession");
            object.put("shumeiid", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.emit(EventName.Event_JS_CALL_BACK, object);
    }

    /**
     * Ends the game through the Cocos JavaScript bridge on the GL thread; the SDK state is left
     * untouched.
     */
    public static void exitApp() {
        BaseApplication.cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.end();");
            }

        });
    }
}
