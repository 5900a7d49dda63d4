// Stand-in for the MSA OAID SDK (not served here): answers at once with an OAID derived from ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    // Whether the device's system supports OAID; when it does not, the answer has no supplier.
    public static boolean supported = true;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = UUID.nameUUIDFromBytes(("msa-oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.OnSupport(supported, supported ? () -> oaid : null);
        return 0;
    }
}
