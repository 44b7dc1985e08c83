/*
 * Receives a rewarded-video load outcome as one ad, or an error code and message.
 */
package ads.callback;

import com.ab.ads.abadinterface.ABRewardVideoAd;

import app.model.EmptyModel;

public interface RewardAdCallback {
    void onRewardLoadSuccess(ABRewardVideoAd ad, EmptyModel model);
    void onRewardLoadFail(int code, String msg, EmptyModel model);
}
