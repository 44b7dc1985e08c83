/*
 * Maker for the KS ad source: each createAdapter call returns a new KsAdFactory built from the
 * context, app id and destroy callback, and getPlatform returns AdSourceType.KS.
 */
package ads.ks.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;

import ad.platform.KsAdFactory;
import sdk.ad.loader.source.AdSourceType;

public class KsAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdInternalFactory createAdapter(Context context, String appId, BannerDestroyInterface destroyCallback, Object extra) {
        return new KsAdFactory(context, appId, destroyCallback);
    }

    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.KS;
    }
}
