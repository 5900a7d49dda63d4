/*
 * Robolectric tests that drive analytics through its public entry points and check what each SDK
 * received, read back from Logs by SDK name. They cover custom events reaching both adapters, plot
 * and ad event names, the three order stages, and the delayed copy sent while
 * AnalyticsManager.isSend is set. A test that changes a static flag restores it itself.
 */
package com.gallezo.framework;

import static org.junit.Assert.*;

import android.os.SystemClock;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.DataAnalytics.AnalyticsManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void customEventReachesBothAdaptersAndBadParamsThrow() throws Exception {
        AnalyticsManager.sendEvent("level_up", "{\"lv\":3}");
        assertTrue(Logs.of("TCAgent").contains("onEvent level_up  {lv=3}"));
        assertEquals(List.of("onEventObject level_up {lv=3}"), Logs.of("MobclickAgent"));
        // A JSON array where an object is expected throws before Umeng is called, which is why the
        // next line finds Umeng's log still at one entry.
        assertThrows(JSONException.class, () -> AnalyticsManager.sendEvent("bad", "[1]"));
        assertEquals(1, Logs.of("MobclickAgent").size());
    }

    /** Plot names from state / result; an interstitial Loaded event carries its fun_tag. */
    @Test
    public void plotAndAdEventNames() {
        AnalyticsManager.gamePlot("boss", 0, 0, new JSONObject());
        AnalyticsManager.gamePlot("boss", 1, 1, new JSONObject());
        // After the game activity is set up, the interstitial Loaded event tagged preload is
        // expected in TalkingData's log.
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        String td = String.join("\n", Logs.of("TCAgent"));
        assertTrue(td.contains("onEvent Plot_boss_开始_失败 "));
        assertTrue(td.contains("onEvent Plot_boss_完成_胜利 "));
        assertTrue(td.contains("onEvent INTERSTITIAL_Loaded_preload "));
    }

    @Test
    public void payEventsAndDroppedSuccessWithoutPaymentType() throws Exception {
        for (String t : new String[]{"PLACE_ORDER", "CANCEL_ORDER", "ORDER_PAY_SUCCESS"})
            EventManager.emit("Event_Pay", "{type:" + t + ",orderId:o1,amount:6,orderType:CNY,params:{paymentType:''}}");
        List<String> td = Logs.of("TCAgent");
        assertTrue(td.contains("onPlaceOrder o1 6 CNY"));
        assertTrue(td.contains("onCancelOrder o1 6 CNY"));
        // A success with an empty paymentType is not reported to TalkingData.
        assertFalse(String.join("\n", td).contains("onOrderPaySucc"));
        EventManager.emit("Event_Pay", "{type:ORDER_PAY_SUCCESS,orderId:o2,amount:6,orderType:CNY,params:{paymentType:wx}}");
        assertTrue(Logs.of("TCAgent").contains("onOrderPaySucc o2 6 CNY wx"));
    }

    /** The anti-fraud copy goes out under the event's id after 30 s of the clock. */
    @Test
    public void isSendSendsAntiFraudCopyAfter30s() throws Exception {
        long t0 = SystemClock.uptimeMillis();
        // Reset right after the send so later tests run without it; the delayed copy is already
        // scheduled by then.
        AnalyticsManager.isSend = true;
        AnalyticsManager.sendEvent("boss", "{\"hp\":1}");
        AnalyticsManager.isSend = false;
        List<String> ds = Logs.of("DsAntiFraud");
        // Polls at most 500 times, 10 ms apart, until the copy is logged.
        for (int i = 0; i < 500 && ds.isEmpty(); i++) {
            Thread.sleep(10);
            ds = Logs.of("DsAntiFraud");
        }
        assertEquals(List.of("sendEvent boss {\"eventName\":\"boss\",\"params\":{\"hp\":1}}"), ds);
        // SystemClock uptime must have moved on by the full 30 s.
        assertTrue(SystemClock.uptimeMillis() - t0 >= 30000);
    }
}
