package com.gallezo.framework.Core.Event;

/**
 * Every event that travels through EventManager. The game's script emits some of them by name
 * (GAME_LAYER_INIT, Event_Login, Event_Pay, Event_Prop, Event_Currency).
 */
public enum EventName {
    /**
     * The script's names are matched with valueOf, so renaming one of its constants breaks the
     * script's emits.
     */
    AD_SPLASH_LOADED,
    AD_SPLASH_LOAD_FAILED,
    AD_SPLASH_SHOW,
    AD_SPLASH_CLICK,
    AD_SPLASH_DISMISS,
    ACTIVITY_ON_CREATE,
    EVENT_AD,
    Event_Login,
    GET_DEVICE_INFO,
    Event_JS_CALL_BACK,
    Event_Custom,
    Event_Plot,
    Event_Pay,
    Event_Prop,
    Event_Currency,
    GAME_LAYER_INIT
}
