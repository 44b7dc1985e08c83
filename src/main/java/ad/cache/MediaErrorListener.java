/*
 * MediaPlayer error listener for the fullscreen video ad activity. On any playback error it
 * reports the error to the activity's static ad listener, shows the end card, hides the buffering
 * view, and logs the what and extra codes. Returning false tells MediaPlayer the error was not
 * handled, so the player's completion listener is then called if one is set.
 */
package ad.cache;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;

import app.oaid.impl.StringDecoder;

public class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final ABFullscreenVideoAdActivity activity;

    public MediaErrorListener(ABFullscreenVideoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The what code is passed as the error code, and the extra code is appended to a
        // StringDecoder string to form the message.
        ABFullscreenVideoAdActivity.adListener.onAdError(what, StringDecoder.decode(new byte[]{}, "") + extra);
        activity.showEndCard();
        activity.videoBuffer.setVisibility(View.GONE);
        // The two switches are independent. what is matched against the server-died and unknown
        // codes, and any other what value is logged with its number.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                // 媒体服务器挂掉
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                // 未指定的媒体播放错误
                break;
            default:
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + what);
                break;
        }
        // extra carries the lower-level cause, and any code outside the four listed is logged with
        // its number.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                // 文件或网络相关的IO操作错误
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                //比特流编码标准或文件不符合相关规范
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                //由于等待过期这样的操作延时过长而错误
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                // 媒体框架不支持该功能
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                break;
            default:
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + extra);
                break;
        }
        return false;
    }

}
