package com.gallezo.framework.AD.common;

/**
 * The callback names the script's listener map uses as keys, e.g. {"Loaded":"onLoad"}.
 */
public enum ADEventType {
    /**
     * Constant names appear in analytics event names, e.g. INTERSTITIAL_Loaded_preload, so
     * renaming one renames reported events.
     */
    Loaded,
    LoadFailed,
    Clicked,
    Show,
    Close,
    PlayVideoStart,
    PlayVideoEnd,
    PlayVideoFailed,
    Reward
}
