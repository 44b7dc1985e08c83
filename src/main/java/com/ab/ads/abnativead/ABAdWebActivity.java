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

import sdk.ads.core.api.tracking.ImpressionTracker;
import sdk.ads.core.api.video.VideoModifyInfo;
import sdk.ads.core.manager.AdSdkCore;
import sdk.ads.core.model.WebAdInfo;
import sdk.ads.core.state.TrackerHolder;
import sdk.ads.core.ui.AdDialog;
import sdk.ads.core.ui.AdPopup;
import ad.cache.AdWebChromeClient;
import ad.cache.AdWebViewClient;
import ad.cache.BackClickListener;
import sdk.ads.core.web.CloseClickListener;
import sdk.ads.core.web.FloatLayerClickListener;
import sdk.ads.core.web.FloatLayerDownloadClickListener;
import ad.cache.ForwardClickListener;
import sdk.ads.core.web.ShareClickListener;
import sdk.ads.core.web.VoiceToggleClickListener;
import ad.cache.WebDownloadListener;
import sdk.ads.core.web.WebLongClickListener;
import sdk.common.lib.util.LogUtils;
import sdk.common.lib.util.StringUtils;
import sdk.common.lib.util.ToastUtils;
import app.image.ImageLoader;

public class ABAdWebActivity extends AppCompatActivity {
   public static final String EXTRA_AD_INFO;
   
   public AdPopup popup;
   
   public ValueCallback<Uri[]> filePathCallback;
   
   public WebView webView;
   
   public WebAdInfo adInfo;
   
   public String landingUrl;
   
   public TextView titleView;
   
   public Uri pickerFallbackUri;
   
   public Uri cameraUri;
   
   public String adExtra;
   
   public boolean handled = false;
   
   public boolean pageFinished;
   
   public AdDialog dialog;

   static {
      StringDecoder.decode(new byte[]{}, "");
      EXTRA_AD_INFO = StringDecoder.decode(new byte[]{}, "");
   }

   public ABAdWebActivity() {
      // The built file path is not kept.
      new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, "")
            + SystemClock.currentThreadTimeMillis() + StringDecoder.decode(new byte[]{}, ""));
   }
   
   public final void onFileChosen(Uri results) {
      if(this.filePathCallback != null) {
         if(results != null) {
            this.filePathCallback.onReceiveValue(new Uri[] {results});
         } else {
            this.filePathCallback.onReceiveValue((Uri[])null);
         }
         
         this.filePathCallback = null;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      Uri result = null;
      if(requestCode == 120 && resultCode == -1) {
         if(data != null) {
            result = data.getData();
         }
         
         if(result == null) {
            result = this.pickerFallbackUri;
         }
         
         this.onFileChosen(result);
      } else if(requestCode == 100 && resultCode == -1) {
         this.onFileChosen(this.cameraUri);
      } else if(requestCode == 5173 && resultCode == -1) {
         if(this.filePathCallback == null) {
            return;
         }
         
         if(data != null) {
            data.getData();
         }
         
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
         this.filePathCallback.onReceiveValue((Uri[])null);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.ab_activity_web);
      FrameLayout flContainer = this.findViewById(R.id.fl_web_container);
      
      try {
         this.webView = new WebView(this);
         FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
         this.webView.setLayoutParams(lp);
         flContainer.addView(this.webView);
      } catch (Exception ex) {
         String stackInfo = Log.getStackTraceString(ex);
         if(stackInfo.contains(StringDecoder.decode(new byte[]{}, ""))) {
            ToastUtils.getInstance().show(StringDecoder.decode(new byte[]{}, ""));
            this.finish();
            return;
         }

         LogUtils.error(stackInfo, true);
      }
      
      Intent intent = this.getIntent();
      if(intent != null) {
         WebAdInfo adInfo = (WebAdInfo)intent.getSerializableExtra(EXTRA_AD_INFO);
         this.adInfo = adInfo;
         this.landingUrl = adInfo.landingUrl;
         this.adExtra = adInfo.adExtra;
      }
      
      this.titleView = (TextView)this.findViewById(R.id.web_title);
      ImageView ivBack = (ImageView)this.findViewById(R.id.web_back);
      ImageView ivForward = (ImageView)this.findViewById(R.id.web_forward);
      ImageView ivClose = (ImageView)this.findViewById(R.id.web_close);
      ImageView ivShare = (ImageView)this.findViewById(R.id.web_share);
      ivClose.setOnClickListener(new CloseClickListener(this));
      ivBack.setOnClickListener(new BackClickListener(this));
      ivForward.setOnClickListener(new ForwardClickListener(this));
      ivShare.setOnClickListener(new ShareClickListener(this));
      this.webView.setVerticalScrollBarEnabled(false);
      this.webView.addJavascriptInterface(new ShareJsInterface(), StringDecoder.decode(new byte[]{}, ""));
      WebSettings webSet = this.webView.getSettings();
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
      webSet.setAllowUniversalAccessFromFileURLs(false);
      webSet.setAllowFileAccessFromFileURLs(false);
      webSet.setSupportZoom(true);
      this.webView.getSettings().setMixedContentMode(2);
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptThirdPartyCookies(this.webView, true);
      this.webView.setWebViewClient(new AdWebViewClient(this, ivBack, ivForward));
      this.webView.setWebChromeClient(new AdWebChromeClient(this));
      this.webView.setOnLongClickListener(new WebLongClickListener(this));
      this.webView.setDownloadListener(new WebDownloadListener(this));
      this.landingUrl = this.landingUrl.replaceAll(" ", "");
      this.webView.loadUrl(this.landingUrl);
      SensorsDataAutoTrackHelper.loadUrl2(this.webView, this.landingUrl);
      WebAdInfo adInfo1 = this.adInfo;
      final String iconUrl = adInfo1.iconUrl;
      if(iconUrl != null) {
         final String adId = adInfo1.adId;
         final String title = adInfo1.title;
         final String desc = adInfo1.desc;
         final String buttonText = adInfo1.buttonText;
         final String packageName = adInfo1.packageName;
         View flActionBarContainer = this.findViewById(R.id.float_layer);
         flActionBarContainer.setVisibility(View.VISIBLE);
         flActionBarContainer.setOnClickListener(new FloatLayerClickListener(this));
         ImageView ivIcon = (ImageView)this.findViewById(R.id.float_layer_icon);
         TextView tvTitle = (TextView)this.findViewById(R.id.float_layer_title);
         TextView tvDesc = (TextView)this.findViewById(R.id.float_layer_desc);
         TextView tvButton = (TextView)this.findViewById(R.id.float_layer_download);
         ImageLoader.getInstance().load(this, iconUrl, ivIcon);
         tvTitle.setText(title);
         tvDesc.setText(desc);
         tvButton.setOnClickListener(new FloatLayerDownloadClickListener(this, adId, buttonText, packageName));
      }
      
      WebAdInfo adInfo2 = this.adInfo;
      final String videoUrl = adInfo2.videoUrl;
      
      if(videoUrl != null) {
         final Image cover = adInfo2.cover;
         final int protocol = adInfo2.protocol;
         VideoModifyInfo videoModifyInfo = adInfo2.videoModifyInfo;
         ADVideoView adVideoView = new ADVideoView(this, videoUrl, cover, protocol, videoModifyInfo);
         adVideoView.setVolume(true);
         final ImageView ivVoice = (ImageView)this.findViewById(R.id.video_voice);
         ivVoice.setVisibility(View.VISIBLE);
         ivVoice.setImageResource(R.drawable.ab_img_voice_on);
         ivVoice.setOnClickListener(new VoiceToggleClickListener(this, adVideoView, ivVoice));
         FrameLayout adVideoViewContainer = (FrameLayout)this.findViewById(R.id.video_holder);
         adVideoViewContainer.addView(adVideoView, new FrameLayout.LayoutParams(-1, -2));
         RelativeLayout rVideoContainer = (RelativeLayout)this.findViewById(R.id.video_relate);
         rVideoContainer.setVisibility(View.VISIBLE);
      }
      
      new Handler();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if(this.dialog != null) {
         this.dialog.dismiss();
      }
      
      ImpressionTracker impressionTracker = TrackerHolder.tracker;
      if(impressionTracker != null) {
         impressionTracker.onPageDestroy();
      }
      
   }

   @Override
   public void onResume() {
      super.onResume();
      ImpressionTracker impressionTracker = TrackerHolder.tracker;
      if(impressionTracker != null) {
         impressionTracker.onPageResume();
      }
      
   }

   public final class ShareJsInterface {
      @JavascriptInterface
      public void setUrlInfo(String url, String desc, String imageUrl) {
         LogUtils.debug(StringDecoder.decode(new byte[]{}, ""), Thread.currentThread().getName(), true);
         ABAdWebActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               AdSdkCore abAdSDK = AdSdkCore.instance;
               if(abAdSDK.config.getShareListener() != null) {
                  ABAdShareData data = new ABAdShareData();
                  if(!StringUtils.isEmpty(desc)) {
                     data.setDesc(desc);
                  } else {
                     data.setDesc(ABAdWebActivity.this.webView.getUrl());
                  }

                  if(!StringUtils.isEmpty(imageUrl)) {
                     data.setImgUrl(imageUrl);
                  } else {
                     data.setImgUrl(ABAdWebActivity.this.adInfo.imageUrl);
                  }

                  data.setLandingUrl(ABAdWebActivity.this.webView.getUrl());
                  data.setTitle(ABAdWebActivity.this.webView.getTitle());
                  abAdSDK.config.getShareListener().onShare(data, ABAdWebActivity.this);
               } else {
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
