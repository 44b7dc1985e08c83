package app.ad.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;

import sdk.ad.loader.source.AdSourceType;
import app.ads.adbright.AdBrightAdFactory;

public class AdbrightAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdInternalFactory createAdapter(Context context, String adPosition, BannerDestroyInterface bannerInterface, Object obj) {
        return new AdBrightAdFactory(context, bannerInterface);
    }

    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.ADBRIGHT;
    }
}
