// Stand-in for the AnyThink ad SDK (not served here): description of one shown ad.
package com.anythink.core.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class ATAdInfo {
    private final String adsourceId;
    private final int networkFirmId;
    private final Double publisherRevenue;
    private final String format;
    private final String showId;
    private final String networkPlacementId;

    public ATAdInfo() {
        this("", 0, "", "");
    }

    // Network firm id -1 marks the stand-in network; each instance gets a new show id.
    public ATAdInfo(String placementId, String format) {
        this(placementId, -1, format, UUID.randomUUID().toString());
    }

    private ATAdInfo(String placementId, int networkFirmId, String format, String showId) {
        this.adsourceId = placementId;
        this.networkFirmId = networkFirmId;
        // Revenue is always 0.0 here, whereas the AnyThink SDK reports the ad's estimated revenue.
        this.publisherRevenue = 0.0;
        this.format = format;
        this.showId = showId;
        this.networkPlacementId = placementId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getTopOnAdFormat() {
        return format;
    }

    public String getShowId() {
        return showId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("adsource_id", getAdsourceId())
                    .put("network_firm_id", getNetworkFirmId())
                    .put("publisher_revenue", getPublisherRevenue())
                    .put("adunit_format", getTopOnAdFormat())
                    .put("show_id", getShowId())
                    .put("network_placement_id", getNetworkPlacementId())
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
