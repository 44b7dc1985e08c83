/*
 * Adapter factory for the ADBRIGHT ad source that is handed to the mediation layer through
 * AdapterMakerInterface.
 */
package app.ad.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;

import sdk.ad.loader.source.AdSourceType;
import app.ads.adbright.AdBrightAdFactory;

public class AdbrightAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdInternalFactory createAdapter(Context context, String appId, BannerDestroyInterface destroyCallback, Object extra) {
        // Builds a new factory on each call from only the context and the banner-destroy callback;
        // appId and extra are accepted but not passed on.
        return new AdBrightAdFactory(context, destroyCallback);
    }

    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.ADBRIGHT;
    }
}
