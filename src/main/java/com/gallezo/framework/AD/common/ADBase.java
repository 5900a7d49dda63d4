/*
 * Forwards ad SDK callbacks both to the app event bus and to named JavaScript functions in the
 * Cocos2d-x layer. setAdListener stores a JSON map from event names to JS function names.
 * jsCallBack emits an EVENT_AD event wrapping ad type, event type, fun_tag and payload, then, when
 * a Cocos activity exists and the map has that event, evaluates a call to the mapped function. The
 * converter methods build those payloads from ad info, errors or both. Each stamps the fun_tag set
 * at that moment, which subclasses assign before loading or showing.
 */
package com.gallezo.framework.AD.common;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.gallezo.framework.Core.BaseApplication;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ADBase extends ClassBase {
    private static final String TAG = "ADBase";
    /**
     * The raw string is kept only to spot a repeated call with identical text, so it is not parsed
     * again.
     */
    private String mCallbackNameJson;
    private JSONObject mCallbackJsonObject;
    protected String fun_tag = "";
    public void setAdListener(String functionName) {
        // Null, empty or unchanged input is ignored. Invalid JSON throws before either field is
        // assigned, so the previous map stays active.
        if (!TextUtils.equals(mCallbackNameJson, functionName) && !TextUtils.isEmpty(functionName)) {
            try {
                mCallbackJsonObject = new JSONObject(functionName);
                mCallbackNameJson = functionName;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    protected void jsCallBack(final ADType adType,final ADEventType eventType, final JSONObject jsonObject){
        // The enum's toString must match a key in the map exactly, e.g. "Loaded" in
        // {"Loaded":"onAdLoaded"}.
        final String eventName = eventType.toString();
        // The bus event is sent before the activity check, so it goes out even when no Cocos
        // activity exists.
        sendEvent(adType,eventType,jsonObject);
        if (BaseApplication.cocos2dxActivity == null) {
            return;
        }
        if (mCallbackJsonObject != null && mCallbackJsonObject.has(eventName)) {

            try {
                // Builds the script text by appending the payload as the call argument. For
                // example, map {"Close":"cc.onClose"} and payload {"unit_id":"a"} give
                // cc.onClose({"unit_id":"a"});.
                String jsfunc = mCallbackJsonObject.optString(eventName)
                        + "(" + jsonObject.toString() + ");";
                // The script is queued onto the GL thread rather than evaluated on whatever thread
                // delivered the SDK callback.
                BaseApplication.cocos2dxActivity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(jsfunc));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    private void sendEvent(ADType adType,ADEventType eventType, JSONObject jsonObject) {
        JSONObject event = new JSONObject();
        try {
            event.put("ad_type",adType);
            event.put("event_type",eventType);
            event.put("fun_tag",fun_tag);
            // The caller's payload is nested under "params", so bus listeners see both the routing
            // fields and the original data.
            event.put("params",jsonObject);
            EventManager.emit(EventName.EVENT_AD,event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected JSONObject AdInfo2JSONObject(ATAdInfo adInfo){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("unit_id", adInfo.getAdsourceId());
            jsonObject.put("network_name", adInfo.getNetworkFirmId());
            jsonObject.put("revenue", adInfo.getPublisherRevenue());
            jsonObject.put("ad_format", adInfo.getTopOnAdFormat());
            jsonObject.put("fun_tag",fun_tag);

            // The ad info's toString is parsed as JSON. If it is not valid JSON, the exception is
            // caught and the object is returned with the earlier fields but no "params".
            JSONObject object = new JSONObject(adInfo.toString());
            jsonObject.put("params",object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * The unit id is taken as an argument, since an AdError alone supplies only code and message
     * fields here.
     */
    protected JSONObject AdError2JSONObject(String unit_id,AdError error){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("unit_id", unit_id);
            jsonObject.put("code", error.getCode());
            jsonObject.put("message", error.getDesc());
            jsonObject.put("fun_tag",fun_tag);

            JSONObject object = new JSONObject();
            object.put("FullErrorInfo",error.getFullErrorInfo());
            object.put("PlatformCode",error.getPlatformCode());
            object.put("PlatformMSG",error.getPlatformMSG());
            // Unlike the other converters, "params" here holds the serialized text of the nested
            // object, not the object, so receivers get a quoted JSON string.
            jsonObject.put("params",object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Merges the ad-info fields and the error code and message into one payload, with the same
     * parsed "params" as AdInfo2JSONObject.
     */
    protected JSONObject AdInfoAndError2JSONObject(ATAdInfo adInfo, AdError error){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("unit_id", adInfo.getAdsourceId());
            jsonObject.put("network_name", adInfo.getNetworkFirmId());
            jsonObject.put("revenue", adInfo.getPublisherRevenue());
            jsonObject.put("code", error.getCode());
            jsonObject.put("message", error.getDesc());
            jsonObject.put("ad_format", adInfo.getTopOnAdFormat());
            jsonObject.put("fun_tag",fun_tag);

            JSONObject object = new JSONObject(adInfo.toString());
            jsonObject.put("params",object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
