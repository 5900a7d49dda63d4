// Stand-in for the TongDun fraud-metrix SDK (not served here): each black box is derived from the
// environment, ANDROID_ID and a running count, so every call gives a fresh one.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import cn.tongdun.android.shell.inter.FMCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FMAgent {
    public static final String ENV_PRODUCTION = "production";
    private static String environment = "";
    private static int count = 0;

    /**
     * Answers with a black box on the main looper.
     */
    public static void initWithCallback(Context context, String env, FMCallback callback) {
        Log.i("FMAgent", "initWithCallback " + env);
        environment = env;
        new Handler(Looper.getMainLooper()).post(() -> callback.onEvent(onEvent(context)));
    }

    public static synchronized String onEvent(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        count++;
        return "TD" + UUID.nameUUIDFromBytes((environment + ":" + androidId + ":" + count)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
