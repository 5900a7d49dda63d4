/*
 * Umeng adapter, created once through ins(). Construction first subscribes to the analytics events
 * through the base constructor, then initialises the SDK with the app key and the manifest
 * channel. Every report ends in onCustomEvent, which flattens the params object into a string map
 * and sends it with MobclickAgent.onEventObject. Ad, plot, device, prop and currency hooks
 * therefore arrive as custom events with composed names, while the payment, register, login and
 * logout hooks send nothing.
 */
package com.gallezo.framework.DataAnalytics;

import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Common.ChannelManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Umeng adapter: its constructor initialises the SDK with the APK channel; every report is a
 * custom event.
 */
class Umeng extends BaseAnalyticsClass
{
    private static Umeng _ins = null;

    public static Umeng ins()
    {
        // One instance only, because each construction adds another full set of event listeners.
        if (_ins == null)
        {
            _ins = new Umeng();
        }
        return _ins;
    }

    Umeng()
    {
        // Runs after the base constructor has registered the listeners, and getContext needs
        // ClassBase's context to be set already.
        UMConfigure.init(getContext(), AppConfig.UmengAppKey, ChannelManager.getApkChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    public void onCustomEvent(String eventId, JSONObject param) throws JSONException
    {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> iter = param.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // getString turns every value into text, so {"lv":3} is sent as lv="3", and a nested
            // object is sent as its JSON text.
            map.put(key, param.getString(key));
        }
        MobclickAgent.onEventObject(getContext(), eventId, map);
    }

    @Override
    public void onAdEvent(ADType AdType, ADEventType EventType, String Name, JSONObject param) throws JSONException
    {
        // E.g. INTERSTITIAL, Loaded and preload give the event id INTERSTITIAL_Loaded_preload.
        onCustomEvent(AdType + "_" + EventType + "_" + Name, param);
    }

    /**
     * The Umeng SDK has no order reports; payments go to TalkingData only.
     */
    @Override
    public void onPayEvent(String currentType, String orderID, int orderAmount, String OrderType, JSONObject param)
    {
    }

    @Override
    public void onRegister(String id, String type, String Other)
    {
    }

    @Override
    public void onLogin(String id, String type, String Other)
    {
    }

    @Override
    public void onLogout()
    {
    }

    @Override
    public void onDeviceID(String id) throws JSONException
    {
        // put returns the same object, so the id is sent as the custom event Device_ID with {id:
        // ...}.
        onCustomEvent("Device_ID", new JSONObject().put("id", id));
    }

    @Override
    protected void onPlotEvent(String Type, int PlotState, int PlotResult, JSONObject param) throws JSONException
    {
        // Only 0 takes the first label and any other value takes the second, so boss with 1 and 1
        // gives Plot_boss_完成_胜利.
        String PlotStateStr = PlotState == 0 ? "开始" : "完成";
        String PlotResultStr = PlotResult == 0 ? "失败" : "胜利";
        onCustomEvent("Plot_" + Type + "_" + PlotStateStr + "_" + PlotResultStr, param);
    }

    @Override
    public void onPropEvent(String PropName, int PropState, Double Num) throws JSONException
    {
        onCountEvent("_Prop", PropName, PropState, Num);
    }

    @Override
    public void onCurrencyEvent(String PropName, int PropState, Double Num) throws JSONException
    {
        onCountEvent("_Currency", PropName, PropState, Num);
    }

    /**
     * As TalkingData reports them: "use" for state 0, "get" for any other.
     */
    private void onCountEvent(String suffix, String PropName, int PropState, Double Num) throws JSONException
    {
        String PropStateStr = (PropState == 0) ? "use" : "get";
        JSONObject param = new JSONObject();
        param.put("name", PropName);
        param.put("count", Num);
        param.put("state", PropStateStr);
        // E.g. prop gem with state 1 and num 5.0 is sent as get_Prop with name gem, count "5.0"
        // and state get.
        onCustomEvent(PropStateStr + suffix, param);
    }
}
