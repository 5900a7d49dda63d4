package com.gallezo.framework.Core.Tools;

import android.app.Activity;
import android.content.Context;

/**
 * Gives every part of the framework the application context and the activity in front, both
 * kept up to date by BaseApplication.
 */
public class ClassBase {
    private static Context context;
    /**
     * Context is null until BaseApplication.onCreate, and the activity is null until the first
     * activity is created; the activity stays held until it is replaced.
     */
    private static Activity activity;

    public static Context getContext() {
        return context;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setContext(Context context) {
        ClassBase.context = context;
    }

    public static void setActivity(Activity activity) {
        ClassBase.activity = activity;
    }
}
