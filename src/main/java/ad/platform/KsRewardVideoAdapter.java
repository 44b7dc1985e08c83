package ad.platform;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import app.display.Logger;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.sdk.core.manager.ReportManager;
import app.model.AdContext;
import app.net.listener.ResponseListener;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

/**
 * 快手激励视频适配
 */
public class KsRewardVideoAdapter extends AdReporter implements ABRewardVideoAd, ResponseListener {
    static {
        StringDecoder.decodeMessage(new byte[]{}, "");
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kKSPlatform;
    }

    @Override
    public void response(int i, Object req, String str, Object resp) {
        if (i == 109 && (resp instanceof AdContext)) {
            ((AdReporter3) ReportManager.instance.reporter).report(null, null);
        }
    }

    @Override
    public void fail(int i, String str, int i2, Object obj, Exception exc) {
        Logger.logErrorTrace(StringBuilders.withInt(i).append(StringDecoder.decodeMessage(new byte[]{}, "")).append(str).toString(), true);
    }

    @Override
    public void setInteractionListener(NativeRewardVideoListener listener) {
        ((KsRewardVideoAd) null).setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                listener.onAdClose();
            }

            @Override
            public void onVideoPlayError(int i, int i2) {
                listener.onError(StringDecoder.decodeMessage(new byte[]{}, ""), i, i2);
            }

            @Override
            public void onVideoPlayEnd() {
                listener.onVideoComplete();
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                listener.onSkip();
            }

            @Override
            public void onVideoPlayStart() {
                listener.onAdShow();
                listener.onVideoStart();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClick();
            }

            @Override
            public void onRewardVerify() {
                listener.onReward(new ABRewardInfo());
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }
        });
        throw null;
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    public boolean shown;
    @Override
    public void showRewardVideoAd() {
        shown = true;
        new KsVideoPlayConfig.Builder();
        throw null;
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        return null;
    }

    @Override
    public String unionPlacementId() { return null; }
    @Override
    public String getCreativeUid() { return null; }
}
