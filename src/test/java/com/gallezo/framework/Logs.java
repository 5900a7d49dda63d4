package com.gallezo.framework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the stand-ins logged, read after the main looper has run what was posted to it. */
public final class Logs {
    public static List<String> of(String tag) {
        // Runs what was posted to the main looper first, so callbacks answered there have logged
        // before reading.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        // The log keeps every message since the test began, so each call returns all of them, not
        // only new ones.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts that reached the engine. */
    public static List<String> scripts() {
        return of("Cocos2dxJavascriptJavaBridge");
    }
}
