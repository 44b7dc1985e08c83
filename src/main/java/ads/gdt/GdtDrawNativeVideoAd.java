/*
 * Implements ABDrawNativeVideoAd for the GDT platform, keeping only a MediaView and the last view
 * params as state. Platform, creative-id and placement queries return fixed values, and the
 * lifecycle and playback setters do nothing. The content getters for title, description, icon,
 * creative type, interact type and image list throw instead of returning.
 * registerViewForInteraction collects the mapped views and then writes a log entry.
 */
package ads.gdt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABDrawNativeVideoAd;
import com.ab.ads.abadinterface.entity.Image;
import com.qq.e.ads.nativ.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.oaid.impl.StringDecoder;
import sdk.ad.core.api.callback.nativead.NativeAdMarker;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdActionType;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.base.types.CreativeType;
import mobi.sdk.ads.api.enums.InteractType;
import ad.platform.AdReporter;
import app.display.Logger;

@Deprecated
public class GdtDrawNativeVideoAd extends AdReporter implements ABDrawNativeVideoAd {

    public MediaView mediaView;
    public AdViewParams viewParams;

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public String getTitle() {
        // throw null raises a NullPointerException, so this getter never returns normally. The
        // content getters below that use throw null behave the same way.
        throw null;
    }

    @Override
    public String getDesc() {
        throw null;
    }

    @Override
    public String getIconUrl() {
        throw null;
    }

    @Override
    public String unionPlacementId() {
        // Returns null, whereas the other ad types in this package return their placement id.
        return null;
    }

    @Override
    public CreativeType getCreativeType() {
        throw null;
    }

    @Override
    public InteractType getInteractType() {
        throw null;
    }

    @Override
    public List<Image> getImageList() {
        List<Image> images = new ArrayList<>();
        throw null;
    }

    @Override
    public void destroyNativeAd() {

    }

    @Override
    public void resume() {

    }

    @Override
    public View getVideoView(Activity activity, AdViewParams viewParams) {
        // The params are stored before the MediaView check, so they are kept even when the call
        // goes on to throw.
        this.viewParams = viewParams;
        // Only the first call creates the MediaView, and that call throws after the view has been
        // assigned. A second call therefore finds mediaView set and returns it.
        if (mediaView == null) {
            mediaView = new MediaView(activity);
            List adInfoList = new ArrayList<>();
            throw null;
        }
        return mediaView;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, Map<AdActionType, View> viewStyle, NativeAdMarker listener, final ViewGroup decorView) {
        List<View> interactViews = new ArrayList<>();
        // A null map and null entries are skipped. A null view inside an entry is still added to
        // the list.
        if (viewStyle != null) {
            for (Map.Entry<AdActionType, View> entry: viewStyle.entrySet()) {
                if (entry != null) {
                    interactViews.add(entry.getValue());
                }
            }
        }
        // The method ends by writing an error-level log entry. Neither the listener nor decorView
        // is called.
        Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {

    }

    @Override
    public void setPauseIcon(Bitmap bitmap) {

    }
}
