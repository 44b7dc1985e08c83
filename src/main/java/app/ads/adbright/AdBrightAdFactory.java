/*
 * Turns each ad-format request (audio, banner, draw express, full screen video, interstitial,
 * native, linkage, native express, reward video, splash) into a run of a CachedAdLoader. Every
 * load method first checks its inputs and reports problems straight to the typed listener with a
 * numeric code. It then builds the list of platform ids, stores a new loader in the shared
 * adLoader field, and calls startAdLoad, which runs whatever loader that field holds at that
 * moment. Results come back through an AdRequest.Listener. Only the full screen video and reward
 * video listeners turn a loaded request into an ad object; the others report just the onResult
 * outcome as a failure.
 */
package app.ads.adbright;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;

import app.oaid.impl.StringDecoder;


import ads.callback.typed.AudioTypedCallback;
import ads.callback.typed.BannerTypedCallback;
import ads.callback.typed.DrawExpressTypedCallback;
import ads.callback.typed.FullScreenVideoTypedCallback;
import ads.callback.typed.InterstitialTypedCallback;
import ads.callback.typed.NativeExpressTypedCallback;
import ads.callback.typed.NativeTypedCallback;
import ads.callback.typed.RewardTypedCallback;
import ads.callback.typed.SplashTypedCallback;

import ad.cache.CachedAdLoader;
import ad.loader.AdConstants;
import ad.loader.AdRequest;
import app.model.AdContext;
import app.display.Logger;
import app.display.PrefsUtil;
import app.display.ConfigKeys.AppIdConstants;
import sdk.ad.loader.source.AdSourceType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the loader factory and as the platform descriptor, answering which app id and
 * source type its ads belong to.
 */
public class AdBrightAdFactory implements ABAdInternalFactory, ABFactoryPlatformInterface {

    /**
     * Log tag used when the factory's weakly held context has already been cleared.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Loader for the latest request that passed validation. It stays null until then, and a failed
     * validation leaves the previous loader in place.
     */
    public CachedAdLoader adLoader;
    /**
     * Held weakly so the factory does not keep a Context such as an Activity alive, which is why
     * every use checks get() for null first.
     */
    public WeakReference<Context> contextRef;
    public BannerDestroyInterface destroyCallback;

    public AdBrightAdFactory(Context context, BannerDestroyInterface callback) {
        contextRef = new WeakReference<>(context);
        destroyCallback = callback;
    }

    /**
     * Runs the current adLoader against the slot, passing the loader itself as the first argument.
     * With no loader it only logs. Any exception from the load is logged and printed, not
     * rethrown, so the typed listener gets no failure callback on that path.
     */
    public final void startAdLoad(ABAdSlot slot, AdContext callback) {
        try {
            CachedAdLoader loader = this.adLoader;
            if (loader != null) {
                loader.loadAd(loader, slot, callback);
            } else {
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), true);
            }
        } catch (Exception e) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
            e.printStackTrace();
        }
    }

    @Override
    public String getAppId() {
        // Reads the app id from preferences on every call; nothing is cached here.
        return PrefsUtil.getStringOrEmpty(AppIdConstants.APP_ID_KEY);
    }

    @Override
    public AdSourceType getPlatform() {
        // Fixed source type constant that tags every ad made by this factory.
        return AdSourceType.ADBRIGHT;
    }

    @Override
    public void loadAudioAd(ABAdSlot slot, AdContext callback, AudioTypedCallback listener) {
        // Audio requests one platform id, taken from the slot.
        ArrayList<String> idList = new ArrayList<>();
        idList.add(slot.getAbPlatformId());
        Context context = contextRef.get();
        // A cleared context ends the request with code 10012 and the context error message before
        // any loader is built.
        if (context == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, ""), true);
            String msgB = AdConstants.BASE_MESSAGE;
            String errorMsgB = AdConstants.CONTEXT_ERROR_MESSAGE;
            listener.onLoadFail(10012, errorMsgB, callback);
            return;
        }

        // Forwards onResult to the typed listener as a load failure, using the AdContext carried
        // on the request rather than the callback argument. onError is ignored, and without an
        // onLoaded override nothing is reported on success.
        adLoader = new CachedAdLoader(context, idList, false, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    AdContext adContext = request.request;
                    listener.onLoadFail(code, msg, adContext);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        // Must come after the assignment above, since startAdLoad reads adLoader from the field
        // rather than taking it as an argument.
        startAdLoad(slot, callback);
    }

    @Override
    public void loadBannerAd(ABAdSlot slot, AdContext callback, BannerTypedCallback listener) {
        // Banner takes its context from the slot, not the factory. Anything that is not an
        // Activity, including null, fails with code 10009 and the parameter error message.
        Context context = slot.getContext();
        if (!(context instanceof Activity)) {
            String msgA = AdConstants.BASE_MESSAGE;
            String errorMsg = AdConstants.PARAM_ERROR_MESSAGE;
            listener.onLoadFail(10009, errorMsg, callback);
            return;
        }

        ViewGroup container = slot.getContainer();
        ArrayList<String> idList = new ArrayList<>();
        idList.add(slot.getAbPlatformId());
        // Same failure-only forwarding as loadAudioAd, but built on the slot's Activity.
        adLoader = new CachedAdLoader(context, idList, false, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    AdContext adContext = request.request;
                    listener.onLoadFail(code, msg, adContext);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        startAdLoad(slot, callback);
    }

    @Override
    public void loadDrawExpressAd(ABAdSlot slot, AdContext callback, DrawExpressTypedCallback listener) {
        // One platform id from the slot, loaded with the factory's weak context, which must still
        // be alive.
        ArrayList<String> idList = new ArrayList<>();
        idList.add(slot.getAbPlatformId());
        ABAdSize adSize = new ABAdSize(slot.getWidth(), slot.getHeight());
        Context context = contextRef.get();
        if (context == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, ""), true);
            String msgA = AdConstants.BASE_MESSAGE;
            String errorMsg = AdConstants.CONTEXT_ERROR_MESSAGE;
            listener.onLoadFail(10012, errorMsg, callback);
            return;
        }

        // Same failure-only forwarding as loadAudioAd.
        adLoader = new CachedAdLoader(context, idList, false, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    AdContext adContext = request.request;
                    listener.onLoadFail(code, msg, adContext);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        startAdLoad(slot, callback);
    }

    @Override
    public void loadFullScreenVideoAd(ABAdSlot slot, AdContext callback, FullScreenVideoTypedCallback listener) {
        ArrayList<String> idList = new ArrayList<>();
        idList.add(slot.getAbPlatformId());
        // Built before validation so the onLoaded callback below can capture it.
        ABFullScreenInfo fullScreenInfo = new ABFullScreenInfo();
        fullScreenInfo.setHeight(slot.getHeight());
        fullScreenInfo.setWidth(slot.getOrientation());
        fullScreenInfo.setOrientation(slot.getOrientation());

        // A full screen video needs a non-zero width and height
        if ((double)slot.getWidth() == 0.0 || (double)slot.getHeight() == 0.0) {
            String msgA = AdConstants.BASE_MESSAGE;
            String errorMsgB = AdConstants.PARAM_ERROR_MESSAGE + StringDecoder.decode(new byte[]{}, "");
            listener.onLoadFail(10009, errorMsgB, callback);
            return;
        }

        Context context = contextRef.get();
        // Reached only with a non-zero size; a cleared context then gives 10012.
        if (context == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, ""), true);
            String errorMsgA = AdConstants.BASE_MESSAGE;
            String errorMsgB = AdConstants.CONTEXT_ERROR_MESSAGE;
            listener.onLoadFail(10012, errorMsgB, callback);
            return;
        }

        // On failure this listener forwards the code and message as in loadAudioAd.
        adLoader = new CachedAdLoader(context, idList, false, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    AdContext adContext = request.request;
                    listener.onLoadFail(code, msg, adContext);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            // Casts the finished request to CachedAdLoader and wraps it, with the captured
            // non-null context, the info and the slot, in a full screen video ad. That ad goes to
            // onLoadSuccess along with the request's AdContext.
            @Override
            public void onLoaded(AdRequest request) {
                if (listener != null) {
                    listener.onLoadSuccess(new AdBrightFullScreenVideoAd((CachedAdLoader) request, context, fullScreenInfo,
                            slot, request.request), request.request);
                }
            }
        });

        startAdLoad(slot, callback);
    }

    @Override
    public void loadInterstitialAd(ABAdSlot slot, AdContext callback, InterstitialTypedCallback listener) {
        // Interstitial needs an Activity from the slot and also a non-null container. Either check
        // failing gives code 10009.
        Context context = slot.getContext();
        if (!(context instanceof Activity)) {
            String msgA = AdConstants.BASE_MESSAGE;
            String errorMsg = AdConstants.PARAM_ERROR_MESSAGE;
            listener.onLoadFail(10009, errorMsg, callback);
            return;
        }

        ViewGroup container = slot.getContainer();
        if (container == null) {
            String msgA = AdConstants.BASE_MESSAGE;
            String errorMsgB = AdConstants.PARAM_ERROR_MESSAGE;
            listener.onLoadFail(10009, errorMsgB, callback);
            return;
        }

        ArrayList<String> idList = new ArrayList<>();
        idList.add(slot.getAbPlatformId());
        // Uses the slot's Activity, not the factory's weak context, so no 10012 check applies to
        // this format.
        adLoader = new CachedAdLoader((Activity)context, idList, false, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    AdContext adContext = request.request;
                    listener.onLoadFail(code, msg, adContext);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        startAdLoad(slot, callback);
    }

    @Override
    public void loadLinkageAd(List<String> idList, ABAdSlot slot, AdContext callback, NativeTypedCallback listener) {
        // Ids from the caller are copied into a new list so the caller's list is never passed to
        // the loader.
        ArrayList<String> filteredIds = new ArrayList<>();
        Context context = contextRef.get();
        // The context check runs before the ids are examined, so a cleared context fails with
        // 10012 even when the id list is empty.
        if (context == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, ""), true);
            String msgA = AdConstants.BASE_MESSAGE;
            listener.onNativeTypedFail(10012, AdConstants.CONTEXT_ERROR_MESSAGE, callback);
            return;
        }

        // Only the first three platform ids are requested
        if (idList.size() > 3) {
            // With ids a, b, c, d, e the loader gets a, b, c. With a or a, b the whole list is
            // kept by the else branch.
            for (int i = 0; i < 3; i++) {
                filteredIds.add(idList.get(i));
            }
        } else {
            filteredIds.addAll(idList);
        }

        // Linkage is the only format that passes true for this flag; every other load method
        // passes false.
        adLoader = new CachedAdLoader(context, filteredIds, true, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    // Native failures go through onNativeTypedFail instead of onLoadFail, again
                    // using the request's AdContext.
                    listener.onNativeTypedFail(code, msg, request.request);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        startAdLoad(slot, callback);
    }

    @Override
    public void loadNativeAd(ABAdSlot slot, AdContext callback, NativeTypedCallback listener) {
        // Single slot id with the factory's weak context. A cleared context fails through
        // onNativeTypedFail with code 10012.
        ArrayList<String> idList = new ArrayList<>();
        idList.add(slot.getAbPlatformId());
        Context context = contextRef.get();
        if (context == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, ""), true);
            String msgA = AdConstants.BASE_MESSAGE;
            listener.onNativeTypedFail(10012, AdConstants.CONTEXT_ERROR_MESSAGE, callback);
            return;
        }

        // Failure-only forwarding, as in loadLinkageAd.
        adLoader = new CachedAdLoader(context, idList, false, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    listener.onNativeTypedFail(code, msg, request.request);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        startAdLoad(slot, callback);
    }

    @Override
    public void loadNativeExpressAd(ABAdSlot slot, AdContext callback, NativeExpressTypedCallback listener) {
        ArrayList<String> idList = new ArrayList<>();
        idList.add(slot.getAbPlatformId());
        // Context is checked before the size object is built, so a cleared context returns 10012
        // without touching the slot's dimensions.
        Context context = contextRef.get();
        if (context == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, ""), true);
            String msgA = AdConstants.BASE_MESSAGE;
            String errorMsg = AdConstants.CONTEXT_ERROR_MESSAGE;
            listener.onLoadFail(10012, errorMsg, callback);
            return;
        }

        ABAdSize adSize = new ABAdSize(slot.getWidth(), slot.getHeight());
        // Same failure-only forwarding as loadAudioAd.
        adLoader = new CachedAdLoader(context, idList, false, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    AdContext adContext = request.request;
                    listener.onLoadFail(code, msg, adContext);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        startAdLoad(slot, callback);
    }

    @Override
    public void loadRewardVideoAd(ABAdSlot slot, AdContext callback, RewardTypedCallback listener) {
        // Reward video needs an Activity from the slot and a reward info object. The info is only
        // checked for null here, and either failure gives code 10009.
        Context context = slot.getContext();
        if (!(context instanceof Activity)) {
            String msgA = AdConstants.BASE_MESSAGE;
            String errorMsg = AdConstants.PARAM_ERROR_MESSAGE;
            listener.onLoadFail(10009, errorMsg, callback);
            return;
        }

        ABRewardInfo rewardInfo = slot.getRewardInfo();
        if (rewardInfo == null) {
            String msgA = AdConstants.BASE_MESSAGE;
            String errorMsgB = AdConstants.PARAM_ERROR_MESSAGE;
            listener.onLoadFail(10009, errorMsgB, callback);
            return;
        }

        ArrayList<String> idList = new ArrayList<>();
        idList.add(slot.getAbPlatformId());
        // Built on the slot's Activity, which the onLoaded callback below also captures.
        adLoader = new CachedAdLoader((Activity)context, idList, false, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    AdContext adContext = request.request;
                    listener.onLoadFail(code, msg, adContext);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            // Wraps the finished request with the Activity and slot in a reward video ad and hands
            // it to onLoadSuccess with the request's AdContext.
            @Override
            public void onLoaded(AdRequest request) {
                if (listener != null) {
                    listener.onLoadSuccess(new AdBrightRewardVideoAd((CachedAdLoader) request, (Activity) context, slot,
                            request.request), request.request);
                }
            }
        });

        startAdLoad(slot, callback);
    }

    @Override
    public void loadSplashAd(ABAdSlot slot, AdContext callback, SplashTypedCallback listener) {
        // The id and context come from the slot before the factory context is checked.
        String abPlatformId = slot.getAbPlatformId();
        Context context = slot.getContext();
        ViewGroup container;
        // With no container on the slot, a FrameLayout is created from the slot's context. Its
        // layout params of -1 by -1 are MATCH_PARENT in both dimensions.
        if (slot.getContainer() == null) {
            container = new FrameLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            container.setLayoutParams(layoutParams);
        } else {
            container = slot.getContainer();
        }

        ArrayList<String> idList = new ArrayList<>();
        idList.add(abPlatformId);
        Context factoryContext = contextRef.get();
        // A cleared factory context fails with 10012 even when the slot's own context is present.
        if (factoryContext == null) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, ""), true);
            String msgA = AdConstants.BASE_MESSAGE;
            String errorMsg = AdConstants.CONTEXT_ERROR_MESSAGE;
            listener.onLoadFail(10012, errorMsg, callback);
            return;
        }

        // Splash loads with the factory's context, not the slot's context used for the container
        // above.
        adLoader = new CachedAdLoader(factoryContext, idList, false, new AdRequest.Listener() {
            @Override
            public void onResult(AdRequest request, int code, String msg) {
                if (listener != null) {
                    AdContext adContext = request.request;
                    listener.onLoadFail(code, msg, adContext);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        startAdLoad(slot, callback);
    }

    /**
     * No cleanup is done; adLoader keeps its last loader.
     */
    @Override
    public void destroyBannerAd() {
    }

    /**
     * No cleanup is done; adLoader keeps its last loader.
     */
    @Override
    public void destroyInterstitialAd() {
    }
}
