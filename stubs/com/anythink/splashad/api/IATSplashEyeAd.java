// Stand-in for the AnyThink ad SDK (not served here): splash "eye" ad handed over on dismiss (never given here).
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
