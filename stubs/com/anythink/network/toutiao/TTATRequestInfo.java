// Stand-in for the AnyThink ad SDK (not served here): Toutiao fallback request info for a splash ad.
package com.anythink.network.toutiao;

import android.util.Log;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    public TTATRequestInfo(String appId, String slotId, boolean personalized) {
        Log.i("TTATRequestInfo", "appId=" + appId + " slotId=" + slotId + " personalized=" + personalized);
    }
}
