package ads.gdt.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;

import ads.type.AdPlatform;

public class GdtAdapterMaker implements AdapterMakerInterface {
    @Override
    public ABAdInternalFactory createAdapter(Context context, String appId, BannerDestroyInterface destroyCallback, Object extra) {
        return new ads.gdt.GdtAdapter(context, appId, destroyCallback);
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GDT;
    }
}
