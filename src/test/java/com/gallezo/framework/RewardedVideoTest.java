/*
 * Follows a rewarded video from a load asked for before login, through login and show, to what
 * leaves the app: the reward script, two JSON posts to a local MockWebServer and a MobclickAgent
 * log line. The show id of the adShow post ties these together. The running task list is set first
 * so the top activity's class name can be checked in the report.
 */
package com.gallezo.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import com.gallezo.framework.AD.JSBridge.RewardedVideoJSBridge;
import com.gallezo.framework.Core.Event.EventManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    /** Loads only after login; show rewards the script, posts adShow/adFinish and reports vvvlll to Umeng. */
    @Test
    public void loadsAfterLoginThenRewardsPostsAndReports() throws Exception {
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(game, Cocos2dxActivity.class);
        // The reported ggggg value is checked against the top activity of this single task.
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        MockWebServer server = new MockWebServer();
        // One empty response for each of the two expected posts, adShow and adFinish.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        AppConfig.AD_EVENT_URL = server.url("/").toString();
        AppConfig.TRAFFIC_GROUP = "{\"grp\":\"b\"}";
        RewardedVideoJSBridge.setAdListener("{\"Reward\":\"onReward\"}");
        RewardedVideoJSBridge.load("r1", "t");
        Logs.scripts();
        // Before login the load has not made the ad ready.
        assertFalse(RewardedVideoJSBridge.isAdReady("r1"));
        AppConfig.fl_user_id = "u7";
        // After login the load runs with the user id passed as a local extra.
        EventManager.emit("Event_Login", "{}");
        assertTrue(Logs.of("ATRewardVideoAd").contains("local extra {user_id=u7}"));
        assertTrue(RewardedVideoJSBridge.isAdReady("r1"));
        String tag = Logs.of("ATSDK").stream().filter(m -> m.contains("isfirst=0")).findFirst().get();
        // The ATSDK tag carrying isfirst=0 also carries grp=b from the traffic group.
        assertTrue(tag, tag.contains("grp=b"));
        RewardedVideoJSBridge.show("r1", "s");
        List<String> s = Logs.scripts();
        assertEquals(1, s.size());
        assertTrue(s.get(0), s.get(0).startsWith("onReward({") && s.get(0).contains("\"fun_tag\":\"s\""));
        Map<String, JSONObject> posts = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            // takeRequest gives null after 10 seconds without a request, which fails at getBody;
            // keying the posts by event makes their order irrelevant.
            RecordedRequest r = server.takeRequest(10, TimeUnit.SECONDS);
            JSONObject p = new JSONObject(r.getBody().readUtf8());
            posts.put(p.getString("event"), p);
        }
        server.shutdown();
        String showId = posts.get("adShow").getString("show_id");
        for (JSONObject p : posts.values()) {
            assertEquals(showId, p.getString("show_id"));
            assertEquals("r1", p.getString("code_id"));
            assertTrue(p.getString("shumei_token").startsWith("SM"));
            // The black box starts with TD, as the ones FMAgent builds do.
            assertTrue(p.getString("black_box").startsWith("TD"));
        }
        assertEquals(Set.of("adShow", "adFinish"), posts.keySet());
        String um = Logs.of("MobclickAgent").stream().filter(m -> m.contains("vvvlll")).findFirst().get();
        assertTrue(um, um.contains("ccccc=r1") && um.contains("ssssss=" + showId)
                && um.contains("ggggg=" + Cocos2dxActivity.class.getName()));
    }
}
