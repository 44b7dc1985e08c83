/*
 * Lets code ask a factory which network it serves and under which app id.
 */
package com.ab.ads.abadinterface;

import sdk.ad.loader.source.AdSourceType;

/**
 * The network and app id of an ABAdInternalFactory.
 */
public interface ABFactoryPlatformInterface {
    AdSourceType getPlatform();

    String getAppId();
}
