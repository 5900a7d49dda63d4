/*
 * One Robolectric test of a banner's life. Setting the listener map leaves the ad loaded in a
 * hidden view, added last to the activity's content, and showAd and hideAd then switch its
 * visibility. Script callbacks are checked through Logs.scripts in the order they were sent.
 */
package com.gallezo.framework;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import com.anythink.banner.api.ATBannerView;
import com.gallezo.framework.AD.banner.BannerAD;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /** Loads hidden, shows with a Show callback, hides again. */
    @Test
    public void loadsHiddenThenShowsAndHides() {
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        BannerAD ad = new BannerAD("b1");
        ad.setAdListener("{\"Loaded\":\"onLoad\",\"Show\":\"onShow\"}");
        List<String> s = Logs.scripts();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The banner is taken to be the last child the content view received.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof ATBannerView);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(ad.isAdReady());
        // By now exactly one script has gone out: the Loaded callback mapped to onLoad.
        assertEquals(1, s.size());
        assertTrue(s.get(0).startsWith("onLoad({"));
        ad.showAd("top");
        s = Logs.scripts();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, s.size());
        // The fun_tag passed to showAd comes back inside the Show payload.
        assertTrue(s.get(1), s.get(1).startsWith("onShow({") && s.get(1).contains("\"fun_tag\":\"top\""));
        ad.hideAd();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
