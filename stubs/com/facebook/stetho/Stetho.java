// Stand-in for Stetho (the Chrome DevTools bridge is not rebuilt here): logs that it was asked to start.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
        // Unlike Stetho, which starts its DevTools inspector and dumpapp, this only logs.
        Log.i("Stetho", "initializeWithDefaults " + context.getPackageName());
    }
}
