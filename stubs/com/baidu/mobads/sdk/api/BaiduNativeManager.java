/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.BaiduNativeManager: the feed ad loader. A load answers
 * on the main thread: a blank place id fails through onNativeFail, else one ad of the place id.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {

    private static final int ERROR_PLACE_ID = 1040001;

    private final Context context;
    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    private boolean blank() {
        return adPlaceId == null || adPlaceId.trim().isEmpty();
    }

    /**
     * Ignores the request parameters and answers from the main looper without a network request,
     * unlike the Baidu SDK, which fetches the ads from its servers.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        handler.post(() -> {
            if (blank()) {
                listener.onNativeFail(ERROR_PLACE_ID, "adPlaceId is blank");
            } else {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse(adPlaceId, 0)));
            }
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        handler.post(() -> {
            if (blank()) {
                listener.onNativeFail(ERROR_PLACE_ID, "adPlaceId is blank");
            } else {
                listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, adPlaceId)));
            }
        });
    }

    public interface FeedAdListener {
        default void onNativeLoad(List<NativeResponse> ads) {
        }

        default void onNativeFail(int errorCode, String message) {
        }
    }

    public interface ExpressAdListener {
        default void onNativeLoad(List<ExpressResponse> ads) {
        }

        default void onNativeFail(int errorCode, String message) {
        }
    }
}
