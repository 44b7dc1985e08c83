/*
 * A draw video ad the app lays out itself from the title, description, icon, images and creative
 * type, with getVideoView supplying the video.
 */
package com.ab.ads.abadinterface;

import android.app.Activity;
import android.graphics.Bitmap;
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
 * Draw 自渲染视频广告
 */
public interface ABDrawNativeVideoAd extends BaseAttributeInterface {
    String getTitle();

    String getDesc();

    String getIconUrl();

    CreativeType getCreativeType();

    InteractType getInteractType();

    List<Image> getImageList();

    void destroyNativeAd();

    void resume();

    View getVideoView(Activity activity, AdViewParams params);

    /**
     * The Map is keyed by AdActionType, so it holds at most one view per action type.
     */
    void registerViewForInteraction(ViewGroup container, Map<AdActionType, View> views, NativeAdMarker listener, ViewGroup adRoot);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap bitmap);
}
