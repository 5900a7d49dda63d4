package com.gallezo.framework;

import com.gallezo.framework.Core.Event.EventManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part and no more: Robolectric creates the application from the manifest, the game's
 * activity opens, the game's script emits GAME_LAYER_INIT, and the scripts that reached the engine
 * are printed. Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Opening the game's activity first lets BaseApplication record it, so the callback
        // scripts have an activity to run on.
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // Throws if the name is not an EventName constant or the data is not a JSON object text.
        EventManager.emit("GAME_LAYER_INIT", "{}");
        for (String script : Logs.scripts()) {
            System.out.println("script: " + script);
        }
    }
}
