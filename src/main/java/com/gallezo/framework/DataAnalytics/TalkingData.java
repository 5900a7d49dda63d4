/*
 * Forwards framework analytics callbacks to the TalkingData TCAgent SDK. The lazily built
 * singleton initialises the SDK with the configured key and the APK channel. Custom, ad, prop,
 * currency and device-id events all go through onCustomEvent, which flattens a JSON object into a
 * string map. Plot events build their own map and name, pay events map order states to TCAgent
 * order calls, and the register, login and logout hooks do nothing.
 */
package com.gallezo.framework.DataAnalytics;

import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Common.ChannelManager;
import com.gallezo.framework.Pay.OrderState;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TalkingData extends BaseAnalyticsClass
{
    private static TalkingData _ins = null;

    public static TalkingData ins()
    {
        // Not synchronized. The first call runs the constructor and so initialises the SDK.
        if (_ins == null)
        {
            _ins = new TalkingData();
        }
        return _ins;
    }

    TalkingData()
    {
        TCAgent.LOG_ON = false;
        String channel = ChannelManager.getApkChannel();
        TCAgent.init(getContext(), AppConfig.TalkingDataKey, channel);
        TCAgent.setReportUncaughtExceptions(true);
    }

    @Override
    public void onCustomEvent(String eventId, JSONObject param) throws JSONException
    {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> iter = param.keys();
        while (iter.hasNext()) {
          String key = iter.next();
          // Every value is sent as its string form, so 3 becomes "3" and a nested object becomes
          // its JSON text. The label argument is left "".
          String value = param.getString(key);
          map.put(key,value);
        }
        TCAgent.onEvent(getContext(), eventId, "", map);
    }

    @Override
    public void onAdEvent(ADType AdType, ADEventType EventType, String Name, JSONObject param) throws JSONException
    {
        // Enum texts X and Y with Name "home", for example, give the event name "X_Y_home".
        String name = AdType + "_" + EventType + "_" + Name;
        onCustomEvent(name, param);
    }

    @Override
    public void onPayEvent(String currentType,String orderID,int orderAmount,String OrderType,JSONObject param) throws JSONException {
          String orderPaySucc = OrderState.ORDER_PAY_SUCCESS.toString();
          String placeOrder = OrderState.PLACE_ORDER.toString();
          String orderCancel = OrderState.CANCEL_ORDER.toString();
          // States are matched by their toString text, and any other state is ignored.
          if(currentType.equals(placeOrder)){
              TCAgent.onPlaceOrder(orderID,orderAmount,OrderType);
          }else if(currentType.equals(orderCancel)){
              TCAgent.onCancelOrder(orderID,orderAmount,OrderType);
          }else if(currentType.equals(orderPaySucc)){
              // getString throws JSONException when paymentType is missing, and an empty value
              // skips the report.
              String paymentType = param.getString("paymentType");
              if(paymentType.equals("")) return;
              TCAgent.onOrderPaySucc(orderID,orderAmount,OrderType,paymentType);
          }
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
        JSONObject j = new  JSONObject();
        j.put("id", id);
        onCustomEvent("Device_ID", j);
    }

    @Override
    protected void onPlotEvent(String Type,int PlotState,int PlotResult,JSONObject param)throws JSONException
    {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> iter = param.keys();
        map.put("name",Type);
        map.put("state",PlotState);
        map.put("result",PlotResult);
        // Keys copied below overwrite these four entries when param has the same names.
        map.put("params",param);

        while (iter.hasNext()) {
            String key = iter.next();
            String value = param.getString(key);
            map.put(key, value);
        }
        // State 0 means start and any other value finish. Result 0 means fail and any other value
        // win. "Ch1", 1, 1 gives "Plot_Ch1_完成_胜利".
        String PlotStateStr = PlotState == 0 ? "开始" : "完成";
        String PlotResultStr = PlotResult == 0 ? "失败" : "胜利";
        String EventName = "Plot_" + Type + "_" + PlotStateStr + "_" + PlotResultStr;
        TCAgent.onEvent(getContext(), EventName, "", map);
    }

    @Override
    public void onPropEvent(String PropName,int PropState,Double Num)throws JSONException
    {
       // 0 maps to "use" and any other value to "get", giving the events "use_Prop" or "get_Prop".
       // Num reaches TCAgent as a string such as "3.0".
       String PropStateStr =(PropState == 0) ? "use" : "get";
       String EventName = PropStateStr + "_Prop";
       JSONObject param = new JSONObject();
       param.put("name",PropName);
       param.put("count",Num);
       param.put("state",PropStateStr);
       onCustomEvent(EventName,param);
    }

    @Override
    public void onCurrencyEvent(String PropName,int PropState,Double Num)throws JSONException
    {
       String PropStateStr =(PropState == 0) ? "use" : "get";
       // Same mapping as props, giving "use_Currency" or "get_Currency".
       String EventName = PropStateStr + "_Currency";
       JSONObject param = new JSONObject();
       param.put("name",PropName);
       param.put("count",Num);
       param.put("state",PropStateStr);
       onCustomEvent(EventName,param);
    }

    public void onPageStart(String pageName)
    {
        // Pairs with onPageEnd under the same page name.
        TCAgent.onPageStart(getContext(),pageName);
    }

    public void onPageEnd(String pageName)
    {
        TCAgent.onPageEnd(getContext(),pageName);
    }
}
