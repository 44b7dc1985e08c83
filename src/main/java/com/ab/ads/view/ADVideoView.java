package com.ab.ads.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ab.ads.R;
import com.ab.ads.abadinterface.entity.Image;

import app.oaid.impl.StringDecoder;
import sdk.ad.core.api.callback.nativead.NativeVideoExpressListener;
import sdk.ad.loader.base.params.AdViewParams;
import ad.cache.CachedAdLoader;
import ad.cache.LifecycleFragment;
import ad.cache.WebLifecycleCallback;
import app.device.AdRequestParams;
import app.ad.adapter.AdSdkHolder;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import ad.platform.ReportHelper;
import app.ads.adbright.AdBrightDrawExpressVideoAd;
import app.display.Logger;
import app.image.ImageLoader;

import java.lang.ref.WeakReference;

public class ADVideoView extends RelativeLayout implements WebLifecycleCallback {
    public ABTextureVideoView videoView;
    public ProgressBar progressBar;
    public ImageView bufferIndicator;
    public ImageView coverImage;
    public View playButton;
    public String videoUrl;
    public boolean prepared = false;
    public int seekPosition = 0;
    public boolean clickPaused = false;
    public boolean hasPlayBackground = false;
    public ImageView userIcon;
    public boolean userPaused = false;
    public ImageView circleView;
    public ImageView playIcon;
    public Image image;
    public AdViewParams config;
    public CachedAdLoader eventListener;
    public String trackUrl;
    public AdContext reportParams;
    public RewardResponse reportRecord;
    public boolean reported = false;
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, "");
    public NativeVideoExpressListener exposureReporter;
    public AdBrightDrawExpressVideoAd exposureData;

    public ADVideoView(Activity context, String videoUrl, Image image, int seekPos, AdViewParams adViewParams) {
        super(context);
        this.videoUrl = videoUrl;
        this.image = image;
        this.config = adViewParams;
        this.seekPosition = seekPos;
        if (adViewParams == null) {
            this.config = new AdViewParams();
        }
        initViews(context);
    }

    public final void bindFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        LifecycleFragment fragment = (LifecycleFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, ""));
        if (fragment == null) {
            fragment = new LifecycleFragment();
            fm.beginTransaction().add(fragment, StringDecoder.decode(new byte[]{}, "")).commitAllowingStateLoss();
        }
        fragment.callbackRef = new WeakReference<>(this);
    }

    public final void initViews(Context context) {
        int adVideoId = R.layout.ab_native_ad_video;
        View adcontainer = LayoutInflater.from(context).inflate(adVideoId, this, true);
        videoView = adcontainer.findViewById(R.id.ab_video_view);
        progressBar = adcontainer.findViewById(R.id.video_progress);
        bufferIndicator = adcontainer.findViewById(R.id.video_buffer);
        coverImage = adcontainer.findViewById(R.id.video_cover);
        playButton = adcontainer.findViewById(R.id.video_play);
        userIcon = adcontainer.findViewById(R.id.ab_user_icon);
        circleView = adcontainer.findViewById(R.id.ab_video_circle);
        playIcon = adcontainer.findViewById(R.id.ab_video_play);
        MediaController mc = new MediaController(context);
        mc.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mc);
        if (null != config) {
            if (config.needCoverImage) {
                coverImage.setVisibility(VISIBLE);
                if (null != image && null != image.getUrl()) {
                    ImageLoader.getInstance().loadImage(context, image.getUrl(), coverImage);
                }
            }
            if (!config.needProgressBar) {
                progressBar.setVisibility(GONE);
            }
        }
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.enableUserControl) {
                    if (userPaused) {
                        userPaused = false;
                        startPlayback();
                        playButton.setVisibility(INVISIBLE);
                        circleView.setVisibility(GONE);
                        playIcon.setVisibility(GONE);
                        userIcon.setVisibility(GONE);
                    } else {
                        userPaused = true;
                        playButton.setVisibility(VISIBLE);
                        circleView.setVisibility(VISIBLE);
                        playIcon.setVisibility(VISIBLE);
                        userIcon.setVisibility(GONE);
                        videoView.pause();
                    }
                } else {
                    startPlayback();
                    playButton.setVisibility(INVISIBLE);
                    circleView.setVisibility(GONE);
                    playIcon.setVisibility(GONE);
                    userIcon.setVisibility(GONE);
                }
            }
        });
        // Auto-play unless the policy says never, or says Wi-Fi only while not on Wi-Fi
        boolean isAutoPlay = true;
        if (config != null) {
            AdViewParams.AutoPlayPolicy autoPlay = config.autoPlayPolicy;
            if (autoPlay == AdViewParams.AutoPlayPolicy.Wifi) {
                Context appContext = getContext();
                if (AdRequestParams.connectivityManager == null) {
                    AdRequestParams.connectivityManager = (ConnectivityManager) appContext.getApplicationContext()
                            .getSystemService(StringDecoder.decodeString(new byte[]{}, ""));
                }
                NetworkInfo activeNetworkInfo = AdRequestParams.connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    isAutoPlay = false;
                }
            } else if (autoPlay == AdViewParams.AutoPlayPolicy.Never) {
                isAutoPlay = false;
            }
        }
        if (isAutoPlay) {
            startPlayback();
        } else {
            playButton.setVisibility(View.VISIBLE);
            playIcon.setVisibility(VISIBLE);
            circleView.setVisibility(VISIBLE);
            bufferIndicator.setVisibility(INVISIBLE);
        }
    }

    public final void startPlayback() {
        if (prepared) {
            videoView.start();
        } else {
            prepared = true;
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    String info1 = StringDecoder.decode(new byte[]{}, "");
                    Logger.logWarn(info1, StringDecoder.decode(new byte[]{}, "") + what, false);

                    return false;
                }
            });
            Uri uri = Uri.parse(videoUrl);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            bufferIndicator.setVisibility(VISIBLE);
            final AnimationDrawable drawable = (AnimationDrawable) bufferIndicator.getBackground();
            drawable.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer player) {
                    playButton.setVisibility(View.INVISIBLE);
                    circleView.setVisibility(GONE);
                    playIcon.setVisibility(GONE);
                    userIcon.setVisibility(GONE);
                    if (null != eventListener && trackUrl != null && !reported) {
                        eventListener.requestAd(trackUrl, reportParams);
                        reported = true;
                    }
                    if (null != exposureReporter && null != exposureData && null != reportRecord) {
                        String info = StringDecoder.decode(new byte[]{}, "");
                        String infos = StringDecoder.decode(new byte[]{}, "");
                        Logger.logError(info, infos, true);
                        exposureReporter.onVideoStart(exposureData);
                        reportRecord.code = ReportType.EXPOSURE.getReportType();
                        ((ReportHelper) AdSdkHolder.instance.reporter).reportResult(reportRecord, reportParams);
                    }
                    videoView.start();
                    if (seekPosition != 0) {
                        videoView.seekTo(seekPosition);
                    }
                    if (config != null) {
                        if (config.autoPlayMuted) {
                            player.setVolume(0, 0);
                        } else {
                            player.setVolume(1.0f, 1.0f);
                        }
                    }
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (config.loopPlay) {
                                videoView.seekTo(0);
                                videoView.start();
                            } else {
                                videoView.seekTo(0);
                                playButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int what, int i1) {

                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        coverImage.setVisibility(View.INVISIBLE);
                                    }
                                });
                                bufferIndicator.setVisibility(View.GONE);
                                drawable.stop();
                                if (config != null) {
                                    if (config.needProgressBar) {
                                        final int duration = mediaPlayer.getDuration();
                                        final Handler handler = new Handler();
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    int position = mediaPlayer.getCurrentPosition();
                                                    int process = position * 100 / duration;
                                                    progressBar.setProgress(process);
                                                    if (isAttachedToWindow()) {
                                                        handler.postDelayed(this, 100);
                                                    }
                                                } catch (Exception ex) {
                                                    String infoc = StringDecoder.decode(new byte[]{}, "");
                                                    Logger.logWarnTrace(infoc, true);
                                                    handler.removeCallbacks(this);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    final int duration = mediaPlayer.getDuration();
                                    final Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                int position = mediaPlayer.getCurrentPosition();
                                                int process = position * 100 / duration;
                                                progressBar.setProgress(process);
                                                if (isAttachedToWindow()) {
                                                    handler.postDelayed(this, 100);
                                                }
                                            } catch (Exception ex) {
                                                String infoc = StringDecoder.decode(new byte[]{}, "");
                                                Logger.logWarnTrace(infoc, true);
                                                handler.removeCallbacks(this);
                                            }
                                        }
                                    });
                                }
                            }
                            return false;
                        }
                    });
                }
            });
            try {
                bindFragment((Activity) getContext());
            } catch (Exception ex) {
                Logger.logWarn(LOG_TAG, StringDecoder.decode(new byte[]{}, ""), true);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (image == null || image.getWidth() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = image.getWidth();
        int contentHeight = image.getHeight();
        int height = contentHeight * width / contentWidth;
        int newSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newSpec);
    }

    @Override
    public void stop() {
        videoView.pause();
    }

    /**
     * Set user play icon background
     */
    public void setPlayViewBg(Bitmap icon) {
        hasPlayBackground = true;
        userIcon.setImageBitmap(icon);
    }

    /**
     * Pauses the video and shows the play controls when true, otherwise starts playback.
     */
    public void setUserPlay(boolean allowUserPause) {
        if (allowUserPause) {
            playButton.setVisibility(View.VISIBLE);
            circleView.setVisibility(VISIBLE);
            playIcon.setVisibility(VISIBLE);
            userIcon.setVisibility(GONE);
            userPaused = true;
            videoView.pause();
        } else {
            userPaused = false;
            startPlayback();
            playButton.setVisibility(INVISIBLE);
            circleView.setVisibility(GONE);
            playIcon.setVisibility(GONE);
            userIcon.setVisibility(GONE);
        }
    }

    /**
     * Set whether the video allows video pause through clicking on the video area.
     */
    public void setVideoViewClick(boolean allowPause) {
        if (allowPause) {
            playButton.setClickable(false);
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickPaused) {
                        clickPaused = true;
                        playButton.setVisibility(VISIBLE);
                        videoView.pause();
                        if (hasPlayBackground) {
                            userIcon.setVisibility(VISIBLE);
                            playIcon.setVisibility(GONE);
                            circleView.setVisibility(GONE);
                        } else {
                            userIcon.setVisibility(GONE);
                            playIcon.setVisibility(VISIBLE);
                            circleView.setVisibility(VISIBLE);
                        }
                    } else {
                        clickPaused = false;
                        startPlayback();
                        playButton.setVisibility(View.GONE);
                        userIcon.setVisibility(GONE);
                        playIcon.setVisibility(GONE);
                        circleView.setVisibility(GONE);
                    }
                }
            });
        }
    }

    public void setVolume(boolean volume) {
        if (videoView != null) {
            videoView.setVolume(volume);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {
        if (videoView.currentState == 4) {
            videoView.mediaPlayer.start();
        }
        playButton.setVisibility(INVISIBLE);
        circleView.setVisibility(GONE);
        playIcon.setVisibility(GONE);
        userIcon.setVisibility(GONE);
    }

    @Override
    public void destroy() {

    }
}
