/*
 * Adapts a list-based load result to a RewardAdCallback, passing failures through unchanged and
 * success as a single ad. A null callback makes both methods do nothing.
 */
package ads.reward;

import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABRewardVideoAd;

import java.util.List;

import ads.callback.RewardAdCallback;
import app.model.EmptyModel;

public class RewardVideoListener implements ABLogicReturnDataCallback<ABRewardVideoAd> {
   public final RewardAdCallback listener;

   /**
    * The loader argument is not stored; only the callback is kept.
    */
   public RewardVideoListener(RewardVideoLoader aDAdLoader, RewardAdCallback aDCallback) {
      listener = aDCallback;
   }

   @Override
   public void onLoadFail(int code, String msg, EmptyModel emptyModel) {
      if (listener != null) {
         listener.onRewardLoadFail(code, msg, emptyModel);
      }

   }

   @Override
   public void onLoadSuccess(List<ABRewardVideoAd> result, EmptyModel emptyModel) {
      if (listener != null) {
         // Only the first ad is forwarded, so result must hold at least one element.
         listener.onRewardLoadSuccess(result.get(0), emptyModel);
      }

   }
}
