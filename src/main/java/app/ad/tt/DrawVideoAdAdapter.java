/*
 * Adapts the draw native video ad interface to the TT platform on top of the shared AdReporter
 * base, and also serves as the listener for report responses. Failures are logged with their
 * numeric code. A server response with code 109 that carries an AdContext triggers a result report
 * through the TtConfigHolder configuration singleton.
 */
package app.ad.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABDrawNativeVideoAd;
import com.ab.ads.abadinterface.entity.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.oaid.impl.StringDecoder;
import app.display.Logger;
import app.util.text.builder.StringBuilders;
import ad.platform.AdReporter;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdActionType;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.base.types.CreativeType;
import mobi.sdk.ads.api.enums.InteractType;
import sdk.ad.core.api.callback.nativead.NativeAdMarker;
import ads.tt.adapter.TtConfigHolder;
import app.model.AdContext;
import app.net.listener.ResponseListener;

public class DrawVideoAdAdapter extends AdReporter implements ABDrawNativeVideoAd, ResponseListener {
    @Override
    public void fail(int code, String msg, int type, Object extra, Exception exception) {
        // Builds the log text from the numeric code, then a decoded fragment, then the message,
        // and logs it with true as the second argument.
        Logger.logErrorTrace(StringBuilders.withInt(code).append(StringDecoder.decode(new byte[]{}, "")).append(msg).toString(), true);
    }

    @Override
    public void destroyNativeAd() {
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        // Every adapter in this package returns this same TT platform constant.
        return AdPlatform.kTTPlatform;
    }

    @Override
    public CreativeType getCreativeType() {
        throw null;
    }

    @Override
    public String getCreativeUid() {
        // No creative uid is exposed; unionPlacementId likewise returns null for this adapter.
        return null;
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
    public List<Image> getImageList() {
        new ArrayList<Image>();
        throw null;
    }

    @Override
    public InteractType getInteractType() {
        throw null;
    }

    @Override
    public String getTitle() {
        throw null;
    }

    @Override
    public View getVideoView(Activity activity, AdViewParams adViewParams) {
        throw null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, Map<AdActionType, View> map, NativeAdMarker nativeAdMarker, ViewGroup viewGroup2) {
        // Collects the view of each map entry in the map's iteration order and drops the
        // AdActionType keys; a null map would throw here because it is iterated without a check.
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<AdActionType, View> entry : map.entrySet()) {
            arrayList.add(entry.getValue());
        }
        // Logs a pair of decoded strings with false as the flag.
        Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        throw null;
    }

    @Override
    public void setPauseIcon(Bitmap bitmap) {
        throw null;
    }

    @Override
    public void response(int code, Object data, String result, Object extra) {
        // Only code 109 with an AdContext extra reaches the report; any other code or extra type
        // is ignored. Here the report is sent with null data and a null context.
        if (code == 109 && (extra instanceof AdContext)) {
            TtConfigHolder.instance.config.reportResult(null, null);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public String unionPlacementId() {
        return null;
    }
}
