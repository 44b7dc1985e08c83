/*
 * Web view download listener that logs the URL and hands it to another activity through an intent,
 * whose action comes from StringDecoder. The user agent, content disposition, MIME type and length
 * are ignored.
 */
package ad.cache;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

import com.ab.ads.abnativead.ABAdWebActivity;

import app.oaid.impl.StringDecoder;

public class WebDownloadListener implements DownloadListener {
    public final ABAdWebActivity activity;

    public WebDownloadListener(ABAdWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), uri);
        activity.startActivity(intent);
    }
}
