package com.ab.ads.abadinterface;

import sdk.ads.core.base.platform.AdPlatform;

public interface BaseAttributeInterface {
    AdPlatform getAdSourcePlatform();

    String getCreativeUid();

    String unionPlacementId();
}
