/*
 * Exposes the creative of a native ad so the host can lay it out itself, with InteractType telling
 * whether the download or the landing url applies. Once its views exist, the host hands the
 * container, the views keyed by AdActionType, a NativeAdMarker and the ad root to
 * registerViewForInteraction; destroyNativeAd releases the ad.
 */
package com.ab.ads.abadinterface;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.entity.Image;

import java.util.List;
import java.util.Map;

import mobi.sdk.ads.api.enums.InteractType;
import sdk.ad.core.api.callback.nativead.NativeAdMarker;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdActionType;
import sdk.ad.loader.base.types.CreativeType;

/**
 * 自渲染原生广告
 */
public interface ABNativeAd extends BaseAttributeInterface {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getButtonText();

    List<Image> getImageList();

    String getVideoUrl();

    String getAudioUrl();

    InteractType getInteractType();

    String getDownloadUrl();

    String getLandingUrl();

    CreativeType getCreativeType();

    String getPlacementId();

    void destroyNativeAd();

    void resume();

    void registerViewForInteraction(ViewGroup container, Map<AdActionType, View> views, NativeAdMarker listener, ViewGroup adRoot);

    View getVideoView(Activity activity, AdViewParams params);
}
