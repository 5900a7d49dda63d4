/*
 * Checks how the native ad bridge handles views in one game activity. A ready ad is drawn into the
 * activity's content view, found by its title id, and each Show or Close goes out as a script
 * through the listener map. Hide, a new show and a click on the dislike view each remove the drawn
 * ad; the script counts show which of them also send Close.
 */
package com.gallezo.framework;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.gallezo.framework.AD.JSBridge.NativeJSBridge;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /** Show renders into the content view, hide removes it silently, a new show clears the shown ad, dislike removes it and sends Close. */
    @Test
    public void showHideAndDislike() {
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        NativeJSBridge.setAdListener("{\"Show\":\"onShow\",\"Close\":\"onClose\"}");
        NativeJSBridge.load("n1", "t");
        // Idles the looper so the load answers before isAdReady is read.
        Logs.scripts();
        assertTrue(NativeJSBridge.isAdReady("n1"));
        NativeJSBridge.show("n1");
        TextView title = game.findViewById(R.id.native_ad_title);
        assertEquals("Ad n1", title.getText().toString());
        assertTrue(Logs.scripts().get(0).startsWith("onShow({"));
        NativeJSBridge.hide("n1");
        assertNull(game.findViewById(R.id.native_ad_title));
        NativeJSBridge.load("n1", "t");
        Logs.scripts();
        NativeJSBridge.show("n1");
        // Still two scripts after the reload and show, so the earlier hide sent no Close.
        assertEquals(2, Logs.scripts().size());
        NativeJSBridge.load("n1", "t");
        Logs.scripts();
        NativeJSBridge.show("n1");
        List<String> r = Logs.of("NativeAd").stream().filter(m -> m.startsWith("render") || m.startsWith("clear")).collect(Collectors.toList());
        // The last render and clear lines run render, clear, render; the clear must match the
        // render before it, so showing again clears the ad already shown.
        assertEquals(r.get(r.size() - 3).replace("render", "clear"), r.get(r.size() - 2));
        ArrayList<View> out = new ArrayList<>();
        game.findViewById(android.R.id.content).findViewsWithText(out, "dislike", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        out.get(0).performClick();
        assertNull(game.findViewById(R.id.native_ad_title));
        List<String> s = Logs.scripts();
        // The order is onShow, onShow, onClose, onShow, onClose: the Close at index 2 comes from
        // the third show replacing the shown ad, ahead of its own Show, and the last comes from
        // the dislike click.
        assertEquals(5, s.size());
        assertTrue(s.get(1).startsWith("onShow({") && s.get(2).startsWith("onClose({"));
        assertTrue(s.get(3).startsWith("onShow({") && s.get(4).startsWith("onClose({"));
    }
}
