/*
 * Holds what is known about a shown ad as four string fields, each empty by default, and writes
 * them into a new JSONObject under the same key names. If a put fails, the trace is printed and
 * the partly filled object is still returned.
 */
package com.gallezo.framework.AD.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the splash events carry about a shown, clicked or dismissed ad.
 */
public class ADInfo {
    public String unit_id = "";
    public String network_name = "";
    public String revenue = "";
    public String ad_format = "";

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unit_id", unit_id);
            jsonObject.put("network_name", network_name);
            jsonObject.put("revenue", revenue);
            jsonObject.put("ad_format", ad_format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
