package ads.callback.typed;

import com.ab.ads.abadinterface.ABRewardVideoAd;

import ads.callback.RewardAdCallback;
import app.model.AdContext;

public interface RewardTypedCallback extends RewardAdCallback {
    void onLoadSuccess(ABRewardVideoAd ad, AdContext adContext);

    void onLoadFail(int code, String msg, AdContext adContext);

    // the network has cached the video; the loader needs nothing more
    default void onRewardVideoCached() {
    }
}
