/*
 * Loads linked native ads through an ad factory. loadAd passes the linkageIds field, the slot and
 * the context to the factory, together with the listener field. The listener's typed callbacks
 * hand the ad list or the failure to the inherited fetchCallback. buildReportData returns null, so
 * this loader supplies no report data.
 */
package app.ad.nativelinkage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.loader2.AbstractAdLoader;
import ads.callback.typed.NativeTypedCallback;
import sdk.ad.loader.base.types.AdPlatform;
import app.display.ConfigKeys.AppIdConstants;
import app.display.PrefsUtil;
import app.model.AdContext;
import app.model.EmptyModel;
import app.model.ReportData;
import app.oaid.impl.StringDecoder;

public class NativeLinkageLoader extends AbstractAdLoader {
    public ABAdInternalFactory factory;
    public List<Integer> sortLists;
    public Context context;
    /**
     * Passed unchanged to the factory on each loadAd call.
     */
    public List<String> linkageIds;


    public NativeLinkageLoader(ABAdInternalFactory factory, List<Integer> sortLists, Context context) {
        PrefsUtil.getStringOrEmpty(AppIdConstants.APP_KEY);
        this.factory = factory;
        this.sortLists = sortLists;
        // A null sort list is replaced with an empty one, so the constructor never leaves
        // sortLists null.
        if (sortLists == null) this.sortLists = new ArrayList<>();
        this.context = context;
    }

    @Override
    @NonNull
    public void loadAd(ABAdInternalFactory factory, int loadCount, ABAdSlot adSlot, AdContext adContext) {
        // Uses the factory argument rather than the factory field; results come back through the
        // listener field.
        factory.loadLinkageAd(linkageIds, adSlot, adContext, listener);
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    @Override
    @NonNull
    public String getLoaderName() {
        return NativeLinkageLoader.class.getName();
    }

    @Override
    @NonNull
    public String getSdkKey() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public ReportData buildReportData(Object stage, Map<AdPlatform, String> gameIdsMap, String sGameId) {
        return null;
    }


    /**
     * Only the typed callbacks pass results on, and they hand over the same list object they
     * receive, without building a new one as the single-ad loaders do.
     */
    public NativeTypedCallback listener = new NativeTypedCallback() {
        @Override
        public void onNativeLoadFail(int code, String msg, EmptyModel adContext) {

        }

        @Override
        public void onNativeLoadSuccess(List<ABNativeAd> ads, EmptyModel adContext) {

        }

        @Override
        public void onNativeTypedSuccess(List<ABNativeAd> list, AdContext adContext) {
            fetchCallback.onLoadSuccess(list, adContext);
        }

        @Override
        public void onNativeTypedFail(int code, String message, AdContext adContext) {
            fetchCallback.onLoadFail(code, message, adContext);
        }
    };

}
