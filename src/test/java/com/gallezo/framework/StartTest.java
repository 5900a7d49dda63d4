/*
 * Starts the game activity and checks what that start brings: one view added to the content, an
 * INTERSTITIAL Loaded event tagged preload, and script callbacks sent to the engine only once the
 * activity exists.
 */
package com.gallezo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.gallezo.framework.Core.BaseApplication;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void gameActivityGetsTheAdLayoutThePreloadAndTheScriptCallbacks() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        List<JSONObject> adEvents = new ArrayList<>();
        EventManager.on(EventName.EVENT_AD, (name, data) -> adEvents.add(data));
        // Sent before any game activity exists; the empty script log after setup shows it was
        // dropped, not queued.
        EventManager.emit("Event_JS_CALL_BACK", "{\"CALL_BACK\":\"fn\",\"n\":1}");

        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(Logs.scripts().isEmpty());
        assertEquals("INTERSTITIAL", adEvents.get(0).get("ad_type").toString());
        assertEquals("Loaded", adEvents.get(0).get("event_type").toString());
        assertEquals("preload", adEvents.get(0).getString("fun_tag"));

        EventManager.emit("Event_JS_CALL_BACK", "{\"CALL_BACK\":\"fn\",\"n\":1}");
        // A callback goes out as CALL_BACK(data); with the whole JSON, the CALL_BACK key included.
        assertEquals(List.of("fn({\"CALL_BACK\":\"fn\",\"n\":1});"), Logs.scripts());
        assertEquals(BaseApplication.cocos2dxActivity, game);
    }
}
