// Stand-in for the AnyThink ad SDK (not served here): shared loading/ready state and main-looper load of one ad.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

public class StandInAdState {
    private static final String TAG = "StandInAdState";
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean loading;
    private volatile boolean ready;

    // Answers on the main looper: onFailed (code 4001) for an empty id, else ready and onLoaded.
    public void load(String placementId, Runnable onLoaded, Consumer<AdError> onFailed) {
        loading = true;
        main.post(() -> {
            loading = false;
            if (placementId == null || placementId.isEmpty()) {
                Log.i(TAG, "load failed: placement id is empty");
                onFailed.accept(new AdError("4001", "placement id is empty", "", ""));
            } else {
                Log.i(TAG, "loaded " + placementId);
                ready = true;
                onLoaded.run();
            }
        });
    }

    public ATAdStatusInfo status() {
        return new ATAdStatusInfo(loading, ready);
    }

    // Returns whether an ad was ready, and uses it up.
    public boolean take() {
        boolean was = ready;
        ready = false;
        return was;
    }

    public void post(Runnable task) {
        main.post(task);
    }

    // Plain centred label with white text on a solid background, for placeholder ads.
    public static TextView label(Context context, String text, int background) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(background);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
