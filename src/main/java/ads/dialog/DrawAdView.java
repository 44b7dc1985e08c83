/*
 * Builds the view for one draw video ad from the native ad library. It inflates a layout, fills in
 * the title, description, icons and button text, sizes a MediaView from the slot size, and binds
 * the ad and its clickable views. It attaches DrawAdEventListener and, for video ads, a
 * MediaVideoListener. The public fields are shared state those listeners read and write. As a
 * ResponseListener, a task-109 response carrying an AdContext is reported through reportAd, while
 * failures are only logged.
 */
package ads.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.ads.R;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import app.oaid.impl.StringDecoder;
import ad.loader.RewardVideoRequest;
import ads.gdt.adapter.GdtConfigHolder;
import sdk.ad.core.api.callback.nativead.NativeVideoExpressListener;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.source.AdSourceType;
import app.model.AdContext;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import ad.platform.ReportHelper;
import ads.gdt.GdtDrawExpressVideoAd;
import app.util.text.builder.StringBuilders;
import app.display.Logger;
import app.display.PrefsUtil;
import app.image.ImageLoader;

/**
 * @Description: 封装表现方式
 */
public class DrawAdView implements ResponseListener {
    public final ReportHelper reporter;

    /**
     * MARK_ICON_KEY and MARK_ICON_PREFIX are passed together to PrefsUtil.getStringOrDefault to
     * obtain the mark icon url. The static block fills both.
     */
    public static final String MARK_ICON_KEY;
    public static final String MARK_ICON_PREFIX;
    public String requestId;
    public String placementId;
    /**
     * DrawAdEventListener replaces this on every exposure and click.
     */
    public RewardResponse adInfo;
    public AdContext adResponse;
    public NativeUnifiedADData nativeAd;
    public TextView titleView, descView;
    public Button downloadButton;
    public ImageView logoView, imageView, markIconView;
    public NativeAdContainer adContainer;
    public FrameLayout mediaContainer;
    public MediaView mediaView;
    public Context context;
    public GdtDrawExpressVideoAd loader;
    public View rootView;
    public NativeVideoExpressListener expressListener;
    public ABAdSize adSize;
    public RewardVideoRequest eventRequest;
    public String appId;
    /**
     * This is the caller's object. For video ads the constructor sets its autoPlayMuted to false,
     * and the caller sees that change.
     */
    public AdViewParams videoOptions;
    public LinearLayout contentLayout;
    public ABAdSlot adSlot;

    static {
        StringDecoder.i(new byte[]{}, "");
        MARK_ICON_KEY = StringDecoder.i(new byte[]{}, "");
        MARK_ICON_PREFIX = StringDecoder.i(new byte[]{}, "");
    }

    public DrawAdView(Context context, AdViewParams videoOptions, NativeUnifiedADData ad, ABAdSize adSize, String appId,
                   String placementId, String requestId, GdtDrawExpressVideoAd loader, ABAdSlot adSlot, AdContext adResponse) {
        this.context = context;
        this.nativeAd = ad;
        this.adSize = adSize;
        this.loader = loader;
        this.appId = appId;
        this.placementId = placementId;
        this.requestId = requestId;
        this.videoOptions = videoOptions;
        this.adSlot = adSlot;
        this.adResponse = adResponse;
        // Inflated without a parent; the caller is the one that attaches rootView.
        rootView = View.inflate(context, R.layout.ab_gdt_draw_express_ad_video, null);

        adContainer = rootView.findViewById(R.id.draw_native_ad_container);
        mediaContainer = rootView.findViewById(R.id.media_view);
        logoView = rootView.findViewById(R.id.ab_draw_express_logo);
        imageView = rootView.findViewById(R.id.draw_native_ad_img);
        titleView = rootView.findViewById(R.id.ab_draw_express_title);
        descView = rootView.findViewById(R.id.ab_draw_express_description);
        downloadButton = rootView.findViewById(R.id.ab_draw_express_download);
        markIconView = rootView.findViewById(R.id.ab_draw_express_mark_icon);
        //需要点击的区域
        contentLayout = rootView.findViewById(R.id.ab_draw_express_layout);
// 填充
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDesc());
        ImageLoader.getInstance().loadImage(context, ad.getIconUrl(), logoView);
        if (ad.isAppAd()) {
            final String buttonText = StringDecoder.i(new byte[]{},
                    "");
            downloadButton.setText(buttonText);
        } else {
            final String buttonText = StringDecoder.i(new byte[]{},
                    "");
            downloadButton.setText(buttonText);
        }

        // mediaView is a new instance's field and has not been assigned before this point, so this
        // branch always runs.
        if (mediaView == null) {
            mediaView = new MediaView(context);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(StringDecoder.L(context, adSize.getWidth()), StringDecoder
                            .L(context, adSize.getHeight()));
            mediaView.setLayoutParams(layoutParams);
            Logger.logErrorTrace(StringDecoder.i(new byte[]{},
                    "")

                    + StringDecoder.L(context, adSize.getWidth()) + StringDecoder.L(context, adSize.getHeight()), true);

        }

        mediaContainer.addView(mediaView);
        //把clickable的view添加到集合
        List<View> clickViews = new ArrayList<>();
        clickViews.add(logoView);
        clickViews.add(titleView);
        clickViews.add(descView);
        clickViews.add(downloadButton);
        clickViews.add(contentLayout);

        //设置广告标识的图片
        String markIconUrl = PrefsUtil.getStringOrDefault(MARK_ICON_PREFIX, MARK_ICON_KEY);

        ImageLoader.getInstance().loadImage(context, markIconUrl, markIconView);

        // Slides contentLayout from one own-height below its place back to its place: the Y offset
        // goes from 1.0 to 0.0 of its height, X stays 0, over 400 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(400);
        // Posted on contentLayout with a 1000 ms delay. TranslateRunnable receives this view and
        // the animation.
        contentLayout.postDelayed(new TranslateRunnable(this, translateAnimation), 1000);
        // Pattern type 2 shows mediaContainer and hides imageView; any other type does the
        // reverse. INVISIBLE keeps the space of the hidden view.
        if (ad.getAdPatternType() == 2) { // 设置视屏
            imageView.setVisibility(View.INVISIBLE);
            mediaContainer.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            mediaContainer.setVisibility(View.INVISIBLE);
        }

        // The image is loaded for every pattern type, including type 2, where imageView stays
        // hidden.
        ImageLoader.getInstance().loadImage(context, ad.getImgUrl(), imageView);
        ad.bindAdToView(context, adContainer, null, clickViews);
        ad.setNativeAdEventListener(new DrawAdEventListener(this));
        // Only type 2 gets video options and a bound MediaView.
        if (ad.getAdPatternType() == 2) { // 设置视屏
            // Forced off before the options are built, so a caller's autoPlayMuted of true becomes
            // false.
            this.videoOptions.autoPlayMuted = false;

            VideoOption.Builder builder = new VideoOption.Builder();

            // The enum's ordinal is passed as the policy int, so the result depends on the
            // declaration order of autoPlayPolicy's enum.
            builder.setAutoPlayPolicy(this.videoOptions.autoPlayPolicy.ordinal())
                    .setAutoPlayMuted(this.videoOptions.autoPlayMuted)
                    .setNeedCoverImage(this.videoOptions.needCoverImage)
                    .setNeedProgressBar(this.videoOptions.needProgressBar)
                    .setEnableUserControl(this.videoOptions.enableUserControl);

            VideoOption option = builder.build();
            ad.bindMediaView(mediaView, option, new MediaVideoListener(this));
        }
        // reporter and eventRequest are assigned last, after the event listeners are attached. The
        // listeners use both, so they rely on events arriving after construction has finished.
        reporter = GdtConfigHolder.instance.config;
        eventRequest = new RewardVideoRequest(this);

    }

    /**
     * Overwrites rewardName with placementId and callbackUrl with the string built for
     * AdSourceType.GDT, then sends the result through the config held by GdtConfigHolder.
     */
    public final void reportAd(RewardResponse response, AdContext context) {
        response.rewardName = placementId;
        response.callbackUrl =

                StringBuilders.appendPlatform(AdSourceType.GDT, new StringBuilder(), "");
        GdtConfigHolder.instance.config.reportResult(response, context);
    }

    @Override
    public void fail(int taskNumber, String msg, int type, Object info, Exception e) {

        Logger.logErrorTrace(StringBuilders.withInt(taskNumber).append(StringDecoder.i(new byte[]{}, ""))
                .append(msg).toString(), true);
    }

    @Override
    public void response(int taskNumber, Object info, String msg, Object appData) {

        // Only task 109 is handled. Other task numbers, and a 109 whose appData is not an
        // AdContext, are ignored. The AdContext's own response is what gets reported.
        switch (taskNumber) {
            case 109:
                if (appData instanceof AdContext) {
                    AdContext context = (AdContext) appData;
                    reportAd(context.response, context);
                }

                break;

        }
    }
}
