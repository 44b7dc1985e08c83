/*
 * Handles MediaPlayer errors in the reward video activity. It passes the what code, plus a message
 * ending in the extra value, to the static ad listener. It then shows the end layout and end card,
 * hides the buffering icon, and logs what and extra by category.
 */
package ad.cache;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.ab.ads.abnativead.ABRewardAdVideoActivity;

import app.oaid.impl.StringDecoder;

public class RewardVideoErrorListener implements MediaPlayer.OnErrorListener {
    public final ABRewardAdVideoActivity activity;

    public RewardVideoErrorListener(ABRewardAdVideoActivity abRewardAdVideoActivity) {
        this.activity = abRewardAdVideoActivity;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        ABRewardAdVideoActivity.adListener.onRewardError(what, StringDecoder.decode(new byte[]{}, "") + extra);
        this.activity.endLayout.setVisibility(View.VISIBLE);
        this.activity.showEndCard();
        this.activity.bufferIcon.setVisibility(View.GONE);
        // The what code is split into MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_SERVER_DIED and any other
        // value, and other values are logged with their number.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        } else if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + what);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        // The extra code is matched against the unsupported, malformed, I/O and timed-out
        // constants, and any other value is logged with its number.
        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            // Every branch returns false. Under the MediaPlayer contract this marks the error as
            // not handled, so the player then calls its completion listener if one is set.
            return false;
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return false;
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return false;
        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return false;
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + extra);
            return false;
        }
    }
}
