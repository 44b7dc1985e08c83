/*
 * Follows video playback of a native ad and drives progress updates through the activity's
 * progressHandler, using message code 2. Start shows the progress and control views and schedules
 * the first message after 500 ms, and resume schedules one at once. Pause, stop, error and
 * completion remove pending messages, and completion also notifies the callback and opens the
 * reward dialog. A video click reports a CLICK event the same way as GdtAdEventListener.
 */
package ad.cache;

import android.os.Message;
import android.view.View;

import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abnativead.ABGdtFullscreenVideoAdActivity;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import app.display.Logger;
import app.model.ReportType;
import app.model.RewardResponse;
import app.oaid.impl.StringDecoder;

public class GdtVideoListener implements NativeADMediaListener {
    public final NativeUnifiedADData adData;
    public final ABGdtFullscreenVideoAdActivity activity;

    public GdtVideoListener(ABGdtFullscreenVideoAdActivity abGdtFullscreenVideoAdActivity, NativeUnifiedADData nativeUnifiedADData) {
        this.activity = abGdtFullscreenVideoAdActivity;
        this.adData = nativeUnifiedADData;
    }

    /**
     * Removes every queued message with code 2, the code that start and resume post with the ad
     * data, so no progress update follows once playback halts.
     */
    public final void cancelProgressMessages() {
        this.activity.progressHandler.removeMessages(2);
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoClicked() {
        ABGdtFullscreenVideoAdActivity.adCallback.onAdData(new ABAdNativeData());
        this.activity.adRequestInfo = new RewardResponse();
        this.activity.adRequestInfo.message = ABGdtFullscreenVideoAdActivity.adSlot.getAbPlatformId();
        this.activity.adRequestInfo.userId = ABGdtFullscreenVideoAdActivity.adSlot.getUniqueId();
        this.activity.adRequestInfo.rewardId = ABGdtFullscreenVideoAdActivity.adSourceName;
        this.activity.adRequestInfo.code = ReportType.CLICK.getReportType();
        ABGdtFullscreenVideoAdActivity.reportAdEvent(this.activity, this.activity.adRequestInfo, ABGdtFullscreenVideoAdActivity.requestCallback);
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoCompleted() {
        ABGdtFullscreenVideoAdActivity.adCallback.onVideoComplete();
        // Pending progress messages are cancelled before the reward dialog is shown.
        cancelProgressMessages();
        this.activity.showRewardDialog();
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoError(AdError adError) {
        ABGdtFullscreenVideoAdActivity.adCallback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
        cancelProgressMessages();
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoInit() {
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoLoading() {
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoPause() {
        // Same removal as cancelProgressMessages, written inline.
        this.activity.progressHandler.removeMessages(2);
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoReady() {
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoResume() {
        Logger.logError(ABGdtFullscreenVideoAdActivity.TAG, StringDecoder.decodeText(new byte[]{}, ""), true);
        Message obtainMessage = this.activity.progressHandler.obtainMessage(2, this.adData);
        // A delay of 0 queues the update on the handler's looper instead of running it in this
        // callback.
        this.activity.progressHandler.sendMessageDelayed(obtainMessage, 0L);
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoStart() {
        this.activity.totalDuration = this.adData.getVideoDuration();
        // Whole seconds: a duration of 15500 ms gives 15.
        long seconds = (long) Math.floor(this.activity.totalDuration / 1000L);
        this.activity.progressText.setText(seconds + "");
        // The bar is set from the activity's static adData, not from this listener's adData field.
        this.activity.progressView.setProgress(ABGdtFullscreenVideoAdActivity.adData.getProgress());
        this.activity.progressView.setVisibility(View.VISIBLE);
        this.activity.progressText.setVisibility(View.VISIBLE);
        this.activity.jumpButton.setVisibility(View.VISIBLE);
        this.activity.voiceButton.setVisibility(View.VISIBLE);
        Message obtainMessage = this.activity.progressHandler.obtainMessage(2, this.adData);
        // The first progress message is sent 500 ms after start and carries the held ad data as
        // its object.
        this.activity.progressHandler.sendMessageDelayed(obtainMessage, 500L);
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoStop() {
        cancelProgressMessages();
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoLoaded(int videoDuration) {
    }
}
