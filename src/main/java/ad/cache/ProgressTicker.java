/*
 * Runs on the controller's handler to show the reward countdown in the activity's progress text
 * and to grant the reward once. Videos longer than 30 seconds count down to the 30-second mark;
 * shorter ones count down the duration PlaybackInfoListener recorded at prepare time. A reward is
 * granted only while the activity's closeState is 0. It then sets closeState to 1, gives the
 * shared reward info a trans id, calls the static listener's onRewardVerify and reports a REWARD
 * action. An exception outside the countdown logic logs a warning and removes the task from the
 * handler.
 */
package ad.cache;

import android.media.MediaPlayer;

import com.ab.ads.abnativead.ABRewardAdVideoActivity;

import app.oaid.impl.StringDecoder;
import app.model.ReportType;
import app.display.Logger;

public class ProgressTicker implements Runnable {
    public final PlaybackInfoListener listener;
    public final MediaPlayer player;

    public ProgressTicker(PlaybackInfoListener listener, MediaPlayer player) {
        this.listener = listener;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            int currentPosition = player.getCurrentPosition();
            int remaining;
            try {
                // Holds on any tick whose position falls in 1000–1999 ms, so preload can run for
                // more than one tick in that window.
                if (currentPosition / 1000 == 1) {
                    StringDecoder.preload(listener.controller.activity.videoUrl);
                }
                // Integer seconds, so only a duration of 31 s or more (31000 ms and up) takes the
                // 30-second rule; a 30999 ms video uses the full-duration branch.
                if (player.getDuration() / 1000 > 30) {
                    if (currentPosition / 1000 >= 30) {
                        listener.controller.activity.progressText.setText(StringDecoder.decode(new byte[]{}, ""));
                        if (listener.controller.activity.closeState == 0) {
                            listener.controller.activity.closeState = 1;
                            ABRewardAdVideoActivity.rewardInfo.setTransId(StringDecoder.decode(new byte[]{}, ""));
                            ABRewardAdVideoActivity.adListener.onRewardVerify(true, ABRewardAdVideoActivity.rewardInfo);
                            listener.controller.activity.reportAction(ReportType.REWARD.getReportType());
                        }
                    } else {
                        // Example: position 12300 ms gives 12 s, so the text shows 18.
                        remaining = 30 - currentPosition / 1000;
                        listener.controller.activity.progressText.setText(remaining + StringDecoder.decode(new byte[]{}, ""));
                    }
                } else {
                    // Example: duration 20500, position 19600 gives 900/1000 = 0, so the reward
                    // branch runs; at position 18900 it is 1 and the text shows 1.
                    remaining = (listener.duration - currentPosition) / 1000;
                    // The closeState check makes the reward fire once even though remaining stays
                    // 0 over several ticks and the completion listener runs one extra tick.
                    if (remaining == 0 && listener.controller.activity.closeState == 0) {
                        listener.controller.activity.progressText.setText(StringDecoder.decode(new byte[]{}, ""));
                        listener.controller.activity.closeState = 1;
                        ABRewardAdVideoActivity.rewardInfo.setTransId(StringDecoder.decode(new byte[]{}, ""));
                        ABRewardAdVideoActivity.adListener.onRewardVerify(true, ABRewardAdVideoActivity.rewardInfo);
                        listener.controller.activity.reportAction(ReportType.REWARD.getReportType());
                    } else {
                        listener.controller.activity.progressText.setText(remaining + StringDecoder.decode(new byte[]{}, ""));
                    }
                }
            } catch (Exception e) {
                listener.controller.handler.removeCallbacks(this);
            }
            // Reposts itself one second later; the countdown goes on until something removes it
            // from the handler.
            listener.controller.handler.postDelayed(this, 1000L);
        } catch (Exception e) {
            Logger.logWarnTrace(StringDecoder.decode(new byte[]{}, ""), false);
            listener.controller.handler.removeCallbacks(this);
        }
    }
}
