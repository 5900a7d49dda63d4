/*
 * Holds an ad error as four string fields, each empty by default, and writes them into a new
 * JSONObject under the same key names. If a put fails, the trace is printed and the partly filled
 * object is still returned.
 */
package com.gallezo.framework.AD.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the splash load-failed event carries.
 */
public class ADError {
    public String unit_id = "";
    public String code = "";
    public String message = "";
    public String ad_format = "";

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unit_id", unit_id);
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            jsonObject.put("ad_format", ad_format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
