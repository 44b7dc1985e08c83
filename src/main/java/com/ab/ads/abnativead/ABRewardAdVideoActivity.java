package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ab.ads.R;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ABTextureVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.oaid.impl.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import ad.cache.WebAdParcel;
import ad.cache.CachedAdLoader;
import ad.cache.AlertDialogBuilder;
import ad.cache.RewardVideoErrorListener;
import ad.cache.VideoPlayerController;
import ad.cache.ActionClickListener;
import ad.platform.ReportHelper;
import app.ad.adapter.AdSdkHolder;
import app.model.ReportType;
import app.model.RewardResponse;
import app.model.AdContext;
import app.model.AdData;
import app.model.AdInfo;
import app.device.AdRequestParams;
import app.device.WebAdLauncher;
import sdk.ad.loader.base.params.AdViewParams;
import mobi.sdk.ads.api.enums.InteractType;
import sdk.ad.loader.base.types.AdActionType;
import ads.dialog.RewardVideoDialog;
import ads.dialog.RewardDialog;
import adsdk.support.common.util.ClickUtil;
import app.display.Logger;
import app.display.PrefsUtil;
import app.image.ImageLoader;

/**
 *@描述: 视频激励广告页面
 */

public class ABRewardAdVideoActivity extends AppCompatActivity implements View.OnClickListener {
    public static NativeRewardVideoListener adListener;
    public static AdContext reportListener;
    public int viewWidth;
    public int viewHeight;
    public float touchDownX;
    public float touchDownY;
    public float touchUpX;
    public float touchUpY;
    // Set on each click area in onCreate, so that the first tap's coordinates reach the click report too.
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + event.getRawX(), true);
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + event.getRawY(), true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUpX = event.getRawX();
                touchUpY = event.getRawY();
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + event.getRawX(), true);
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + event.getRawY(), true);
            }
            return false;
        }
    };
    public ABAdNativeData nativeData;

    public boolean isMuted = false;
    public ABTextureVideoView videoView;

    public boolean videoStarted = false;
    public boolean canResume = true;
    public boolean isClosing = false;
    public String videoUrl;
    public int closeState = 0;
    public RewardVideoDialog exitDialog;
    public RewardDialog closeDialog;
    public RelativeLayout bottomLayout, videoViewLayout, closeDialogLayout;
    public TextView progressText, rewardAdText, skipText, titleText, descText, closeDialogTitle, closeDialogDesc;
    public static CachedAdLoader adHelper;
    public RelativeLayout.LayoutParams layoutParams;
    public ImageView bufferIcon, voiceIcon, iconImage, closeVideoBg, closeVideoIcon, closeDialogIcon;
    public Button downloadBtn, closeDialogBtn;
    public WebAdParcel adData;
    public static ABRewardInfo rewardInfo;
    public static ABAdSlot adSlot;
    public AdData adItem;
    public LinearLayout startLayout, endLayout;
    public AdViewParams statHelper;
    public View rewardAdView, voiceView;
    public final static String logTag = StringDecoder.decode(new byte[]{}, "");
    public final static String posKey = StringDecoder.decode(new byte[]{}, "");
    public final static String sourceKey = StringDecoder.decode(new byte[]{}, "");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rewardInfo == null) {
            finish();
            return;
        }
        if (rewardInfo.getOrientation() != 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
        } else if (rewardInfo.getOrientation() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            layoutParams = new RelativeLayout.LayoutParams(StringDecoder.getScreenWidth(this), 230);
        }

        layoutParams.setMargins(20, 0, 20, 30);

        Window window = getWindow();
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);

        setContentView(R.layout.ab_activity_abreward_video_ad);
        exitDialog = new RewardVideoDialog(this);
        closeDialog = new RewardDialog(this);

        Intent intent = getIntent();
        adData = (WebAdParcel) intent.getParcelableExtra(StringDecoder.decode(new byte[]{}, ""));
        if (adData != null) {
            adItem = adData.adInfo;
            videoUrl = adItem.label;
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + adItem.adType, true);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + videoUrl, true);
        }

        statHelper = new AdViewParams();
        videoView = (ABTextureVideoView) findViewById(R.id.ab_reward_video_view);
        bufferIcon = (ImageView) findViewById(R.id.reward_video_buffer);
        RelativeLayout playLayout = (RelativeLayout) findViewById(R.id.reward_video_play);
        voiceIcon = (ImageView) findViewById(R.id.reward_video_voice);
        voiceIcon.setOnClickListener(this);
        skipText = (TextView) findViewById(R.id.reward_dislike);
        skipText.setOnClickListener(this);
        progressText = (TextView) findViewById(R.id.reward_progress_text);
        closeVideoBg = (ImageView) findViewById(R.id.ab_activity_close_video_bg);
        closeVideoIcon = (ImageView) findViewById(R.id.ab_activity_close_video_iv);
        closeDialogLayout = (RelativeLayout) findViewById(R.id.ab_rl_close_dialog);
        closeDialogLayout.setOnClickListener(this);
        closeDialogLayout.setOnTouchListener(touchListener);
        closeDialogIcon = (ImageView) findViewById(R.id.ab_close_dialog_icon);
        closeDialogIcon.setOnClickListener(this);
        closeDialogIcon.setOnTouchListener(touchListener);
        closeDialogTitle = (TextView) findViewById(R.id.ab_close_dialog_title);
        closeDialogTitle.setOnClickListener(this);
        closeDialogTitle.setOnTouchListener(touchListener);
        closeDialogDesc = (TextView) findViewById(R.id.ab_close_dialog_desc);
        closeDialogDesc.setOnClickListener(this);
        closeDialogDesc.setOnTouchListener(touchListener);
        closeDialogBtn = (Button) findViewById(R.id.ab_close_dialog_btn);
        closeDialogBtn.setOnClickListener(this);
        closeDialogBtn.setOnTouchListener(touchListener);
        videoViewLayout = (RelativeLayout) findViewById(R.id.reward_video_view_layout);
        startLayout = (LinearLayout) findViewById(R.id.ab_ll_start);
        endLayout = (LinearLayout) findViewById(R.id.ab_ll_end);
        rewardAdText = (TextView) findViewById(R.id.reward_ad_text);
        rewardAdView = findViewById(R.id.reward_ad_view);
        voiceView = findViewById(R.id.reward_video_voice_view);
        if (!adItem.enabled) {
            rewardAdText.setVisibility(View.GONE);
            rewardAdView.setVisibility(View.GONE);
        } else {
            rewardAdText.setVisibility(View.VISIBLE);
            rewardAdView.setVisibility(View.VISIBLE);
        }
        if (videoStarted) {
            videoView.start();
        } else {
            videoStarted = true;
            videoView.openCachedVideo(videoUrl, adItem.brand, this);
            videoView.requestFocus();

            bufferIcon.setVisibility(View.VISIBLE);
            AnimationDrawable bufferIconAnim = (AnimationDrawable) bufferIcon.getBackground();
            bufferIconAnim.start();

            videoView.setOnErrorListener(new RewardVideoErrorListener(this));
            videoView.setOnPreparedListener(new VideoPlayerController(this, bufferIconAnim));
        }
        videoView.setVolume(true);

        iconImage = (ImageView) findViewById(R.id.ab_reward_video_img);
        iconImage.setOnClickListener(this);
        iconImage.setOnTouchListener(touchListener);

        titleText = (TextView) findViewById(R.id.ab_reward_video_bottom_title);
        titleText.setOnClickListener(this);
        titleText.setOnTouchListener(touchListener);

        descText = (TextView) findViewById(R.id.ab_reward_video_bottom_description);
        descText.setOnClickListener(this);
        descText.setOnTouchListener(touchListener);

        downloadBtn = (Button) findViewById(R.id.ab_reward_video_bottom_download);
        downloadBtn.setOnClickListener(this);
        downloadBtn.setOnTouchListener(touchListener);

        bottomLayout = (RelativeLayout) findViewById(R.id.ab_reward_video_bottom_layout);

        ImageView markIcon = (ImageView) findViewById(R.id.reward_video_mark_icon);

        titleText.setText(adItem.url);
        descText.setText(adItem.imageUrl);
        ImageLoader.getInstance().loadImage(this, adItem.clickUrl, iconImage);
        if (InteractType.values()[adItem.height] == InteractType.kDownloadApp) {
            downloadBtn.setText(StringDecoder.decode(new byte[]{}, ""));
        } else {
            downloadBtn.setText(StringDecoder.decode(new byte[]{}, ""));
        }
        bottomLayout.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        PrefsUtil.getStringOrDefault(sourceKey, posKey);
        if (adItem.height == 2) {
            closeDialogBtn.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.reward_dislike) {
            if (closeState == 1) {
                showEndCard();
            } else if (closeState == 2) {
                adListener.onAdClose();
                videoView.releasePlayer();
                finish();
            } else if (closeState == 0) {
                videoView.getCurrentPosition();
                videoView.pause();
                closeDialog.setCancelable(false);
                closeDialog.setCanceledOnTouchOutside(false);
                closeDialog.callback = new RewardDialog.RewardDialogCallback() {
                    @Override
                    public void onGiveUp() {
                        showEndCard();
                    }

                    @Override
                    public void onGoOn() {
                        canResume = true;
                        videoView.start();
                    }
                };
                closeDialog.show();
            }
        } else if (v.getId() == R.id.reward_video_voice) {
            videoView.setVolume(isMuted);
            voiceIcon.setImageResource(isMuted ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
            isMuted = !isMuted;
        } else if (v.getId() == R.id.ab_reward_video_img) {
            handleAdClick(v, AdActionType.ICON);
        } else if (v.getId() == R.id.ab_reward_video_bottom_title) {
            handleAdClick(v, AdActionType.TITLE);
        } else if (v.getId() == R.id.ab_reward_video_bottom_description) {
            handleAdClick(v, AdActionType.DESCRIPTION);
        } else if (v.getId() == R.id.ab_reward_video_bottom_download) {
            handleAdClick(v, AdActionType.DOWNLOAD);
        } else if (v.getId() == R.id.ab_close_dialog_btn) {
            handleAdClick(v, AdActionType.DOWNLOAD);
        } else if (v.getId() == R.id.ab_close_dialog_desc) {
            handleAdClick(v, AdActionType.DESCRIPTION);
        } else if (v.getId() == R.id.ab_close_dialog_title) {
            handleAdClick(v, AdActionType.TITLE);
        } else if (v.getId() == R.id.ab_close_dialog_icon) {
            handleAdClick(v, AdActionType.ICON);
        } else if (v.getId() == R.id.ab_rl_close_dialog) {
            handleAdClick(v, AdActionType.ITEM);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    public final Intent createDownloadIntent(View v) {
        Intent downloadIntent = new Intent(v.getContext(), DownloadService.class);
        downloadIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), adItem.description);
        downloadIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), adItem.summary);
        downloadIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), adItem.subtitle);
        return downloadIntent;
    }

    public final void handleAdClick(View v, AdActionType actionType) {
        if (ClickUtil.isFastClick(1000L)) {
            return;
        }
        HashMap<AdActionType, View> map = new HashMap<>();
        map.put(actionType, v);
        Iterator<Map.Entry<AdActionType, View>> entryIterator = map.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<AdActionType, View> typeViewEntry = entryIterator.next();
            View view = typeViewEntry.getValue();
            if (adHelper != null) {
                view.setOnTouchListener(touchListener);
                viewWidth = view.getMeasuredWidth();
                viewHeight = view.getMeasuredHeight();
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + view.getMeasuredWidth(), true);
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + view.getMeasuredHeight(), true);
                adHelper.reportAd(adData.url, reportListener, ((AdActionType) typeViewEntry.getKey()).getFlag(), viewWidth, viewHeight, (int)touchDownX, (int)touchDownY, (int)touchUpX, (int) touchUpY);
                Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), true);
                nativeData = new ABAdNativeData();
                nativeData.setLandingUrl(adItem.adType);
                nativeData.setDownloadUrl(adItem.description);
                nativeData.setInteractType(adItem.height);
                adListener.onRewardAdLoaded(nativeData);
                reportAction(ReportType.CLICK.getReportType());
                if (!adSlot.isHandleUrl()) {
                    if (adItem.height == 0) {
                        AdInfo webAdData = new AdInfo();
                        webAdData.landingUrl = adItem.adType;
                        webAdData.adId = adHelper.getAdId(adData.url);
                        if (adItem.adType.startsWith(StringDecoder.decode(new byte[]{}, "")) || adItem.adType.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                            if (AdSdkHolder.instance.handler.isHasQbSdk()) {
                                WebAdLauncher.startX5WebActivity(view.getContext(), webAdData);
                            } else {
                                WebAdLauncher.startWebActivity(view.getContext(), webAdData);
                            }
                        } else {
                            AdRequestParams.openUri(view.getContext(), adItem.adType);
                        }
                    } else if (adItem.height == 1) {
                        if (adItem.adType == null || adItem.adType.endsWith(StringDecoder.decode(new byte[]{}, ""))) {
                            // 文件下载
                            if (adSlot.isDownLoadDialog()) {
                                // 弹出提示框
                                AlertDialogBuilder builder = new AlertDialogBuilder(view.getContext());
                                builder.create();
                                builder.reset();
                                builder.setTitle(StringDecoder.decode(new byte[]{}, ""));
                                builder.setMessage(StringDecoder.decode(new byte[]{}, ""));
                                builder.setNegativeButton(StringDecoder.decode(new byte[]{}, ""), null);
                                builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new ActionClickListener(this, view));
                                builder.show();
                            } else {
                                // 直接启动下载
                                Intent downloadIntent = createDownloadIntent(view);
                                view.getContext().startService(downloadIntent);
                            }
                        } else {
                            // 跳转H5
                            AdInfo webAdData = new AdInfo();
                            webAdData.landingUrl = adItem.adType;
                            webAdData.adId = adHelper.getAdId(adData.url);
                            webAdData.downloadUrl = adItem.description;
                            webAdData.iconUrl = adItem.clickUrl;
                            webAdData.title = adItem.url;
                            webAdData.description = adItem.imageUrl;
                            webAdData.appName = adItem.subtitle;
                            webAdData.appPackage = adItem.summary;
                            if (adItem.adType.startsWith(StringDecoder.decode(new byte[]{}, "")) || adItem.adType.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                                if (AdSdkHolder.instance.handler.isHasQbSdk()) {
                                    WebAdLauncher.startX5WebActivity(view.getContext(), webAdData);
                                } else {
                                    WebAdLauncher.startWebActivity(view.getContext(), webAdData);
                                }
                            } else {
                                AdRequestParams.openUri(view.getContext(), adItem.adType);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canResume) {
            videoView.start();
        }
    }

    public final void reportAction(int report) {
        RewardResponse rewardData = new RewardResponse();
        rewardData.rewardInfo = rewardInfo;
        rewardData.message = adSlot.getAbPlatformId();
        rewardData.userId = adSlot.getUniqueId();
        rewardData.code = report;
        rewardData.extraInfo = adItem.token;
        rewardData.callbackUrl = StringDecoder.decode(new byte[]{}, "");
        ReportHelper reporter = AdSdkHolder.instance.reporter;
        ((ReportHelper) reporter).reportResult(rewardData, reportListener);
    }

    @Override
    public void onDestroy() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        super.onDestroy();
    }

    public final void showEndCard() {
        canResume = false;
        closeState = 2;
        videoView.releasePlayer();
        String btnText = InteractType.values()[adItem.height] == InteractType.kDownloadApp ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
        bottomLayout.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);
        voiceIcon.setVisibility(View.GONE);
        videoViewLayout.setVisibility(View.GONE);
        closeDialogLayout.setVisibility(View.VISIBLE);
        closeDialogTitle.setText(adItem.url);
        closeDialogDesc.setText(adItem.imageUrl);
        closeDialogBtn.setText(btnText);
        closeVideoBg.setVisibility(View.VISIBLE);
        closeVideoIcon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(this, adItem.clickUrl, closeDialogIcon);
        ImageLoader.getInstance().loadBlurred(this, adItem.clickUrl, closeVideoBg);
    }
}
