package com.gallezo.framework.Core.Event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus. Listeners run on the emitting thread, in the order they were
 * registered; a listener may register another one while an event is being delivered.
 */
public class EventManager {
    private static final Map<EventName, List<EventFunction>> listeners = new ConcurrentHashMap<>();

    public static void on(EventName eventName, EventFunction function) {
        // computeIfAbsent makes creating the list atomic. Nothing ever removes a listener, and one
        // added twice is called twice.
        listeners.computeIfAbsent(eventName, name -> new CopyOnWriteArrayList<>()).add(function);
    }

    public static void emit(EventName eventName, JSONObject data) {
        List<EventFunction> functions = listeners.get(eventName);
        if (functions == null) {
            return;
        }
        // Iterates a snapshot, so a listener added during this emit is not called for it. An
        // exception from a listener stops the ones after it.
        for (EventFunction function : functions) {
            function.run(eventName, data);
        }
    }

    /**
     * For the game's script, which can pass strings only: the name of an EventName and a JSON
     * object text.
     */
    public static void emit(String eventName, String data) throws JSONException {
        // valueOf throws IllegalArgumentException for an unknown name; text that is not a JSON
        // object throws JSONException.
        emit(EventName.valueOf(eventName), new JSONObject(data));
    }
}
