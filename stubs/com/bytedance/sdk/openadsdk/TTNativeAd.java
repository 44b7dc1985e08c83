/*
 * Stand-in for the Pangle (TT) ad SDK's com.bytedance.sdk.openadsdk.TTNativeAd: a self-render ad whose views the app
 * registers for its clicks and show.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
