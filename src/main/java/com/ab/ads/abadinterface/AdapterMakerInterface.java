/*
 * Factory contract for one ad source: it reports its source type and builds an internal ad factory
 * for a placement.
 */
package com.ab.ads.abadinterface;

import android.content.Context;

import sdk.ad.loader.source.AdSourceType;

/**
 * 广告适配器
 */
public interface AdapterMakerInterface {
    ABAdInternalFactory createAdapter(Context context, String placementId, BannerDestroyInterface bannerDestroyListener, Object object);

    AdSourceType getPlatform();
}
