// Stand-in for the Shumei anti-fraud SDK (not served here): keeps its option, starts the motion
// sensors as the SDK does, and derives the device id from the option and ANDROID_ID.
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.ishumei.motion.SensorCollector;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Anti-fraud SDK that contacts no server. Create builds the device id locally as "SM" plus a
 * name-based UUID of organization, app id and ANDROID_ID. It then answers the registered callback
 * on the main looper, with error code -1 when no organization is set.
 */
public class SmAntiFraud {
    public enum EncryptVer { V3 }

    public static class SmOption {
        private String organization = "";
        private String appId = "";
        private String publicKey = "";
        private EncryptVer encryptVer;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setEncryptVer(EncryptVer encryptVer) {
            this.encryptVer = encryptVer;
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int errCode);
    }

    private static IServerSmidCallback serverIdCallback;
    private static String deviceId = "";

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    /**
     * The registered callback is answered on the main looper: an error when no organization is set.
     */
    public static boolean create(Context context, SmOption option) {
        // Only the public key's length is logged; no key, encryption version or app id changes how
        // the stub behaves beyond the id hash.
        Log.i("SmAntiFraud", "create " + option.organization + " " + option.appId + " " + option.encryptVer
                + " key " + option.publicKey.length());
        SensorCollector.start(context);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean valid = option.organization != null && !option.organization.isEmpty();
        if (valid) {
            deviceId = "SM" + UUID.nameUUIDFromBytes((option.organization + ":" + option.appId + ":" + androidId)
                    .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        }
        IServerSmidCallback callback = serverIdCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (valid) {
                    callback.onSuccess(deviceId);
                } else {
                    callback.onError(-1);
                }
            });
        }
        return valid;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
