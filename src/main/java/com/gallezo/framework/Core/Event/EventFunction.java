/*
 * The callback EventManager calls with an event's name and payload.
 */
package com.gallezo.framework.Core.Event;

import org.json.JSONObject;

public interface EventFunction {
    void run(EventName eventName, JSONObject data);
}
