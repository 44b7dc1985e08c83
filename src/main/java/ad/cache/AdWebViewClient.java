/*
 * Drives navigation inside the ad web view. After each page load it swaps the back and forward
 * icons to match the web view's history, and it cancels loads that hit SSL errors. Every link the
 * page follows is sorted into one of five outcomes: dropped, handed to AdRequestParams, left to
 * WebView, launched as an activity, or loaded again in the same view.
 */
package ad.cache;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ab.ads.R;
import com.ab.ads.abnativead.ABAdWebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.oaid.impl.StringDecoder;
import app.device.AdRequestParams;
import app.display.Logger;

public class AdWebViewClient
        extends WebViewClient
{
    public final ABAdWebActivity activity;
    public final ImageView backButton;
    public final ImageView forwardButton;

    public AdWebViewClient(ABAdWebActivity activity, ImageView backButton, ImageView forwardButton)
    {
        super();
        this.activity = activity;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    /**
     * Reads history from the activity's webView, not the view argument. The _click drawables are
     * shown while a move in that direction is possible.
     */
    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        if (this.activity.webView.canGoBack())
        {
            this.backButton.setImageResource(R.drawable.ab_web_back_click);
        }
        else
        {
            this.backButton.setImageResource(R.drawable.ab_web_back);
        }
        if (this.activity.webView.canGoForward())
        {
            this.forwardButton.setImageResource(R.drawable.ab_web_forward_click);
        }
        else
        {
            this.forwardButton.setImageResource(R.drawable.ab_web_forward);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        // Cancelling stops the load on any SSL error; no load ever proceeds past one.
        handler.cancel();
    }

    /**
     * Checks run in a fixed order and the first match wins. A URL ending in the first suffix is
     * dropped before its scheme is looked at, and the contains test takes priority over the later
     * suffix test.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + url, false);
        // Returning false lets WebView load the URL itself.
        if (url == null)
        {
            return false;
        }
        try
        {
            if (url.endsWith(StringDecoder.decode(new byte[]{}, "")))
            {
                return true;
            }
            // Anything outside the two web schemes is handed to the system
            if (!url.startsWith(StringDecoder.decode(new byte[]{}, "")) && !url.startsWith(StringDecoder.decode(new byte[]{}, "")))
            {
                AdRequestParams.openUri(this.activity, url);
                return true;
            }
            if (url.contains(StringDecoder.decode(new byte[]{}, "")))
            {
                return false;
            }
            else if (url.endsWith(StringDecoder.decode(new byte[]{}, "")))
            {
                Uri uri = Uri.parse(url);

                // If no activity handles this intent, startActivity throws. The catch logs it and
                // returns false, so WebView loads the URL itself.
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), uri);
                this.activity.startActivity(intent);
                return true;
            }
            else
            {
                // Loads in the same view and returns true, so WebView does not load the URL a
                // second time. The analytics helper is then given the same view and URL.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        }
        catch (Exception e)
        {
            Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
            return false;
        }
    }
}
