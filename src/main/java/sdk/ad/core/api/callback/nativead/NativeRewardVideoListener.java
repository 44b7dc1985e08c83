package sdk.ad.core.api.callback.nativead;

import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABRewardInfo;

public interface NativeRewardVideoListener
{
    void onAdClose();

    void onAdShow();

    void onRewardAdLoaded(ABAdNativeData infoData);

    void onRewardError(int errorCode, String errorMsg);

    void onRewardVerify(boolean isReward, ABRewardInfo rewardInfo);

    void onVideoComplete();

    // Kuaishou tells these apart; a listener that needs them overrides them
    default void onVideoStart() {
    }

    default void onSkip() {
    }
}
