package com.gallezo.framework.AD.common;

import com.anythink.core.api.ATAdInfo;

/**
 * An ad info without values, for the SDK callbacks that give none.
 */
public class FLADInfo extends ATAdInfo {
}
