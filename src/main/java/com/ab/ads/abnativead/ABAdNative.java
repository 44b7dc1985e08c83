/*
 * Wraps one native ad's data so a host app can build its video view, attach click and touch
 * handling to chosen views, and report impressions and clicks through a NativeAdManager.
 * bindInteraction records raw touch coordinates in fields shared by all bound views, then on a
 * click reports them with the view's measured size, optionally runs invokeClick, and notifies the
 * listener; it also reports a show as soon as binding ends. invokeClick picks between an in-app
 * landing page, the external URL opener, or starting DownloadService, based on the interact type
 * and the landing URL. Only the placement id and the ad data survive parceling, so the manager,
 * listeners, policy and video view must be set again afterwards.
 */
package com.ab.ads.abnativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdDialogListener;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.ABAdLandingPageListener;
import com.ab.ads.adbright.AdBrightManager;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdClickData;
import com.ab.ads.entity.LandingPageInfo;
import com.ab.ads.util.LandingPageLauncher;
import com.ab.ads.util.UrlOpener;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ADVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import support.lib.text.codec.StringCodec;

import java.lang.ref.WeakReference;
import java.util.Map;

import support.lib.common.util.ClickUtil;
import support.lib.common.util.DownloadHelper;
import support.lib.common.util.LogUtil;

public class ABAdNative implements Parcelable {
    private static final String TAG = ABAdNative.class.getSimpleName();

    private NativeAdManager abAdNativeUnit;

    private String placementId;

    private ABAdInteractionListener abAdInteractionListener;

    private ABAdDataInfo mABAdDataInfo;

    private boolean isSplash = false;

    private ABAdNativeVideoPolicy policy;

    /**
     * Held weakly so this object does not keep the video view alive; it is read only to pass the
     * current playback position to a landing page when a click opens one.
     */
    private WeakReference<ADVideoView> ad_video_view;

    public void setSplash(boolean isSplash) {
        this.isSplash = isSplash;
    }

    /**
     * Stores the policy for later landing pages and replaces the weak reference on each call, so
     * only the most recently created view's position is passed on. The ad data must already be
     * set, since it is handed to the view here.
     */
    public View createVideoView(final Context activity, final ABAdNativeVideoPolicy policy) {

        ADVideoView videoView;
        this.policy = policy;
        videoView = new ADVideoView(activity, getABAdDataInfo(), policy);

        ad_video_view = new WeakReference<>(videoView);

        return videoView;
    }

    /**
     * 点击坐标，点下压下的坐标
     */
    private float downX, downY;
    /**
     * 放开的坐标
     */
    private float upX, upY;
    /**
     * 点击时原始view的宽高
     */
    private int viewWidth, viewHeight;

    /**
     * Optional; receives show, cancel and confirm callbacks only on the download path with
     * showDialog enabled, and is read when those events happen, so it may be set after binding.
     */
    private ABAdDialogListener mAbAdDialogListener;

    /**
     * Reads fields in the same order writeToParcel writes them (placement id, then data info);
     * changing one side without the other corrupts restoring.
     */
    public ABAdNative(Parcel in) {
        this.placementId = in.readString();
        this.mABAdDataInfo = in.readParcelable(ABAdDataInfo.class.getClassLoader());
    }

    /**
     * Leaves every field unset; placement id, manager and ad data must be supplied through the
     * setters before binding or clicking.
     */
    public ABAdNative() {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAbAdNativeUnit(NativeAdManager abAdNativeUnit) {
        this.abAdNativeUnit = abAdNativeUnit;
    }

    public NativeAdManager getAbAdNativeUnit() {
        return abAdNativeUnit;
    }

    public void setABAdDataInfo(ABAdDataInfo mABAdDataInfo) {
        this.mABAdDataInfo = mABAdDataInfo;
    }

    public ABAdDataInfo getABAdDataInfo() {
        return mABAdDataInfo;
    }

    /**
     * only_track_click true means a click is still reported and onAdClicked still fires, but no
     * page is opened and no download starts. showDialog selects a confirmation dialog before
     * downloads. Each map key's flag is sent with that view's click report. The ad data must be
     * set first, because click handling reads it, and the listener is called directly.
     */
    public void bindInteraction(final boolean only_track_click, final boolean showDialog, final ViewGroup parentView, final Map<ClickType, View> clickViewList, final AdClickData clickData, final ABAdInteractionListener listener) {
        abAdInteractionListener = listener;
        if (clickViewList != null) {

            for (final Map.Entry<ClickType, View> entry : clickViewList.entrySet()) {
                // Null entries are skipped so one bad entry does not stop binding of the rest.
                if (entry == null) {
                    continue;
                }
                final View clickView = entry.getValue();

                // Saves the raw screen coordinates of the latest press and release into shared
                // fields, which the click listener reads later. Example: a press at raw (120.7,
                // 455.2) is reported as 120 and 455 after the int casts.
                clickView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {  //按下
                            downX = event.getRawX();
                            downY = event.getRawY();
                            LogUtil.log(StringCodec.decode(new byte[]{}, ""), StringCodec.decode(new byte[]{}, "") + event.getRawX(), true);
                            LogUtil.log(StringCodec.decode(new byte[]{}, ""), StringCodec.decode(new byte[]{}, "") + event.getRawY(), true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {  //抬起
                            upX = event.getRawX();
                            upY = event.getRawY();
                            LogUtil.log(StringCodec.decode(new byte[]{}, ""), StringCodec.decode(new byte[]{}, "") + event.getRawX(), true);
                            LogUtil.log(StringCodec.decode(new byte[]{}, ""), StringCodec.decode(new byte[]{}, "") + event.getRawY(), true);
                        }

                        // Returning false leaves the event unconsumed, so the view's normal click
                        // handling still runs and onClick fires; returning true would suppress it.
                        return false;
                    }
                });

                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        /*
                            点击间隔时间1000ms，间隔内的重复点击不处理
                         */
                        if (!ClickUtil.isFastClick(1000L)) {
                            /*
                                上报点击数据
                             */
                            viewWidth = clickView.getMeasuredWidth();
                            // Measured size is taken at click time rather than bind time, so the
                            // report reflects the view's current layout.
                            viewHeight = clickView.getMeasuredHeight();
                            LogUtil.log(StringCodec.decode(new byte[]{}, ""), StringCodec.decode(new byte[]{}, "") + clickView.getMeasuredWidth(), true);
                            LogUtil.log(StringCodec.decode(new byte[]{}, ""), StringCodec.decode(new byte[]{}, "") + clickView.getMeasuredHeight(), true);
                            // Without a manager nothing is reported, but navigation and the
                            // listener callback below still run.
                            if (abAdNativeUnit != null) {
                                abAdNativeUnit.reportClick(placementId, clickData, entry.getKey().getFlag(), viewWidth, viewHeight, (int) downX, (int) downY, (int) upX, (int) upY);
                            }
                            LogUtil.log(TAG, StringCodec.decode(new byte[]{}, ""), true);

                            // Navigation and download happen only when the caller did not ask for
                            // click tracking alone.
                            if (!only_track_click) {
                                invokeClick(clickView, showDialog, listener);
                            }

                            // Built fresh from the current ad data on every accepted click, so the
                            // listener sees the landing URL, download URL and interact type in
                            // effect at that moment.
                            ABAdNativeData data = new ABAdNativeData();
                            data.setLandingUrl(getABAdDataInfo().getLanding_url());
                            data.setDownloadUrl(getABAdDataInfo().getApp_download_url());
                            data.setInteractType(getABAdDataInfo().getInteract_type());

                            listener.onAdClicked(v, data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        } else {
                            // The analytics tracking call runs in both branches, so even a
                            // throttled repeat click is still tracked once.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
            }

        }

        LogUtil.log(TAG, StringCodec.decode(new byte[]{}, "") + this.placementId, true);

        // An impression needs both a manager and a placement id; if either is missing no show is
        // reported.
        if (abAdNativeUnit != null && placementId != null) {
            abAdNativeUnit.reportShow(parentView, placementId, clickData);
        }
        // Fires on every bind, even when no impression report was sent, and always passes a null
        // view.
        listener.onAdShow(null);

    }


    /**
     * Interact type 0 opens a page, type 1 downloads or opens a page depending on the landing URL,
     * and any other type does nothing. mABAdDataInfo must be non-null.
     */
    private void invokeClick(View view, boolean showDialog, ABAdInteractionListener listener) {
        if (mABAdDataInfo.getInteract_type() == 0) {
            // The click URL comes from the manager for this placement and stays null when there is
            // no manager; the first image, if any, becomes the shown image.
            LandingPageInfo info = new LandingPageInfo();
            info.SetLandingUrl(mABAdDataInfo.getLanding_url());
            String click_url = abAdNativeUnit != null ? abAdNativeUnit.getClickUrl(placementId) : null;
            info.SetClickUrl(click_url);
            if (mABAdDataInfo.getImages() != null && mABAdDataInfo.getImages().size() > 0) {
                info.SetShowImgUrl(mABAdDataInfo.getImages().get(0).getUrl());
            }
            // Creative type 3 adds the video policy, video URL, playback position and first image
            // as cover, so the landing page receives the video state at click time.
            if (mABAdDataInfo.getCreative_type() == 3) {
                info.SetVideoPolicy(policy);
                info.SetVideoUrl(mABAdDataInfo.getVideo_url());

                // The weak reference may already be cleared; then no position is set and the page
                // gets the default.
                if (ad_video_view != null && ad_video_view.get() != null) {
                    ADVideoView video_view = ad_video_view.get();
                    if (video_view != null) {
                        info.SetVideoPos(video_view.getCurrentPosition());
                    }
                }

                if (mABAdDataInfo.getImages() != null && mABAdDataInfo.getImages().size() > 0) {
                    info.SetCoverImage(mABAdDataInfo.getImages().get(0));
                }
            }
            // A landing URL matching either prefix goes to the in-app LandingPageLauncher, chosen
            // by the isHasQbSdk config flag; any other URL goes to UrlOpener. The URL must be
            // non-null here because startsWith dereferences it.
            if (mABAdDataInfo.getLanding_url().startsWith(StringCodec.decode(new byte[]{}, "")) || mABAdDataInfo.getLanding_url().startsWith(StringCodec.decode(new byte[]{}, ""))) {
                if (AdBrightManager.getInstance().getConfig().isHasQbSdk()) {
                    LandingPageLauncher.openWithQbSdk(view.getContext(), info);
                } else {
                    LandingPageLauncher.open(view.getContext(), info);
                }
                // Registered only when the interaction listener also implements
                // ABAdLandingPageListener; otherwise no landing page events are delivered.
                if (listener instanceof ABAdLandingPageListener) {
                    LandingPageLauncher.setLandingPageListener((ABAdLandingPageListener) listener);
                }
            } else {
                UrlOpener.open(view.getContext(), mABAdDataInfo.getLanding_url());
            }
        } else if (mABAdDataInfo.getInteract_type() == 1) {
            // The download branch runs only when the landing URL is non-null and ends with the
            // decoded suffix; a null URL fails both this test and the one below, so the click does
            // nothing.
            if ((mABAdDataInfo.getLanding_url() == null || mABAdDataInfo.getLanding_url().endsWith(StringCodec.decode(new byte[]{}, "")))
                    && mABAdDataInfo.getLanding_url() != null) {
                if (showDialog) {
                    // The dialog cannot be dismissed by back or outside touch, so the user must
                    // pick a button; cancel only notifies the dialog listener.
                    AdDialog alert = new AdDialog(view.getContext()).builder();
                    alert.init().setTitle(StringCodec.decode(new byte[]{}, "")).setMessage(StringCodec.decode(new byte[]{}, "")).setCancelable(false).setCanceledOnTouchOutside(false).setNegativeButton(StringCodec.decode(new byte[]{}, ""), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (mAbAdDialogListener != null) {
                                mAbAdDialogListener.onDialogCancel();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).setPositiveButton(StringCodec.decode(new byte[]{}, ""), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (mAbAdDialogListener != null) {
                                mAbAdDialogListener.onDialogComfirm();
                            }
                            // The view's context is cast to Activity, so views bound for downloads
                            // must live in an Activity or this throws ClassCastException.
                            boolean can_download = DownloadHelper.canDownload((Activity) view.getContext());
                            if (!can_download) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }

                            // Passes download URL, package and app name to DownloadService; the
                            // same three keys appear in the no-dialog branch and must stay matched
                            // with what the service reads.
                            Intent it = new Intent(view.getContext(), DownloadService.class);
                            it.putExtra(StringCodec.decode(new byte[]{}, ""), mABAdDataInfo.getApp_download_url());
                            it.putExtra(StringCodec.decode(new byte[]{}, ""), mABAdDataInfo.getApp_pkg());
                            it.putExtra(StringCodec.decode(new byte[]{}, ""), mABAdDataInfo.getApp_name());
                            view.getContext().startService(it);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    alert.show();
                    // Notified after show() so the callback fires only once the dialog is on
                    // screen.
                    if (mAbAdDialogListener != null) {
                        mAbAdDialogListener.onDialogShow();
                    }
                } else {
                    // Without a dialog the same permission check and service start happen
                    // immediately.
                    boolean can_download;
                    can_download = DownloadHelper.canDownload((Activity) view.getContext());
                    if (!can_download) {
                        return;
                    }

                    Intent it = new Intent(view.getContext(), DownloadService.class);
                    it.putExtra(StringCodec.decode(new byte[]{}, ""), mABAdDataInfo.getApp_download_url());
                    it.putExtra(StringCodec.decode(new byte[]{}, ""), mABAdDataInfo.getApp_pkg());
                    it.putExtra(StringCodec.decode(new byte[]{}, ""), mABAdDataInfo.getApp_name());
                    view.getContext().startService(it);
                }
            } else if (mABAdDataInfo.getLanding_url() != null) {
                LandingPageInfo info = new LandingPageInfo();
                info.SetLandingUrl(mABAdDataInfo.getLanding_url());
                String click_url = abAdNativeUnit != null ? abAdNativeUnit.getClickUrl(placementId) : null;
                info.SetClickUrl(click_url);
                info.SetDownloadUrl(mABAdDataInfo.getApp_download_url());
                info.SetIconUrl(mABAdDataInfo.getIcon_url());
                info.SetTitle(mABAdDataInfo.getTitle());
                info.SetDesc(mABAdDataInfo.getDescription());
                info.SetAppName(mABAdDataInfo.getApp_name());
                info.SetPkgName(mABAdDataInfo.getApp_pkg());
                if (mABAdDataInfo.getImages() != null && mABAdDataInfo.getImages().size() > 0) {
                    info.SetShowImgUrl(mABAdDataInfo.getImages().get(0).getUrl());
                }
                if (mABAdDataInfo.getCreative_type() == 3) {
                    info.SetVideoPolicy(policy);
                    info.SetVideoUrl(mABAdDataInfo.getVideo_url());

                    // Same guarded position read as the type 0 path; a collected view simply
                    // leaves the position unset.
                    if (ad_video_view != null && ad_video_view.get() != null) {
                        ADVideoView video_view = ad_video_view.get();
                        if (video_view != null) {
                            info.SetVideoPos(video_view.getCurrentPosition());
                        }
                    }

                    if (mABAdDataInfo.getImages() != null && mABAdDataInfo.getImages().size() > 0) {
                        info.SetCoverImage(mABAdDataInfo.getImages().get(0));
                    }
                }
                // Same prefix routing as the type 0 path, with the same non-null requirement
                // already checked above.
                if (mABAdDataInfo.getLanding_url().startsWith(StringCodec.decode(new byte[]{}, "")) || mABAdDataInfo.getLanding_url().startsWith(StringCodec.decode(new byte[]{}, ""))) {
                    if (AdBrightManager.getInstance().getConfig().isHasQbSdk()) {
                        LandingPageLauncher.openWithQbSdk(view.getContext(), info);
                    } else {
                        LandingPageLauncher.open(view.getContext(), info);
                    }
                    if (listener instanceof ABAdLandingPageListener) {
                        LandingPageLauncher.setLandingPageListener((ABAdLandingPageListener) listener);
                    }
                } else {
                    UrlOpener.open(view.getContext(), mABAdDataInfo.getLanding_url());
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; only the latest one gets dialog callbacks.
     */
    public void setAbAdDialogListener(ABAdDialogListener listener) {
        mAbAdDialogListener = listener;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two fields are written; the manager, listeners, policy, video reference and
        // touch data are lost across parceling.
        dest.writeString(placementId);
        dest.writeParcelable(mABAdDataInfo, 0);
    }

    /**
     * createFromParcel and newArray delegate to the helper methods, which use the Parcel
     * constructor and a plain array allocation.
     */
    public static final Creator<ABAdNative> CREATOR = new Creator<ABAdNative>() {
        public ABAdNative createNative(Parcel source) {
            return new ABAdNative(source);
        }

        public ABAdNative[] createArray(int size) {
            return new ABAdNative[size];
        }

        @Override
        public ABAdNative createFromParcel(Parcel source) {
            return this.createNative(source);
        }

        @Override
        public ABAdNative[] newArray(int size) {
            return this.createArray(size);
        }
    };
}
