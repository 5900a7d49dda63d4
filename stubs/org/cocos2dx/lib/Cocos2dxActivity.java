// Stand-in for the Cocos2d-x engine (not rebuilt here): the game's activity, with no GL view.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /**
     * No GL thread runs here: the task runs on the UI thread in its place.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
