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
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        ABRewardAdVideoActivity.adListener.onRewardError(i, StringDecoder.decode(new byte[]{}, "") + i2);
        this.activity.endLayout.setVisibility(View.VISIBLE);
        this.activity.showEndCard();
        this.activity.bufferIcon.setVisibility(View.GONE);
        if (i == 1) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        } else if (i != 100) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + i);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        if (i2 == -1010) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return false;
        } else if (i2 == -1007) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return false;
        } else if (i2 == -1004) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return false;
        } else if (i2 == -110) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return false;
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + i2);
            return false;
        }
    }
}
