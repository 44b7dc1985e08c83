/*
 * Loads audio ads through AbstractAdLoader. loadAd passes the slot and context to the given
 * factory's loadAudioAd with adListener, and adListener forwards load failures to fetchCallback.
 * Success is not overridden here, so AudioTypedCallback's own handling applies to it. No report
 * data is built for audio.
 */
package app.ads.audio;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import ad.loader2.AbstractAdLoader;
import app.display.ConfigKeys;
import app.display.PrefsUtil;
import app.model.AdContext;
import app.model.ReportData;
import app.oaid.impl.StringDecoder;
import ads.callback.typed.AudioTypedCallback;
import sdk.ad.loader.base.types.AdPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudioAd extends AbstractAdLoader {
    public ABAdInternalFactory adFactory;
    public List<Integer> sortLists;
    public Context context;

    public AudioAd(ABAdInternalFactory adFactory, List<Integer> sortLists, Context context) {
        super();
        PrefsUtil.getStringOrEmpty(ConfigKeys.AppIdConstants.APP_ID_KEY);
        this.adFactory = adFactory;
        this.sortLists = sortLists;
        // A null sort list is replaced by an empty list, so later code can use sortLists without a
        // null check.
        if (sortLists == null) {
            this.sortLists = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    @NonNull
    public void loadAd(ABAdInternalFactory abAdInternalFactory,
                       int adCount,
                       ABAdSlot abAdSlot,
                       AdContext adContext) {
        // Uses the factory passed in rather than the adFactory field, and adCount is not passed
        // on.
        abAdInternalFactory.loadAudioAd(abAdSlot, adContext, adListener);
    }

    /**
     * Only onLoadFail is overridden; the failure code, message and context reach fetchCallback
     * unchanged.
     */
    public AudioTypedCallback adListener = new AudioTypedCallback() {
        @Override
        public void onLoadFail(int code, String message, AdContext adContext) {
            fetchCallback.onLoadFail(code, message, adContext);
        }
    };

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    @Override
    @NonNull
    public String getLoaderName() {
        // The loader name is this class's fully qualified name.
        return AudioAd.class.getName();
    }

    @Override
    @NonNull
    public String getSdkKey() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static class LoadCallback {
    }

    @Override
    public ReportData buildReportData(Object ad,
                                      Map<AdPlatform, String> adMap,
                                      String blockId) {
        // Audio builds no report data, so the result is always null.
        return null;
    }
}
