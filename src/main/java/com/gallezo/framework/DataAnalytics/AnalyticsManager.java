package com.gallezo.framework.DataAnalytics;

import android.os.SystemClock;

import com.obladex.android.riskcontrollib.DsAntiFraud;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager
{
    private static AnalyticsManager _ins = null;
    public  static Boolean isSend = false;
    /**
     * Lazy singleton without synchronization; concurrent first calls can create two instances.
     */
    public static AnalyticsManager ins() {
        if (_ins == null)
        {
            _ins = new AnalyticsManager();
        }
        return _ins;
    }

    public void init()
    {
        TalkingData.ins();
        Umeng.ins();
    }

    /**
     * params must be a JSON object string, otherwise a JSONException is thrown before anything is
     * emitted.
     */
    public static void sendEvent(String eventId, String params) throws JSONException
    {
        JSONObject paramsJson = new JSONObject(params);
        JSONObject data = new JSONObject();
        data.put("eventName",eventId);
        data.put("params",paramsJson);
        EventManager.emit(EventName.Event_Custom, data);
        // When isSend is set, the anti-fraud copy is sent after a 30 s delay on a new thread per
        // event, under the event's id.
        if(isSend){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(30000);
                    DsAntiFraud.sendEvent(eventId,data);
                }
            }).start();
        }

    }

    public static void sendEvent(String eventId) throws JSONException
    {
        sendEvent(eventId, "{}");
    }

    /**
     * 资源获取消耗情报Receive Spend，当前为空实现。
     * @param flowType 增减类型
     * @param currencyType 增减数值的对象类型
     * @param currentAmount 原有数量
     * @param reason 增减理由
     * @param itemId 增减物品
     */
    public static void trackResourceTrends(int flowType, String currencyType, int currentAmount, String reason, String itemId)
    {
    }

    /**
     * 游戏剧情统计
     * @param PlotName  剧情名称
     * @param PlotState 剧情状态，0 开始， 1 结束
     * @param PlotResult 结果， 0 失败，1 成功
     * @param params 附加参数
     */
    public static void gamePlot(String PlotName,int PlotState,int PlotResult,JSONObject params)
    {
        // A JSONException is only printed, so the event is still emitted with whatever fields were
        // added before the failure.
        JSONObject data = new JSONObject();
        try {
            data.put("name",PlotName);
            data.put("state",PlotState);
            data.put("result",PlotResult);
            data.put("params",params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.emit(EventName.Event_Plot, data);
    }
}
