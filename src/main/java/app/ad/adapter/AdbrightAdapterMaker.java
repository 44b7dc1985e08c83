package app.ad.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;

import app.ad.sdk.constant.AdPlatform;
import app.ads.adbright.AdBrightAdFactory;

public class AdbrightAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdInternalFactory createAdapter(Context context, String adPosition, BannerDestroyInterface bannerInterface, Object obj) {
        return new AdBrightAdFactory(context, bannerInterface);
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.ADBRIGHT;
    }
}
