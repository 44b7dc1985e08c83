/*
 * Factory that reports AdSourceType.BD as its platform and builds a BaiduAdAdapter from the given
 * context, ad id and banner destroy listener.
 */
package adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;

import ads.baidu.adapter.BaiduAdAdapter;

import sdk.ad.loader.source.AdSourceType;

public class AdapterMaker implements AdapterMakerInterface {
    @Override
    public AdSourceType getPlatform() {
        return AdSourceType.BD;
    }

    @Override
    public ABAdInternalFactory createAdapter(Context context, String adId, BannerDestroyInterface listener, Object container) {
        return new BaiduAdAdapter(context, adId, listener);
    }
}
