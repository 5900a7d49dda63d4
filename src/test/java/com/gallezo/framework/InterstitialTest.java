/*
 * Drives the interstitial bridge inside one game activity and reads back each script sent to the
 * engine from the log. The log keeps growing through the test, so the counts are cumulative. The
 * listener JSON maps event names to script function names, and every load or show answers through
 * the main looper, which Logs idles before reading.
 */
package com.gallezo.framework;

import static org.junit.Assert.*;

import com.gallezo.framework.AD.JSBridge.InterstitialJSBridge;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Returns the JSON argument of a script call by dropping the "fn(" prefix and the closing two
     * characters, so onLoad({"fun_tag":"lvl"}); parses as {"fun_tag":"lvl"}; it fails first if the
     * script calls another function.
     */
    static JSONObject arg(String script, String fn) throws Exception {
        assertTrue(script, script.startsWith(fn + "("));
        return new JSONObject(script.substring(fn.length() + 1, script.length() - 2));
    }

    /** Load and show reach the script; a null or unparsable listener keeps the map; an empty id fails. */
    @Test
    public void scriptLoadsShowsAndKeepsItsListener() throws Exception {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        InterstitialJSBridge.setAdListener("{\"Loaded\":\"onLoad\",\"Show\":\"onShow\"}");
        InterstitialJSBridge.load("i1", "lvl");
        assertEquals(1, Logs.scripts().size());
        assertTrue(InterstitialJSBridge.isAdReady("i1"));
        InterstitialJSBridge.show("i1", "win");
        assertEquals(2, Logs.scripts().size());
        assertFalse(InterstitialJSBridge.isAdReady("i1"));
        InterstitialJSBridge.setAdListener(null);
        InterstitialJSBridge.load("i1", "a");
        // Read only to idle the looper, so this load answers while the kept map is still in place.
        Logs.scripts();
        InterstitialJSBridge.setAdListener("{bad");
        InterstitialJSBridge.load("i1", "b");
        Logs.scripts();
        InterstitialJSBridge.setAdListener("{\"LoadFailed\":\"onFail\"}");
        // An empty placement id takes the failure path of StandInAdState, so the LoadFailed entry
        // fires.
        InterstitialJSBridge.load("", "e");
        List<String> s = Logs.scripts();
        assertEquals(5, s.size());
        String[][] want = {{"onLoad", "lvl"}, {"onShow", "win"}, {"onLoad", "a"}, {"onLoad", "b"}, {"onFail", "e"}};
        // Each script's fun_tag equals the second argument of the load or show that caused it, in
        // call order.
        for (int i = 0; i < 5; i++) assertEquals(want[i][1], arg(s.get(i), want[i][0]).getString("fun_tag"));
        JSONObject f = arg(s.get(4), "onFail");
        assertEquals("4001", f.getString("code"));
        assertEquals("placement id is empty", f.getString("message"));
    }
}
