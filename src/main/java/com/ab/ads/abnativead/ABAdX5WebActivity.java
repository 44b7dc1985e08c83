/*
 * Shows an ad's landing page in an X5 WebView, reading an AdInfo from the launching Intent and
 * loading its landing URL. onCreate creates the WebView inside fl_web_container. initWebView then
 * wires the toolbar, applies settings, installs the long-press and download listeners and starts
 * the load. After that, onCreate shows a floating download bar when the ad has an iconUrl and a
 * video panel when it has a videoUrl. Page scripts call back through ShareJsBridge, which passes
 * share data to the listener held by AdSdkHolder or falls back to a system chooser, while onResume
 * and onDestroy notify WebAdLauncher.listener.
 */
package com.ab.ads.abnativead;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ab.ads.R;
import com.ab.ads.abadinterface.entity.ABAdShareData;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.view.ADVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.oaid.impl.StringDecoder;

import java.io.File;

import ad.cache.VolumeToggleClickListener;
import ad.cache.NoopAdClickListener;
import ad.cache.X5DownloadClickListener;
import app.model.AdInfo;
import app.device.WebLoader;
import app.device.WebAdLauncher;
import ads.dialog.SaveImageDialog;
import app.display.Logger;
import app.display.StringUtil;
import app.display.ToastHelper;
import app.image.ImageLoader;
import app.device.ImageSaver;
import app.ad.adapter.AdSdkHolder;
import sdk.ad.loader.base.params.AdViewParams;

/**
 * Ad landing page hosted in an X5 WebView.
 */
public class ABAdX5WebActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the serialized AdInfo is read; assigned once in the static
     * block.
     */
    public static final String EXTRA_DATA_KEY;
    /**
     * Created in onCreate; initWebView and every listener it installs dereference it, so it has to
     * be set before initWebView runs.
     */
    public WebView webView;
    public TextView titleView;
    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing when the activity
     * goes away.
     */
    public SaveImageDialog longPressDialog;
    public AdInfo adData;
    public String landingUrl;
    /**
     * Starts equal to landingUrl; it is the value loaded after spaces are stripped and also the
     * text sent by the fallback share chooser.
     */
    public String url;
    public boolean muted = false;

    static {
        StringDecoder.decode(new byte[]{}, "");
        // Computed once per class load, so every instance reads the same extra key.
        EXTRA_DATA_KEY = StringDecoder.decode(new byte[]{}, "");
    }

    {
        new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, "")
                + SystemClock.currentThreadTimeMillis() + StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ab_activity_web_x5);
        FrameLayout container = findViewById(R.id.fl_web_container);

        // Building the WebView in code lets a construction failure be caught here. If the stack
        // trace contains the StringDecoder marker, a toast is shown and the activity finishes
        // before anything else touches webView; any other failure is only logged.
        try {
            this.webView = new WebView(this);
            // -1 by -1 is MATCH_PARENT in both directions, so the page fills the container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            this.webView.setLayoutParams(params);
            container.addView(this.webView);
        } catch (Exception e) {
            if (!Log.getStackTraceString(e).contains(StringDecoder.decode(new byte[]{}, ""))) {
                Logger.logErrorTrace(Log.getStackTraceString(e), true);
            } else {
                ToastHelper.getInstance().show(StringDecoder.decode(new byte[]{}, ""));
                this.finish();
                return;
            }
        }

        Intent intent = this.getIntent();
        if (intent != null) {
            this.adData = (AdInfo) intent.getSerializableExtra(EXTRA_DATA_KEY);
            this.url = adData.landingUrl;
            this.landingUrl = adData.landingUrl;
        }

        // initWebView needs url from the step above and starts the page load itself, so it runs
        // before the overlays are added.
        this.initWebView();
        AdInfo info = this.adData;
        String iconUrl = info.iconUrl;
        // The floating bar appears only when the ad has an icon. Taps on the bar's background go
        // to a NoopAdClickListener, while the download button gets a listener carrying the
        // download URL, package and app name.
        if (iconUrl != null) {
            String downloadUrl = info.downloadUrl;
            String title = info.title;
            String description = info.description;
            String appPackage = info.appPackage;
            String appName = info.appName;
            View floatLayer = this.findViewById(R.id.float_layer);
            floatLayer.setVisibility(View.VISIBLE);
            floatLayer.setOnClickListener(new NoopAdClickListener(this));
            ImageView iconView = this.findViewById(R.id.float_layer_icon);
            TextView titleText = this.findViewById(R.id.float_layer_title);
            TextView descText = this.findViewById(R.id.float_layer_desc);
            TextView downloadButton = this.findViewById(R.id.float_layer_download);
            ImageLoader.getInstance().loadImage(this, iconUrl, iconView);
            titleText.setText(title);
            descText.setText(description);
            downloadButton.setOnClickListener(new X5DownloadClickListener(this, downloadUrl, appPackage, appName));
        }

        AdInfo videoInfo = adData;
        String videoUrl = videoInfo.videoUrl;
        // The video panel is built only for ads that carry a videoUrl.
        if (videoUrl != null) {
            Image cover = videoInfo.videoCover;
            int seekPosition = videoInfo.videoDuration;
            AdViewParams videoParams = videoInfo.videoParams;
            ADVideoView videoView = new ADVideoView(this, videoUrl, cover, seekPosition, videoParams);
            // Playback starts with sound on and the voice button shows the matching "on" icon.
            // VolumeToggleClickListener receives both the view and the button, so it can switch
            // them together.
            videoView.setVolume(true);
            ImageView voiceButton = findViewById(R.id.video_voice);
            voiceButton.setVisibility(View.VISIBLE);
            voiceButton.setImageResource(R.drawable.ab_img_voice_on);
            voiceButton.setOnClickListener(new VolumeToggleClickListener(this, videoView, voiceButton));
            FrameLayout videoHolder = this.findViewById(R.id.video_holder);
            // -1 wide and -2 high means MATCH_PARENT by WRAP_CONTENT, so the video spans the width
            // and takes its own height.
            videoHolder.addView(videoView, new FrameLayout.LayoutParams(-1, -2));
            RelativeLayout videoRelate = this.findViewById(R.id.video_relate);
            videoRelate.setVisibility(View.VISIBLE);
        }

        new Handler();
    }


    /**
     * Must be called after webView is created and url is set; it ends by calling loadUrl, so the
     * page starts loading from here.
     */
    public final void initWebView(){
        titleView = this.findViewById(R.id.web_title);
        ImageView back = this.findViewById(R.id.web_back);
        ImageView forward = this.findViewById(R.id.web_forward);
        ImageView close = this.findViewById(R.id.web_close);
        ImageView share = this.findViewById(R.id.web_share);

        // Close tears the WebView down by reloading, removing its children and destroying it
        // before finishing; each click is then reported to the analytics helper.
        close.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                webView.reload();
                webView.removeAllViews();
                webView.destroy();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Back only navigates when history exists, so a tap on the first page changes nothing but
        // is still tracked.
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        forward.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Share passes the current WebView to WebLoader.loadPage instead of reading the page here.
        share.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                WebLoader.loadPage(webView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The X5 extension may be null, so scrollbar fading is set only when it is present.
        IX5WebViewExtension ext = webView.getX5WebViewExtension();
        if (ext != null) {
            ext.setScrollBarFadingEnabled(false);
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Exposes a ShareJsBridge instance to page scripts under a StringDecoder-produced name;
        // setUrlInfo is its only callable method.
        webView.addJavascriptInterface(new ShareJsBridge(), StringDecoder.decode(new byte[]{}, ""));

        // JavaScript, DOM storage and database are enabled. The app cache is off and the cache
        // mode is LOAD_NO_CACHE, so each visit fetches content from the network.
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, ""));
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        // 0 is the MIXED_CONTENT_ALWAYS_ALLOW mode, so an https page may load http resources.
        settings.setMixedContentMode(0);
        settings.setAllowContentAccess(true);

        // File access is on, but pages loaded from file URLs may not read other file or universal
        // origins.
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setSupportZoom(true);

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // The empty subclasses give default behavior; setting a WebViewClient keeps followed links
        // inside this WebView instead of opening another app.
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setWebChromeClient(new WebChromeClient() {
        });


        // Only a long press on an image opens the save dialog, and returning true consumes that
        // press. Any other hit, or an exception from the hit test, returns false so the default
        // handling runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    final WebView.HitTestResult result = webView.getHitTestResult();
                    if (result != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        longPressDialog = new SaveImageDialog(ABAdX5WebActivity.this);
                        longPressDialog.listener = new SaveImageDialog.SaveImageCallback(){
                            @Override
                            public void onSave() {
                                // Saving runs on a new thread, off the UI thread; for IMAGE_TYPE
                                // hits, getExtra holds the image URL.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageSaver.saveImage(result.getExtra(), ABAdX5WebActivity.this);
                                    }
                                }).start();
                            }

                            @Override
                            public void onCancel() {

                            }
                        };
                        longPressDialog.show();
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        // Downloads requested by the page reach this empty callback, so nothing is fetched from
        // here.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
            }
        });

        // Every space is removed before loading; for example, "a/b c" becomes "a/bc".
        url = url.replaceAll(" ", "");
        webView.loadUrl(url);
        // The same stripped URL is reported to the analytics helper after the load starts.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

    }


    public final void handleOtherResult() {
    }

    public final void handleFileResult(Uri uri) {

    }

    /**
     * Request 120 with RESULT_OK passes the picked Uri, or null when there is no data, to
     * handleFileResult. Request 100 with RESULT_OK passes null. Every other combination except an
     * OK result for 5173 goes to handleOtherResult; for example, 5173 with RESULT_CANCELED reaches
     * handleOtherResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            if (null == data) {
                handleFileResult(null);
            } else {
                Uri picked = data.getData();
                handleFileResult(picked);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            handleFileResult(null);
        } else if (requestCode != 5173 || resultCode != Activity.RESULT_OK) {
            handleOtherResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open dialog's window from outliving the activity.
        if (this.longPressDialog != null) {
            this.longPressDialog.dismiss();
        }
        // Tells the launcher's listener the page is finished.
        if (WebAdLauncher.listener != null) {
            WebAdLauncher.listener.onFinish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart fires on every resume, not only the first, so returning from another app reports
        // a start again.
        if (WebAdLauncher.listener != null) {
            WebAdLauncher.listener.onStart();
        }
    }

    /**
     * JavaScript bridge through which the page passes its share info.
     */
    public final class ShareJsBridge {

        /**
         * Page JavaScript calls this on a non-UI thread, whose name is logged here. The work is
         * posted to the UI thread because WebView getters such as getUrl must run there.
         */
        @JavascriptInterface
        public void setUrlInfo(String title, final String desc, final String imgUrl) {
            Logger.logError(StringDecoder.decode(new byte[]{}, ""), Thread.currentThread().getName(), true);
            ABAdX5WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdSdkHolder holder = AdSdkHolder.instance;
                    // With a share listener registered, a blank desc falls back to the current
                    // page URL and a blank imgUrl falls back to the ad's imageUrl. The landing URL
                    // and title are always read from the WebView.
                    if (holder.handler.getShareListener() != null) {
                        ABAdShareData shareData = new ABAdShareData();
                        if (!StringUtil.isBlank(desc)) {
                            shareData.setDesc(desc);
                        } else {
                            shareData.setDesc(ABAdX5WebActivity.this.webView.getUrl());
                        }

                        if (!StringUtil.isBlank(imgUrl)) {
                            shareData.setImgUrl(imgUrl);
                        } else {
                            shareData.setImgUrl(ABAdX5WebActivity.this.adData.imageUrl);
                        }

                        shareData.setLandingUrl(ABAdX5WebActivity.this.webView.getUrl());
                        shareData.setTitle(ABAdX5WebActivity.this.webView.getTitle());
                        holder.handler.getShareListener().onShare(shareData, ABAdX5WebActivity.this);
                    } else {
                        // Without a listener, an Intent built from StringDecoder values carries
                        // url, the stripped landing URL rather than the current page. The chooser
                        // is titled with the toolbar title text.
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
                        intent.setType(StringDecoder.decode(new byte[]{}, ""));
                        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), url);
                        ABAdX5WebActivity.this.startActivity(Intent.createChooser(intent, ABAdX5WebActivity.this.titleView.getText()));
                    }
                }
            });
        }
    }
}
