/*
 * Checks that the device ids of the two anti-fraud SDKs reach the game script. The Shumei id is
 * first sent as a JS callback event while the activity starts, then as a script on
 * GAME_LAYER_INIT. The TongDun black box is sent as a script on GAME_LAYER_INIT and again,
 * different, on request.
 */
package com.gallezo.framework;

import static org.junit.Assert.*;

import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Safety.ShumeiDevice;
import com.gallezo.framework.Safety.TongDun;
import com.ishumei.smantifraud.SmAntiFraud;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafetyTest {
    /** First launch: the SDK's id is stored as seen and sent, then sent again on GAME_LAYER_INIT. */
    @Test
    public void shumeiIdReachesTheScript() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        // Registered before the activity starts so the first send is caught.
        EventManager.on(EventName.Event_JS_CALL_BACK, (n, d) -> sent.add(d));
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        String id = SmAntiFraud.getDeviceId();
        assertFalse(id.isEmpty());
        // The preference stores the flag 1, not the id itself.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("ShumeiDevice", 0).getString("shumei_id", ""));
        String session = "{\"CALL_BACK\":\"fl.adapter.onShuMeiSession\",\"shumeiid\":\"" + id + "\"}";
        // Compared as a string, so the key order CALL_BACK then shumeiid matters.
        assertEquals(session, sent.get(0).toString());
        EventManager.emit("GAME_LAYER_INIT", "{}");
        assertTrue(Logs.scripts().contains("fl.adapter.onShuMeiSession(" + session + ");"));
        ShumeiDevice.exitApp();
        assertTrue(Logs.scripts().contains("cc.game.end();"));
    }

    /** GAME_LAYER_INIT sends the SDK's black box; getTDMeiId sends a fresh one. */
    @Test
    public void tongDunBlackBoxReachesTheScript() throws Exception {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        EventManager.emit("GAME_LAYER_INIT", "{}");
        String box = tdBox();
        TongDun.getTDMeiId();
        String fresh = tdBox();
        // FMAgent counts its calls into each box, so the second call gives a different box.
        assertFalse(box.isEmpty() || fresh.isEmpty() || box.equals(fresh));
    }

    /**
     * Parses tdBox from the last onTongDunSession script by dropping the call prefix and the
     * closing two characters; get fails if none was sent.
     */
    private static String tdBox() throws Exception {
        String p = "fl.adapter.onTongDunSession(";
        String last = Logs.scripts().stream().filter(x -> x.startsWith(p)).reduce((a, b) -> b).get();
        return new JSONObject(last.substring(p.length(), last.length() - 2)).getString("tdBox");
    }
}
