/*
 * Maker for the TT ad source: createAdapter asks TTAdSdk's ad manager for a new TTAdNative for the
 * given context and wraps it, together with the app id and destroy callback, in a new TtAdFactory;
 * getPlatform returns AdSourceType.TT.
 */
package ads.tt.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.ad.tt.TtAdFactory;
import sdk.ad.loader.source.AdSourceType;

public class TtAdapterMaker implements AdapterMakerInterface {
    @Override
    public ABAdInternalFactory createAdapter(Context context, String appId, BannerDestroyInterface destroyCallback, Object extra) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);

        return new TtAdFactory(context, adNative, appId, destroyCallback);
    }

    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.TT;
    }
}
