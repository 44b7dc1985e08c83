/*
 * Wraps a Baidu ExpressResponse, whose SDK-rendered view getABNativeExpressView hands out after
 * render is called. setInteractionListener installs an SDK listener that turns click, exposure,
 * close, failure and render callbacks into calls on the shared NativeExpressAdListener, passing
 * this adapter as the ad. Like the native adapter, it is also a ResponseListener: it forwards task
 * 109 exposure report results to the shared ad config and logs failures.
 */
package ads.baidu.adapter;

import android.view.View;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.baidu.mobads.sdk.api.ExpressResponse;

import sdk.ad.core.api.callback.nativead.NativeExpressAdListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import ad.platform.AdReporter;
import adapter.AdapterHolder;
import app.display.Logger;
import sdk.ad.loader.source.AdSourceType;

public class BaiduNativeExpressAd extends AdReporter implements ABNativeExpressAd, ResponseListener{
    public ExpressResponse expressResponse;
    /**
     * Stored for reference only; the SDK callbacks use the final parameter captured in
     * setInteractionListener, not this field.
     */
    public NativeExpressAdListener listener;

    public BaiduNativeExpressAd(ExpressResponse expressResponse) {
        this.expressResponse = expressResponse;
    }

    @Override
    public String unionPlacementId() {
        return null;
    }

    @Override
    public View getABNativeExpressView() {
        return expressResponse.getExpressAdView();
    }

    @Override
    public void render() {
        expressResponse.render();
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kBDPlatform;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public void setInteractionListener(final NativeExpressAdListener listener) {
        this.listener = listener;
        // Each callback null-checks the captured listener, so passing null silences all events
        // without errors.
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked(BaiduNativeExpressAd.this);
                }
            }

            @Override
            public void onAdExposed() {
                if (listener != null) {
                    listener.onAdShown(BaiduNativeExpressAd.this);
                }
            }

            @Override
            public void onAdCloseButtonClick() {
                if (listener != null) {
                    listener.onAdDismissed(BaiduNativeExpressAd.this);
                }
            }

            @Override
            public void onAdFailed(final String reason) {
                if (listener != null) {
                    // SDK load failures are forwarded with the fixed code 100000 and the SDK's own
                    // reason text.
                    listener.onAdFailed(100000,reason);
                }
            }

            @Override
            public void onAdRenderFail(View adView, String reason, int code) {
                if (listener != null) {
                    // The SDK's reason and code are not passed on: a fixed text is, with the same code.
                    listener.onAdFailed(100000,"广告渲染失败");
                }
            }

            @Override
            public void onAdRenderSuccess(View adView, float width, float height) {
                if (listener != null) {
                    // The rendered width and height from the SDK are dropped, and an empty
                    // ABAdNativeData is passed instead.
                    listener.onRenderSuccess(BaiduNativeExpressAd.this, new ABAdNativeData());
                }

            }

        });
    }


    @Override
    public void destroy() {
    }

    @Override
    public void fail(int taskId, String s, int i, Object o, Exception e) {
        Logger.logErrorTrace(taskId + "：上报百青藤曝光失败，错误信息：" + s, true);
    }

    @Override
    public void response(int taskId, Object extra, String msg, Object data) {
        // Same handling as the native adapter: only task 109 with an AdContext payload gets its
        // RewardResponse's callbackUrl set to the BD source before being reported.
        if (taskId == 109 && data instanceof AdContext) {
            RewardResponse rr = ((AdContext) data).response;
            rr.callbackUrl = AdSourceType.BD + "";
            AdapterHolder.INSTANCE.adConfig.reportResult(rr, (AdContext) data);
        }
    }
}
