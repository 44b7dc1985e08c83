/*
 * Shows an ad's landing page in a WebView that is created at runtime and configured here, with the
 * AdInfo read from the launch intent. onCreate wires the toolbar buttons, the page clients and a
 * JavaScript share bridge, then adds a floating download bar when the ad has an icon and a video
 * header when it has a video URL. A page's file chooser is answered through the filePathCallback
 * field, which onActivityResult and onFileChosen fill and then clear. onResume and onDestroy
 * report start and finish to the static WebAdLauncher.listener.
 */
package com.ab.ads.abnativead;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

import app.oaid.impl.StringDecoder;

import java.io.File;

import ads.callback.AdStateListener;
import ads.dialog.ConfirmDialog;
import ads.dialog.SaveImageDialog;
import app.ad.adapter.AdSdkHolder;
import app.device.WebAdLauncher;
import app.model.AdInfo;
import ad.cache.AdWebChromeClient;
import ad.cache.AdWebViewClient;
import ad.cache.BackClickListener;
import ad.cache.CloseWebClickListener;
import ad.cache.NoopWebClickListener;
import ad.cache.WebDownloadClickListener;
import ad.cache.ForwardClickListener;
import ad.cache.HomeClickListener;
import ad.cache.VolumeToggleListener;
import ad.cache.WebDownloadListener;
import ad.cache.ImageLongClickListener;
import app.display.Logger;
import app.display.StringUtil;
import app.display.ToastHelper;
import app.image.ImageLoader;
import sdk.ad.loader.base.params.AdViewParams;

public class ABAdWebActivity extends AppCompatActivity {
   /**
    * Intent extra key under which onCreate reads the serialized AdInfo; the static block assigns
    * it once.
    */
   public static final String EXTRA_AD_INFO;
   
   public ConfirmDialog alertDialog;
   
   /**
    * Pending WebView file-chooser callback. Each delivery path hands it a value and then nulls it,
    * so the page gets a single answer per request.
    */
   public ValueCallback<Uri[]> filePathCallback;
   
   public WebView webView;
   
   public AdInfo adInfo;
   
   public String landingUrl;
   
   public TextView titleView;
   
   /**
    * Fallback result for request code 120 when the returned intent carries no data URI.
    */
   public Uri captureUri;
   
   /**
    * Delivered as-is when request code 100 completes.
    */
   public Uri photoUri;
   
   public String adExtra;
   
   public boolean alertConfirmed = false;
   
   public boolean pageFinished;

   public boolean muted = false;
   
   public SaveImageDialog dialog;

   static {
      StringDecoder.decode(new byte[]{}, "");
      EXTRA_AD_INFO = StringDecoder.decode(new byte[]{}, "");
   }

   public ABAdWebActivity() {
      // The built file path is not kept.
      new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, "")
            + SystemClock.currentThreadTimeMillis() + StringDecoder.decode(new byte[]{}, ""));
   }
   
   /**
    * Wraps one URI in a one-element array, or passes null to report a cancelled choice, then
    * clears the callback so later results cannot reach a callback that was already answered.
    */
   public final void onFileChosen(Uri results) {
      if(this.filePathCallback != null) {
         if(results != null) {
            this.filePathCallback.onReceiveValue(new Uri[] {results});
         } else {
            this.filePathCallback.onReceiveValue(null);
         }
         
         this.filePathCallback = null;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      Uri result = null;
      // A result code of -1 is RESULT_OK. For code 120 the intent's URI wins, and captureUri is
      // used only when the intent or its URI is missing.
      if(requestCode == 120 && resultCode == -1) {
         if(data != null) {
            result = data.getData();
         }
         
         if(result == null) {
            result = this.captureUri;
         }
         
         this.onFileChosen(result);
      } else if(requestCode == 100 && resultCode == -1) {
         this.onFileChosen(this.photoUri);
      } else if(requestCode == 5173 && resultCode == -1) {
         if(this.filePathCallback == null) {
            return;
         }
         
         if(data != null) {
            data.getData();
         }
         
         // Builds one URI per clip item, so three selected files give a three-element array. A
         // non-null data string then replaces that array with a single parsed URI. A null intent
         // delivers null.
         if(this.filePathCallback != null && requestCode == 5173) {
            Uri[] results = null;
            if(resultCode == -1 && data != null) {
               String dataString = data.getDataString();
               ClipData clipData = data.getClipData();
               if(clipData != null) {
                  results = new Uri[clipData.getItemCount()];
                  
                  for(int i = 0; i < clipData.getItemCount(); ++i) {
                     ClipData.Item item = clipData.getItemAt(i);
                     results[i] = item.getUri();
                  }
               }

               if(dataString != null) {
                  results = new Uri[] {Uri.parse(dataString)};
               }
            }
            
            this.filePathCallback.onReceiveValue(results);
            this.filePathCallback = null;
         }
      } else if(this.filePathCallback != null) {
         this.filePathCallback.onReceiveValue(null);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.ab_activity_web);
      FrameLayout flContainer = this.findViewById(R.id.fl_web_container);
      
      // The WebView is built in code rather than inflated. If creation throws and the stack trace
      // contains the decoded marker text, the user sees a toast and the activity closes. Other
      // failures are only logged.
      try {
         this.webView = new WebView(this);
         FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
         this.webView.setLayoutParams(lp);
         flContainer.addView(this.webView);
      } catch (Exception ex) {
         String stackInfo = Log.getStackTraceString(ex);
         if(stackInfo.contains(StringDecoder.decode(new byte[]{}, ""))) {
            ToastHelper.getInstance().show(StringDecoder.decode(new byte[]{}, ""));
            this.finish();
            return;
         }

         Logger.logErrorTrace(stackInfo, true);
      }
      
      Intent intent = this.getIntent();
      if(intent != null) {
         // The extra is cast straight to AdInfo. Its landingUrl and adExtra are copied into fields
         // for later use by the listeners and the share bridge.
         AdInfo adInfo = (AdInfo)intent.getSerializableExtra(EXTRA_AD_INFO);
         this.adInfo = adInfo;
         this.landingUrl = adInfo.landingUrl;
         this.adExtra = adInfo.adExtra;
      }
      
      this.titleView = (TextView)this.findViewById(R.id.web_title);
      ImageView ivBack = (ImageView)this.findViewById(R.id.web_back);
      ImageView ivForward = (ImageView)this.findViewById(R.id.web_forward);
      ImageView ivClose = (ImageView)this.findViewById(R.id.web_close);
      ImageView ivShare = (ImageView)this.findViewById(R.id.web_share);
      // Each toolbar listener receives this activity, so it can reach the webView and the other
      // public fields.
      ivClose.setOnClickListener(new CloseWebClickListener(this));
      ivBack.setOnClickListener(new BackClickListener(this));
      ivForward.setOnClickListener(new ForwardClickListener(this));
      ivShare.setOnClickListener(new HomeClickListener(this));
      this.webView.setVerticalScrollBarEnabled(false);
      // Exposes ShareJsInterface to page scripts under the decoded object name.
      this.webView.addJavascriptInterface(new ShareJsInterface(), StringDecoder.decode(new byte[]{}, ""));
      WebSettings webSet = this.webView.getSettings();
      // Cache mode 1 is LOAD_CACHE_ELSE_NETWORK: cached pages are used even when stale, and the
      // network is used only on a cache miss.
      webSet.setCacheMode(1);
      webSet.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, ""));
      webSet.setPluginState(WebSettings.PluginState.ON);
      webSet.setJavaScriptEnabled(true);
      webSet.setJavaScriptCanOpenWindowsAutomatically(true);
      webSet.setDomStorageEnabled(true);
      webSet.setLoadsImagesAutomatically(true);
      webSet.setDatabaseEnabled(true);
      webSet.setTextZoom(100);
      webSet.setUseWideViewPort(true);
      webSet.setLoadWithOverviewMode(true);
      webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      webSet.setAllowContentAccess(true);
      webSet.setAllowFileAccess(true);
      // File and content access stay on, while file-URL pages are denied access to other file URLs
      // and to other origins.
      webSet.setAllowUniversalAccessFromFileURLs(false);
      webSet.setAllowFileAccessFromFileURLs(false);
      webSet.setSupportZoom(true);
      // Mode 2 is MIXED_CONTENT_COMPATIBILITY_MODE: some insecure subresources may load on HTTPS
      // pages.
      this.webView.getSettings().setMixedContentMode(2);
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptThirdPartyCookies(this.webView, true);
      this.webView.setWebViewClient(new AdWebViewClient(this, ivBack, ivForward));
      this.webView.setWebChromeClient(new AdWebChromeClient(this));
      this.webView.setOnLongClickListener(new ImageLongClickListener(this));
      this.webView.setDownloadListener(new WebDownloadListener(this));
      // Strips every space from the URL before loading, so "a b.com" becomes "ab.com". landingUrl
      // must be non-null at this point.
      this.landingUrl = this.landingUrl.replaceAll(" ", "");
      this.webView.loadUrl(this.landingUrl);
      SensorsDataAutoTrackHelper.loadUrl2(this.webView, this.landingUrl);
      final String iconUrl = adInfo.iconUrl;
      // The floating bar is shown only when the ad has an icon URL. Its download button receives
      // the download URL, package name and app name.
      if(iconUrl != null) {
         final String adId = adInfo.adId;
         final String title = adInfo.title;
         final String desc = adInfo.description;
         final String downloadUrl = adInfo.downloadUrl;
         final String appPackage = adInfo.appPackage;
         final String appName = adInfo.appName;
         View flActionBarContainer = this.findViewById(R.id.float_layer);
         flActionBarContainer.setVisibility(View.VISIBLE);
         flActionBarContainer.setOnClickListener(new NoopWebClickListener(this));
         ImageView ivIcon = (ImageView)this.findViewById(R.id.float_layer_icon);
         TextView tvTitle = (TextView)this.findViewById(R.id.float_layer_title);
         TextView tvDesc = (TextView)this.findViewById(R.id.float_layer_desc);
         TextView tvButton = (TextView)this.findViewById(R.id.float_layer_download);
         ImageLoader.getInstance().loadImage(this, iconUrl, ivIcon);
         tvTitle.setText(title);
         tvDesc.setText(desc);
         tvButton.setOnClickListener(new WebDownloadClickListener(this, downloadUrl, appPackage, appName));
      }
      
      final String videoUrl = adInfo.videoUrl;
      
      // The video header is built only when a video URL exists, and videoDuration is passed as the
      // start position. Volume starts on and the voice-on icon matches it. The toggle listener
      // holds both the view and the icon so the two stay in step.
      if(videoUrl != null) {
         final Image cover = adInfo.videoCover;
         final int seekPosition = adInfo.videoDuration;
         AdViewParams videoParams = adInfo.videoParams;
         ADVideoView adVideoView = new ADVideoView(this, videoUrl, cover, seekPosition, videoParams);
         adVideoView.setVolume(true);
         final ImageView ivVoice = (ImageView)this.findViewById(R.id.video_voice);
         ivVoice.setVisibility(View.VISIBLE);
         ivVoice.setImageResource(R.drawable.ab_img_voice_on);
         ivVoice.setOnClickListener(new VolumeToggleListener(this, adVideoView, ivVoice));
         FrameLayout adVideoViewContainer = (FrameLayout)this.findViewById(R.id.video_holder);
         // The video fills the holder's width (-1), and its height wraps its content (-2).
         adVideoViewContainer.addView(adVideoView, new FrameLayout.LayoutParams(-1, -2));
         RelativeLayout rVideoContainer = (RelativeLayout)this.findViewById(R.id.video_relate);
         rVideoContainer.setVisibility(View.VISIBLE);
      }
      
      new Handler();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Dismisses the save-image dialog if one exists, so its window does not outlive the
      // activity.
      if(this.dialog != null) {
         this.dialog.dismiss();
      }
      
      // The listener is static and shared through WebAdLauncher. onStart fires on every resume
      // while onFinish fires once here, so one onFinish can follow several onStart calls.
      AdStateListener impressionTracker = WebAdLauncher.listener;
      if(impressionTracker != null) {
         impressionTracker.onFinish();
      }
      
   }

   @Override
   public void onResume() {
      super.onResume();
      AdStateListener impressionTracker = WebAdLauncher.listener;
      if(impressionTracker != null) {
         impressionTracker.onStart();
      }
      
   }

   /**
    * Bridge object injected into the page. Its methods run on a WebView background thread, not the
    * UI thread.
    */
   public final class ShareJsInterface {
      @JavascriptInterface
      public void setUrlInfo(String url, String desc, String imageUrl) {
         Logger.logDebug(StringDecoder.decode(new byte[]{}, ""), Thread.currentThread().getName(), true);
         ABAdWebActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               AdSdkHolder abAdSDK = AdSdkHolder.instance;
               // With a host share listener registered, a blank desc falls back to the current
               // page URL and a blank imageUrl falls back to the ad's image URL. Landing URL and
               // title are read from the WebView at the moment of sharing.
               if(abAdSDK.handler.getShareListener() != null) {
                  ABAdShareData data = new ABAdShareData();
                  if(!StringUtil.isBlank(desc)) {
                     data.setDesc(desc);
                  } else {
                     data.setDesc(ABAdWebActivity.this.webView.getUrl());
                  }

                  if(!StringUtil.isBlank(imageUrl)) {
                     data.setImgUrl(imageUrl);
                  } else {
                     data.setImgUrl(ABAdWebActivity.this.adInfo.imageUrl);
                  }

                  data.setLandingUrl(ABAdWebActivity.this.webView.getUrl());
                  data.setTitle(ABAdWebActivity.this.webView.getTitle());
                  abAdSDK.handler.getShareListener().onShare(data, ABAdWebActivity.this);
               } else {
                  // Without a share listener, the original landingUrl is sent in an intent shown
                  // through a system chooser titled with the toolbar's text.
                  Intent textIntent = new Intent(StringDecoder.decode(new byte[]{}, ""));
                  textIntent.setType(StringDecoder.decode(new byte[]{}, ""));
                  textIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), ABAdWebActivity.this.landingUrl);
                  ABAdWebActivity.this.startActivity(Intent.createChooser(textIntent, ABAdWebActivity.this.titleView.getText()));
               }

            }
         });
      }
   }
}
