/*
 * Attributes that every ad exposes: its source platform, creative uid and union placement id.
 */
package com.ab.ads.abadinterface;

import sdk.ad.loader.base.types.AdPlatform;

public interface BaseAttributeInterface {
    AdPlatform getAdSourcePlatform();

    String getCreativeUid();

    String unionPlacementId();
}
