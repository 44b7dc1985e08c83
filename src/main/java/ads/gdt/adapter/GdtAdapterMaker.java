/*
 * Maker for the GDT ad source: each createAdapter call builds a new GdtAdapter from the context,
 * app id and banner destroy callback, and getPlatform reports AdSourceType.GDT.
 */
package ads.gdt.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;

import sdk.ad.loader.source.AdSourceType;

public class GdtAdapterMaker implements AdapterMakerInterface {
    @Override
    public ABAdInternalFactory createAdapter(Context context, String appId, BannerDestroyInterface destroyCallback, Object extra) {
        return new ads.gdt.GdtAdapter(context, appId, destroyCallback);
    }

    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.GDT;
    }
}
