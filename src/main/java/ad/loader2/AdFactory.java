/*
 * Turns the server's sort list of platform ids, looked up by ad type or by placement, into an
 * ordered deque of network factories, with the ADBRIGHT source always at the head.
 * loadRewardVideoAd builds this deque and fails the callback at once if it is empty. Otherwise it
 * gives a RewardVideoLoader the head factory, plus the whole deque and sort list inside an
 * ABLogicConfig, so the loader can work through the factories in order. All factories of one deque
 * share a single BannerDestroyInterface flag.
 */
package ad.loader2;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import ad.loader.AdConstants;
import ad.type.AdType;
import ads.callback.RewardAdCallback;
import ads.reward.RewardVideoListener;
import ads.reward.RewardVideoLoader;
import app.display.AppContext;
import app.model.EmptyModel;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.source.AdSourceType;

/**
 * The ad factory of an activity: builds the waterfall from the registered networks (the SDK's own AdBright first,
 * then the networks in the server's order for the ad type) and starts the ad type's loader.
 */
public class AdFactory implements ABAdFactory {

    private final Context context;

    public AdFactory(Context context) {
        this.context = context;
    }

    @Override
    public void loadRewardVideoAd(ABAdSlot adSlot, RewardAdCallback callback) {
        // REWARD_VIDEO_AD is 3, which keys the server's sort list for this ad type.
        int adType = AdType.REWARD_VIDEO_AD.getAdType();
        List<Integer> sortList = AbAdConfigManager.getInstance().getListByAdIdx(adType);
        Deque<ABAdInternalFactory> deque = buildQueue(context, sortList);
        // An empty deque means no ADBRIGHT maker is registered. The load fails with code 10001 and
        // DEFAULT_MESSAGE, and no loader is created.
        if (deque.isEmpty()) {
            callback.onRewardLoadFail(10001, AdConstants.DEFAULT_MESSAGE, new EmptyModel());
            return;
        }
        // peekFirst is always the ADBRIGHT factory here, because buildQueue adds it before any
        // other.
        RewardVideoLoader loader = new RewardVideoLoader(deque.peekFirst(), sortList, context);
        loader.startLoad(new ABLogicConfig.Builder()
                .adCount(1)
                .adSlot(adSlot)
                .mABAdFactoryDeque(deque)
                .adType(adType)
                .mSortLists(sortList)
                .mCallBack(new RewardVideoListener(loader, callback))
                .build());
    }

    /**
     * Builds the deque from the sort list for adType, using the application context rather than an
     * activity.
     */
    public static Deque<ABAdInternalFactory> buildQueueForType(int adType, Map<AdPlatform, String> unionPlacementMap) {
        return buildQueue(AppContext.getContext(), AbAdConfigManager.getInstance().getListByAdIdx(adType));
    }

    /**
     * Same as buildQueueForType, but the sort list is looked up by placement id instead of by ad
     * type.
     */
    public static Deque<ABAdInternalFactory> buildQueueForSlot(String slotId, Map<AdPlatform, String> unionPlacementMap) {
        return buildQueue(AppContext.getContext(), AbAdConfigManager.getInstance().getListByAdPlacementId(slotId));
    }

    // The AdBright factory, then one factory per platform of the sort list that has a registered maker; empty when
    // AdBright has none.
    private static Deque<ABAdInternalFactory> buildQueue(Context context, List<Integer> sortList) {
        Deque<ABAdInternalFactory> deque = new ArrayDeque<>();
        List<AdapterMakerInterface> makers = AbAdConfigManager.getInstance().getAdapterMakerInterfaceList();
        Map<Integer, String> unionAppIdMap = AbAdConfigManager.getInstance().getUnionAppIdMap();
        // One destroy flag per deque, shared by every factory created below, so a value set
        // through one adapter is seen by all the others in that deque.
        BannerDestroyInterface bannerDestroy = new BannerDestroyInterface() {
            private boolean destroy;

            @Override
            public boolean isDestroy() {
                return destroy;
            }

            @Override
            public void setIsDestroy(boolean destroy) {
                this.destroy = destroy;
            }
        };
        // Only the first ADBRIGHT maker is used, and it gets the SDK app id rather than a union
        // app id.
        for (AdapterMakerInterface maker : makers) {
            if (maker.getPlatform() == AdSourceType.ADBRIGHT) {
                deque.add(maker.createAdapter(context, AbAdConfigManager.getInstance().getAbAppid(), bannerDestroy, null));
                break;
            }
        }
        // Without an ADBRIGHT factory no other platform is added, so the caller sees an empty
        // deque.
        if (deque.isEmpty()) {
            return deque;
        }
        // Order follows the sort list, not the maker list. For example, sort list [2, 5] with
        // makers for types 5 and 2 gives ADBRIGHT, then type 2, then type 5. An id with no
        // matching maker is skipped, and a repeated id adds a second factory for the same
        // platform.
        for (int sortId : sortList) {
            for (AdapterMakerInterface maker : makers) {
                if (maker.getPlatform() != AdSourceType.ADBRIGHT && maker.getPlatform().getPlatformType() == sortId) {
                    // The app id is looked up in unionAppIdMap by the sort id; a missing entry
                    // passes null to createAdapter.
                    deque.add(maker.createAdapter(context, unionAppIdMap.get(sortId), bannerDestroy, null));
                    break;
                }
            }
        }
        return deque;
    }
}
