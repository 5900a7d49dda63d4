/*
 * Base class for analytics adapters. The constructor subscribes the instance to seven events on
 * EventManager, and run unpacks each event's JSON payload into typed arguments for one abstract
 * hook per event, so subclasses never parse payloads. Each new instance registers again, so a
 * second instance receives every event twice. A missing field or a wrong type stops that event
 * with a printed JSONException, and its hook is not called.
 */
package com.gallezo.framework.DataAnalytics;

import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.ClassBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An analytics adapter: on construction it listens to the events that carry analytics and hands
 * their fields to the hooks its subclass implements.
 */
abstract class BaseAnalyticsClass extends ClassBase implements EventFunction
{
    /**
     * The listeners are live as soon as this runs, before the subclass constructor body has
     * executed.
     */
    BaseAnalyticsClass()
    {
        EventManager.on(EventName.Event_Custom, this);
        EventManager.on(EventName.EVENT_AD, this);
        EventManager.on(EventName.Event_Plot, this);
        EventManager.on(EventName.GET_DEVICE_INFO, this);
        EventManager.on(EventName.Event_Pay, this);
        EventManager.on(EventName.Event_Prop, this);
        EventManager.on(EventName.Event_Currency, this);
    }

    @Override
    public void run(EventName eventName, JSONObject data)
    {
        try {
            switch (eventName) {
                case Event_Custom:
                    // The payload must have an eventName string and a params object, e.g.
                    // {"eventName":"level_up","params":{"lv":3}}.
                    onCustomEvent(data.getString("eventName"), data.getJSONObject("params"));
                    break;
                case EVENT_AD:
                    // ad_type and event_type must spell an ADType and an ADEventType constant
                    // exactly, e.g. INTERSTITIAL and Loaded. Any other text makes valueOf throw
                    // IllegalArgumentException, which the catch below does not handle, so it
                    // reaches the emitter.
                    onAdEvent(ADType.valueOf(data.getString("ad_type")), ADEventType.valueOf(data.getString("event_type")),
                            data.getString("fun_tag"), data.getJSONObject("params"));
                    break;
                case Event_Plot:
                    // state and result are read as integers, e.g.
                    // {"name":"boss","state":1,"result":1,"params":{}}.
                    onPlotEvent(data.getString("name"), data.getInt("state"), data.getInt("result"), data.getJSONObject("params"));
                    break;
                case GET_DEVICE_INFO:
                    onDeviceID(data.getString("USER_ID"));
                    break;
                case Event_Pay:
                    // amount is read with getInt, so a fractional amount such as 6.9 reaches
                    // onPayEvent as 6.
                    onPayEvent(data.getString("type"), data.getString("orderId"), data.getInt("amount"),
                            data.getString("orderType"), data.getJSONObject("params"));
                    break;
                case Event_Prop:
                    // num is read as a double and boxed to Double for the hook; prop and currency
                    // payloads have the same shape.
                    onPropEvent(data.getString("name"), data.getInt("state"), data.getDouble("num"));
                    break;
                case Event_Currency:
                    onCurrencyEvent(data.getString("name"), data.getInt("state"), data.getDouble("num"));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void onCustomEvent(String eventId, JSONObject param) throws JSONException;

    public abstract void onAdEvent(ADType AdType, ADEventType EventType, String Name, JSONObject param) throws JSONException;

    public abstract void onPayEvent(String currentType, String orderID, int orderAmount, String OrderType, JSONObject param) throws JSONException;

    /**
     * No case in run calls onRegister, onLogin or onLogout.
     */
    public abstract void onRegister(String id, String type, String Other);

    public abstract void onLogin(String id, String type, String Other);

    public abstract void onLogout();

    public abstract void onDeviceID(String id) throws JSONException;

    protected abstract void onPlotEvent(String Type, int PlotState, int PlotResult, JSONObject param) throws JSONException;

    public abstract void onPropEvent(String PropName, int PropState, Double Num) throws JSONException;

    public abstract void onCurrencyEvent(String PropName, int PropState, Double Num) throws JSONException;
}
