// Stand-in for the AnyThink ad SDK (not served here): fallback ad source request for a splash ad.
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
    private String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(adSourceId=" + adSourceId + ")";
    }
}
