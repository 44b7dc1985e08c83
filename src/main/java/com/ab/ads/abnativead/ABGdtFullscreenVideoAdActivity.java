package com.ab.ads.abnativead;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ab.ads.R;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.view.CircularProgressView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.oaid.impl.StringDecoder;
import app.image.ImageLoader;
import app.model.AdContext;
import app.model.RewardResponse;
import ad.cache.GdtAdEventListener;
import ad.cache.GdtVideoListener;
import ad.cache.GdtSlideRunnable;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.source.AdSourceType;
import ad.platform.ReportHelper;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import ads.dialog.RewardVideoDialog;
import ads.gdt.adapter.GdtConfigHolder;
import app.util.text.builder.StringBuilders;

import java.util.ArrayList;
import java.util.List;

public class ABGdtFullscreenVideoAdActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = ABGdtFullscreenVideoAdActivity.class.getSimpleName();
    public boolean isPaused = false;
    public MediaView mediaView;
    public ImageView posterImage;
    public NativeAdContainer adContainer;
    public AdViewParams videoConfig;
    public Button jumpButton;
    public LinearLayout rewardDialogItem;
    public FrameLayout rewardDialog;
    public long totalDuration;
    public ProgressHandler progressHandler = new ProgressHandler();
    public RelativeLayout.LayoutParams layoutParams;
    public boolean isMuted = false;

    public CircularProgressView progressView;
    public TextView progressText;
    public RelativeLayout progressLayout;
    public Button rewardDownloadButton, bottomDownloadButton;
    public TextView rewardTitle, rewardDescription, bottomTitle, bottomDescription;
    public RelativeLayout bottomLayout;
    public ImageView bottomImage, imageView1, imageView2, imageView3, voiceButton, rewardIcon, closeView;
    public static ABAdSlot adSlot;
    public static ABFullScreenInfo screenInfo;
    public static NativeUnifiedADData adData;
    public static AdContext requestCallback;
    public static String adSourceId, adSourceName;
    public RewardResponse adRequestInfo;
    public TextView native3imgTitle, native3imgDesc;
    public static NativeAdEventListener adCallback;

    public static void updateDownloadButton(Button button, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            button.setText(StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        switch (ad.getAppStatus()) {
            case 0:
                button.setText(StringDecoder.decode(new byte[]{}, ""));
                break;
            case 1:
                button.setText(StringDecoder.decode(new byte[]{}, ""));
                break;
            case 2:
                button.setText(StringDecoder.decode(new byte[]{}, ""));
                break;
            case 4:
                button.setText(ad.getProgress() + StringDecoder.decode(new byte[]{}, ""));
                break;
            case 8:
                button.setText(StringDecoder.decode(new byte[]{}, ""));
                break;
            case 16:
                button.setText(StringDecoder.decode(new byte[]{}, ""));
                break;
            default:
                button.setText(StringDecoder.decode(new byte[]{}, ""));
                break;
        }
    }

    // Fills in the GDT source of the event and hands it to the reporter.
    public static void reportAdEvent(ABGdtFullscreenVideoAdActivity activity, RewardResponse info, AdContext context) {
        info.rewardName = adSourceId;
        StringBuilder builder = new StringBuilder();
        info.callbackUrl = StringBuilders.appendPlatform(AdSourceType.GDT, builder, "");
        ((ReportHelper) GdtConfigHolder.instance.config).reportResult(info, context);
    }

    public final void showRewardDialog() {
        isPaused = true;
        adData.pauseVideo();
        progressLayout.setVisibility(View.GONE);
        jumpButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        rewardDialog.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ab_jump_text) {
            if (adCallback != null) {
                adCallback.onSkippedVideo();
            }
            showRewardDialog();
        } else if (v.getId() == R.id.ab_reward_video_close) {
            if (adCallback != null) {
                adCallback.onAdClose();
            }
            finish();
        } else if (v.getId() == R.id.ab_gdt_fullscreen_video_voice) {
            adData.setVideoMute(isMuted);
            voiceButton.setImageResource(isMuted ? R.drawable.ab_img_voice_close : R.drawable.ab_img_voice_on);
            isMuted = !isMuted;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adData == null) {
            finish();
            return;
        }
        if (screenInfo == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
        } else {
            if (screenInfo.getOrientation() != 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
            } else if (screenInfo.getOrientation() == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                layoutParams = new RelativeLayout.LayoutParams(StringDecoder.getScreenWidth(this), 230);
            }
        }
        layoutParams.setMargins(20, 0, 20, 30);
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.ab_activity_abgdt_fullscreen_video_ad);


        videoConfig = new AdViewParams();
        mediaView = findViewById(R.id.gdt_media_view);
        posterImage = findViewById(R.id.img_poster);
        adContainer = findViewById(R.id.native_ad_container);
        jumpButton = findViewById(R.id.ab_jump_text);
        jumpButton.setOnClickListener(this);
        bottomTitle = findViewById(R.id.ab_fullscreen_video_bottom_title);
        bottomDescription = findViewById(R.id.ab_fullscreen_video_bottom_description);
        bottomDownloadButton = findViewById(R.id.ab_fullscreen_video_bottom_download);
        bottomLayout = findViewById(R.id.ab_fullscreen_video_bottom_layout);
        bottomImage = findViewById(R.id.ab_fullscreen_video_img);
        progressView = findViewById(R.id.fullscreen_progress_view);
        progressText = findViewById(R.id.fullscreen_progress_text);
        progressLayout = findViewById(R.id.fullscreen_progressbar_layout);
        voiceButton = findViewById(R.id.ab_gdt_fullscreen_video_voice);
        voiceButton.setOnClickListener(this);
        bottomLayout.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView = findViewById(R.id.ab_reward_video_close);
        closeView.setOnClickListener(this);

        rewardIcon = findViewById(R.id.ab_reward_video_icon);
        rewardTitle = findViewById(R.id.ab_reward_video_title);
        rewardDescription = findViewById(R.id.ab_reward_video_description);
        rewardDownloadButton = findViewById(R.id.ab_reward_video_download);

        rewardDialogItem = findViewById(R.id.ab_reward_video_dialog_item);
        rewardDialog = findViewById(R.id.ab_reward_video_dialog);
        rewardDialogItem.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));
        imageView1 = findViewById(R.id.img_1);
        imageView2 = findViewById(R.id.img_2);
        imageView3 = findViewById(R.id.img_3);
        LinearLayout threeImgLayout = findViewById(R.id.native_3img);
        native3imgTitle = findViewById(R.id.native_3img_title);
        LinearLayout native3imgContainer = findViewById(R.id.native_3img_ad_container);
        native3imgDesc = findViewById(R.id.native_3img_desc);
        new RewardVideoDialog(this);
        NativeUnifiedADData ad = adData;

        switch (ad.getAdPatternType()) {
            case 2:
            case 1:
                bottomTitle.setText(ad.getTitle());
                bottomDescription.setText(ad.getDesc());
                ImageLoader.getInstance().loadImage(this, ad.getIconUrl(), bottomImage);
                rewardTitle.setText(ad.getTitle());
                rewardDescription.setText(ad.getDesc());
                ImageLoader.getInstance().loadImage(this, ad.getIconUrl(), rewardIcon);
                break;
            case 3:
                ImageLoader.getInstance().loadImage(this, ad.getImgList().get(0), imageView1);
                ImageLoader.getInstance().loadImage(this, ad.getImgList().get(1), imageView2);
                ImageLoader.getInstance().loadImage(this, ad.getImgList().get(2), imageView3);
                native3imgTitle.setText(ad.getTitle());
                native3imgDesc.setText(ad.getDesc());
                break;
            case 4:
                ImageLoader.getInstance().loadImage(this, ad.getImgUrl(), bottomImage);
                rewardTitle.setText(ad.getTitle());
                rewardDescription.setText(ad.getDesc());
        }
        List<View> clickables = new ArrayList<>();
        clickables.add(bottomDownloadButton);
        clickables.add(bottomTitle);
        clickables.add(bottomDescription);
        clickables.add(bottomLayout);
        clickables.add(bottomImage);
        clickables.add(rewardIcon);
        clickables.add(rewardTitle);
        clickables.add(rewardDescription);
        clickables.add(rewardDownloadButton);
        ad.bindAdToView(this, adContainer, null, clickables);
        ad.setNativeAdEventListener(new GdtAdEventListener(this, ad));
        if (ad.getAdPatternType() == 2) {
            progressHandler.sendEmptyMessage(1);
            videoConfig.needProgressBar = false;
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(videoConfig.autoPlayPolicy.ordinal());
            builder.setAutoPlayMuted(videoConfig.autoPlayMuted);
            builder.setNeedCoverImage(videoConfig.needCoverImage);
            builder.setNeedProgressBar(videoConfig.needProgressBar);                   //不展示进度条
            builder.setEnableUserControl(videoConfig.enableUserControl);
            VideoOption videoOption = builder.build();
            ad.bindMediaView(mediaView, videoOption, new GdtVideoListener(this, ad));
        } else {
            if (ad.getImgUrl() != null) {
                ImageLoader.getInstance().loadImage(this, ad.getImgUrl(), posterImage);
            }
            bottomLayout.setVisibility(View.VISIBLE);
        }
        updateDownloadButton(bottomDownloadButton, ad);
        updateDownloadButton(rewardDownloadButton, ad);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adData != null) {
            adData.destroy();
        }
        progressHandler.removeMessages(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adData != null) {
            adData.resume();
            if (isPaused) {
                adData.pauseVideo();
            }
        }
    }

    // 1 swaps the poster for the video view; 2 refreshes the countdown every 500 ms.
    public class ProgressHandler extends Handler {

        public boolean firstTick = true;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    posterImage.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    NativeUnifiedADData ad = (NativeUnifiedADData) msg.obj;
                    adData = (NativeUnifiedADData) msg.obj;
                    long currentPosition = ad.getVideoCurrentPosition();
                    long displayPosition = (long) Math.floor((totalDuration - currentPosition) / 1000);
                    long percent = (adData.getVideoCurrentPosition() * 100) / adData.getVideoDuration();
                    progressView.setProgress((int) percent);
                    progressText.setText(displayPosition + "");
                    int v = adData.getVideoCurrentPosition() / 1000;
                    if (firstTick && v == 3) {
                        if (!isPaused) {
                            TranslateAnimation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                            inAnim.setDuration(400);
                            bottomLayout.postDelayed(new GdtSlideRunnable(ABGdtFullscreenVideoAdActivity.this, inAnim), 500);
                        }
                        firstTick = false;
                    }
                    Message message = progressHandler.obtainMessage(2, adData);
                    progressHandler.sendMessageDelayed(message, 500);
                    break;
                default:
            }
        }
    }


}
