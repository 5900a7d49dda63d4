/*
 * Runs the splash flow while a recorder keeps, in order, the AD_SPLASH event names and each
 * EVENT_AD as ad type plus event type. After a later start is marked, the game activity only
 * launches the splash activity. Creating that activity and idling the looper loads and shows the
 * ad, five more seconds dismiss it, and an empty unit id makes it fail. In both cases the splash
 * finishes and an interstitial preload follows.
 */
package com.gallezo.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.gallezo.framework.AD.ADManager;
import com.gallezo.framework.AD.splashAd.SplashAdShowActivity;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.SystemTools;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** A later start tags the user as not first and shows the splash, which finishes after dismiss or no fill; the interstitial preloads after each. */
    @Test
    public void splashShowsDismissesOrFailsThenInterstitialPreloads() {
        List<String> ev = new ArrayList<>();
        EventFunction rec = (n, d) -> ev.add(n == EventName.EVENT_AD ? d.opt("ad_type") + " " + d.opt("event_type") : n.name());
        for (EventName n : EventName.values()) if (n.name().startsWith("AD_SPLASH") || n == EventName.EVENT_AD) EventManager.on(n, rec);
        // Uses up the first start so the later tag reports isfirst=0.
        SystemTools.isFirstStart();
        ADManager.setUserTag();
        assertEquals(List.of("initCustomMap {isfirst=1}", "initCustomMap {isfirst=0}"),
                Logs.of("ATSDK").stream().filter(m -> m.startsWith("initCustomMap")).collect(Collectors.toList()));
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashAdShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppConfig.SPLASH_ID, intent.getStringExtra("unitId"));
        // Nothing yet: the ad loads only once the splash activity is created.
        assertTrue(ev.isEmpty());
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("AD_SPLASH_SHOW", "AD_SPLASH_LOADED", "INTERSTITIAL Loaded"), ev);
        assertEquals(1, ((android.view.ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        assertFalse(splash.isFinishing());
        // Advancing the looper five seconds brings the dismiss event and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("AD_SPLASH_DISMISS", ev.get(3));
        assertTrue(splash.isFinishing());
        // The same intent with an empty unit id makes the load fail.
        intent.putExtra("unitId", "");
        ev.clear();
        splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No Show or Loaded on failure, but the interstitial still preloads.
        assertEquals(List.of("AD_SPLASH_LOAD_FAILED", "INTERSTITIAL Loaded"), ev);
        assertTrue(splash.isFinishing());
    }
}
