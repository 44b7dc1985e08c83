package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ab.ads.R;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ABTextureVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.oaid.impl.StringDecoder;
import adsdk.support.common.util.ClickUtil;
import app.display.Logger;
import app.display.PrefsUtil;
import app.display.StringUtil;
import app.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import ad.cache.WebAdParcel;
import ad.cache.CachedAdLoader;
import ad.cache.AlertDialogBuilder;
import ad.cache.MediaErrorListener;
import ad.cache.NativeAdHolder;
import ad.cache.DownloadClickListener;
import ad.platform.ReportHelper;
import app.ad.adapter.AdSdkHolder;
import app.model.ReportType;
import app.model.RewardResponse;
import app.model.AdContext;
import app.model.AdInfo;
import app.model.AdData;
import app.device.WebAdLauncher;
import app.device.AdRequestParams;
import ads.dialog.RewardVideoDialog;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdActionType;
import mobi.sdk.ads.api.enums.InteractType;

public class ABFullscreenVideoAdActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String logTag = StringDecoder.decode(new byte[]{}, "");

    public ABTextureVideoView videoView;
    public ImageView videoBuffer;
    public RelativeLayout playLayout;
    public RelativeLayout videoViewLayout;
    public TextView dislikeView;
    public ImageView voiceButton;
    public TextView progressText;
    public ImageView videoImg;
    public TextView bottomTitle;
    public TextView bottomDescription;
    public Button bottomDownload;
    public RelativeLayout bottomLayout;
    public ImageView closeVideoBg;
    public ImageView closeVideoIcon;
    public RelativeLayout closeDialogLayout;
    public ImageView closeDialogIcon;
    public TextView closeDialogTitle;
    public TextView closeDialogDesc;
    public Button closeDialogBtn;

    public LinearLayout startLayout;
    public LinearLayout endLayout;
    public TextView rewardAdText;
    public View rewardAdView;
    public View voiceView;

    public String videoUrl;
    public boolean videoStarted = false;
    public boolean muted = false;
    public boolean paused = false;
    public int dialogState = 0; //0：视频播放中，1：已显示结束页

    public AdViewParams trackHelper;
    public RelativeLayout.LayoutParams layoutParams;

    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public int viewWidth;
    public int viewHeight;
    // Set on each click area in onCreate, so that the first tap's coordinates reach the click report too.
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "")+event.getRawX(),true);
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "")+event.getRawY(),true);
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                upX = event.getRawX();
                upY = event.getRawY();
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "")+event.getRawX(),true);
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "")+event.getRawY(),true);
            }
            return false;
        }
    };

    public static CachedAdLoader clickTracker;
    public static AdContext reportContext;
    public static ABFullScreenInfo  fullScreenInfo;
    public static AdData adData;
    public static ABAdSlot adSlot;
    public static NativeAdEventListener adListener;
    public static WebAdParcel adInfo;
    public static RewardResponse reportData;
    public ABAdNativeData nativeData;

    public static final String appKey = StringDecoder.decode(new byte[]{}, "");
    public static final String  appId= StringDecoder.decode(new byte[]{}, "");

    public final void onAreaClick(View view, AdActionType actionType) {
        if (ClickUtil.isFastClick(1000L)) {
            return;
        }
        Map<AdActionType, View> actionTypeViewMap = new HashMap<AdActionType, View>();
        actionTypeViewMap.put(actionType, view);
        for (Map.Entry<AdActionType, View> entry : actionTypeViewMap.entrySet()) {
            View target = entry.getValue();
            if (clickTracker != null) {
                target.setOnTouchListener(touchListener);

                viewWidth = target.getMeasuredWidth();
                viewHeight = target.getMeasuredHeight();
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "")+target.getMeasuredWidth(),true);
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, "")+target.getMeasuredHeight(),true);
                clickTracker.reportAd(adInfo.url, reportContext, entry.getKey().getFlag(),viewWidth,viewHeight,(int) downX,(int) downY,(int) upX,(int) upY);
                Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""),true);
                nativeData = new ABAdNativeData();
                nativeData.setLandingUrl(adData.adType);
                nativeData.setDownloadUrl(adData.description);
                nativeData.setInteractType(adData.height);
                adListener.onAdData(nativeData);
                reportData.code = ReportType.CLICK.getReportType();
                AdSdkHolder sdkHolder = AdSdkHolder.instance;
                ReportHelper reporter = sdkHolder.reporter;
                ((ReportHelper) reporter).reportResult(reportData, reportContext);

                if(!adSlot.isHandleUrl()) {
                    if (adData.height == 0) {
                        AdInfo webInfo = new AdInfo();
                        webInfo.landingUrl = adData.adType;

                        webInfo.adId = clickTracker.getAdId(adInfo.url);
                        if (adData.adType.startsWith(StringDecoder.decode(new byte[]{}, "")) ||
                                adData.adType.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                            if (sdkHolder.handler.isHasQbSdk()) {
                                WebAdLauncher.startX5WebActivity(target.getContext(), webInfo);
                            } else {
                                WebAdLauncher.startWebActivity(target.getContext(), webInfo);
                            }
                        }else{
                                AdRequestParams.openUri(target.getContext(),adData.adType);
                        }
                    } else if (adData.height == 1) {
                        //下载类型
                        if (adData.adType != null && !adData.adType.endsWith(StringDecoder.decode(new byte[]{}, "")) ) {
                            // 跳转内部浏览器
                            AdInfo webInfo = new AdInfo();
                            webInfo.landingUrl = adData.adType;
                            webInfo.adId = clickTracker.getAdId(adInfo.url);
                            webInfo.downloadUrl = adData.description;
                            webInfo.iconUrl = adData.clickUrl;
                            webInfo.title = adData.url;
                            webInfo.description = adData.imageUrl;
                            webInfo.appName = adData.subtitle;
                            webInfo.appPackage = adData.summary;
                            if(adData.adType.startsWith(StringDecoder.decode(new byte[]{}, "")) ||
                                    adData.adType.startsWith(StringDecoder.decode(new byte[]{}, ""))){
                                if (sdkHolder.handler.isHasQbSdk()) {
                                    WebAdLauncher.startX5WebActivity(target.getContext(), webInfo);
                                } else {
                                    WebAdLauncher.startWebActivity(target.getContext(), webInfo);
                                }
                            }else{
                                AdRequestParams.openUri(target.getContext(),adData.adType);
                            }
                        } else {
                            if (adSlot.isDownLoadDialog()) {
                                AlertDialogBuilder builder = new AlertDialogBuilder(target.getContext());
                                builder.create();
                                builder.reset();
                                builder.setTitle(StringDecoder.decode(new byte[]{}, ""));
                                builder.setMessage(StringDecoder.decode(new byte[]{}, ""));
                                builder.setNegativeButton(StringDecoder.decode(new byte[]{}, ""), null);
                                builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""),
                                        new DownloadClickListener(this, target));
                                builder.show();
                            } else {
                                Intent intent = new Intent(target.getContext(), DownloadService.class);
                                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), adData.description);
                                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), adData.summary);
                                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), adData.subtitle);
                                target.getContext().startService(intent);
                            }
                        }
                    }
                }
            }

        }
    }
    public final void showEndCard() {
        dialogState = 1;
        String btnText = InteractType.values()[adData.height] == InteractType.kDownloadApp ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
        videoViewLayout.setVisibility(View.GONE);
        closeDialogLayout.setVisibility(View.VISIBLE);
        closeDialogTitle.setText(adData.url);
        closeDialogDesc.setText(adData.imageUrl);
        closeDialogBtn.setText(btnText);
        closeVideoBg.setVisibility(View.VISIBLE);
        closeVideoIcon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(this, adData.clickUrl, closeDialogIcon);
        ImageLoader.getInstance().loadBlurred(this, adData.clickUrl, closeVideoBg);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.ab_fullscreen_dislike) {
            if (dialogState == 0) {
                if (!adData.enabled){
                    startLayout.setVisibility(View.GONE);
                } else{
                    progressText.setVisibility(View.GONE);
                    rewardAdView.setVisibility(View.GONE);
                }
                voiceButton.setVisibility(View.GONE);
                voiceView.setVisibility(View.GONE);
                videoView.seekTo(0);
                bottomLayout.setVisibility(View.GONE);
                videoView.releasePlayer();
                showEndCard();
                if (adListener!= null)
                    adListener.onSkippedVideo();

            } else if (dialogState == 1) {
                finish();
                if (adListener!= null)
                    adListener.onAdClose();
            }
        } else if (id == R.id.ab_fullscreen_video_voice) {
            videoView.setVolume(muted);
            voiceButton.setImageResource(muted ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
            muted = !muted;

        } else if (id == R.id.ab_fullscreen_video_bottom_title) {
            onAreaClick(view, AdActionType.TITLE);
        } else if (id == R.id.ab_fullscreen_video_bottom_description) {
            onAreaClick(view, AdActionType.DESCRIPTION);
        } else if (id == R.id.ab_fullscreen_video_bottom_download) {
            onAreaClick(view, AdActionType.DOWNLOAD);
        } else if (id == R.id.ab_fullscreen_video_img) {
            onAreaClick(view, AdActionType.ICON);
        } else if (id == R.id.ab_fullscreen_video_bottom_layout) {
            onAreaClick(view, AdActionType.ITEM);
        } else if (view.getId() == R.id.ab_close_dialog_btn) {
            onAreaClick(view, AdActionType.DOWNLOAD);
        } else if (view.getId() == R.id.ab_close_dialog_title) {
            onAreaClick(view, AdActionType.TITLE);
        } else if (view.getId() == R.id.ab_close_dialog_icon) {
            onAreaClick(view, AdActionType.ICON);
        } else if (view.getId() == R.id.ab_rl_close_dialog) {
            onAreaClick(view, AdActionType.ITEM);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (fullScreenInfo == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        if (fullScreenInfo.getOrientation() != 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 230);
        } else if (fullScreenInfo.getOrientation() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            layoutParams = new RelativeLayout.LayoutParams(StringDecoder.getScreenWidth(this), 230);
        }
        layoutParams.setMargins(20, 0, 20, 30);

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                0);
        setContentView(R.layout.ab_activity_fullscreen_video_ad);

        videoView = findViewById(R.id.ab_fullscreen_video_view);
        videoBuffer = findViewById(R.id.ab_fullscreen_video_buffer);
        playLayout = findViewById(R.id.ab_fullscreen_video_play);
        playLayout.setOnClickListener(this);
        videoViewLayout = findViewById(R.id.ab_fullscreen_video_view_layout);
        dislikeView = findViewById(R.id.ab_fullscreen_dislike);
        dislikeView.setOnClickListener(this);
        voiceButton = findViewById(R.id.ab_fullscreen_video_voice);
        voiceButton.setOnClickListener(this);
        progressText = findViewById(R.id.ab_fullscreen_progress_text);
        videoImg = findViewById(R.id.ab_fullscreen_video_img);
        videoImg.setOnClickListener(this);
        videoImg.setOnTouchListener(touchListener);
        bottomTitle = findViewById(R.id.ab_fullscreen_video_bottom_title);
        bottomTitle.setOnClickListener(this);
        bottomTitle.setOnTouchListener(touchListener);
        bottomDescription = findViewById(R.id.ab_fullscreen_video_bottom_description);
        bottomDescription.setOnClickListener(this);
        bottomDescription.setOnTouchListener(touchListener);
        bottomDownload = findViewById(R.id.ab_fullscreen_video_bottom_download);
        bottomDownload.setOnClickListener(this);
        bottomDownload.setOnTouchListener(touchListener);
        ImageView markIcon = findViewById(R.id.ab_fullscreen_video_mark_icon);
        bottomLayout = findViewById(R.id.ab_fullscreen_video_bottom_layout);
        bottomLayout.setOnClickListener(this);
        bottomLayout.setOnTouchListener(touchListener);
        closeVideoBg = findViewById(R.id.ab_activity_close_video_bg);
        closeVideoIcon = findViewById(R.id.ab_activity_close_video_iv);
        closeDialogLayout = findViewById(R.id.ab_rl_close_dialog);
        closeDialogLayout.setOnClickListener(this);
        closeDialogLayout.setOnTouchListener(touchListener);
        closeDialogIcon = findViewById(R.id.ab_close_dialog_icon);
        closeDialogIcon.setOnClickListener(this);
        closeDialogIcon.setOnTouchListener(touchListener);
        closeDialogTitle = findViewById(R.id.ab_close_dialog_title);
        closeDialogTitle.setOnClickListener(this);
        closeDialogTitle.setOnTouchListener(touchListener);
        closeDialogDesc = findViewById(R.id.ab_close_dialog_desc);
        closeDialogDesc.setOnClickListener(this);
        closeDialogBtn = findViewById(R.id.ab_close_dialog_btn);
        closeDialogBtn.setOnClickListener(this);
        closeDialogBtn.setOnTouchListener(touchListener);
        startLayout = findViewById(R.id.ab_ll_start);
        endLayout = findViewById(R.id.ab_ll_end);
        rewardAdText = findViewById(R.id.reward_ad_text);
        rewardAdView = findViewById(R.id.reward_ad_view);
        voiceView = findViewById(R.id.ab_fullscreen_video_voice_view);
        if (!adData.enabled) {
            rewardAdText.setVisibility(View.GONE);
            rewardAdView.setVisibility(View.GONE);
        } else {
            rewardAdText.setVisibility(View.VISIBLE);
            rewardAdView.setVisibility(View.VISIBLE);
        }

        if (adData.height == 2) {
            closeDialogBtn.setVisibility(View.GONE);
            bottomDownload.setVisibility(View.GONE);
        }

        new RewardVideoDialog(this);
        trackHelper = new AdViewParams();
        videoUrl = adData.label;
        if (!StringUtil.isBlank(videoUrl)) {
            if (videoStarted) {
                videoView.start();
            } else {
                videoStarted = true;
                videoView.openCachedVideo(videoUrl, adData.brand, this);
                videoView.requestFocus();
                videoBuffer.setVisibility(View.VISIBLE);
                AnimationDrawable background = (AnimationDrawable) videoBuffer.getBackground();
                background.start();
                videoView.setOnErrorListener(new MediaErrorListener(this));
                videoView.setOnPreparedListener(new NativeAdHolder(this,background));

            }
            videoView.setVolume(true);

            bottomTitle.setText(adData.url);
            bottomDescription.setText(adData.imageUrl);
            ImageLoader.getInstance().loadImage(this, adData.clickUrl, videoImg);

            if (InteractType.values()[adData.height] == InteractType.kDownloadApp) {
                bottomDownload.setText(StringDecoder.decode(new byte[]{}, ""));
            } else {
                bottomDownload.setText(StringDecoder.decode(new byte[]{}, ""));
            }
            bottomLayout.setLayoutParams(layoutParams);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            PrefsUtil.getStringOrDefault(appId, appKey);
        }
    }

}
