/*
 * Loads splash ads and reports them back to callers. requestSplashAd checks the slot's platform
 * id, puts adFactory at the head of the caller's deque, and calls the inherited startLoad with a
 * one-ad splash config whose callback hands the first ad to a SplashAdCallback. When loadAd is
 * called with a factory, it routes that factory's splash result into splashCallback, which
 * forwards it to the inherited fetchCallback. buildReportData maps each report module's platform
 * to an app id and a placement, and asks modules in order for splash report data.
 */
package ads.splash;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import app.oaid.impl.StringDecoder;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.loader.AdConstants;
import ad.loader2.AbstractAdLoader;
import sdk.ad.loader.base.types.AdPlatform;
import ad.type.AdType;
import ads.callback.SplashAdCallback;
import ads.callback.typed.SplashTypedCallback;
import app.display.ConfigKeys;
import app.display.PrefsUtil;
import app.display.StringUtil;
import app.model.AdContext;
import app.model.EmptyModel;
import app.model.ReportData;

public class SplashLoader extends AbstractAdLoader {

   static {
      StringDecoder.decode(new byte[]{}, "");
   }

   public ABAdInternalFactory adFactory;
   public Context context;
   public List<Integer> sortList;
   /**
    * Read once per instance at construction and used as adCode in buildReportData.
    */
   public String reportKey = PrefsUtil.getStringOrEmpty(ConfigKeys.AppIdConstants.REPORT_KEY);
   /**
    * Bridges factory results to the inherited fetchCallback. Only the AdContext variants act; the
    * EmptyModel variants stay empty.
    */
   public SplashTypedCallback splashCallback = new SplashTypedCallback() {
      public void onLoadSuccess(ABSplashAd ad, AdContext context) {
         List<ABSplashAd> ads = new ArrayList<>();
         ads.add(ad);
         // The single ad is wrapped in a one-element list because fetchCallback is given a list.
         fetchCallback.onLoadSuccess(ads, context);
      }

      public void onLoadFail(int code, String msg, AdContext context) {
         fetchCallback.onLoadFail(code, msg, context);
      }

      @Override
      public void onSplashLoadSuccess(ABSplashAd ad, EmptyModel model) {
      }

      @Override
      public void onSplashLoadFail(int code, String msg, EmptyModel model) {
      }
   };

   public SplashLoader(ABAdInternalFactory adFactory, List<Integer> sortList, Context context) {
      this.adFactory = adFactory;
      this.sortList = sortList;
      // A null sortList becomes an empty list, so mSortLists in requestSplashAd receives a
      // non-null list.
      if (sortList == null) {
         this.sortList = new ArrayList();
      }

      this.context = context;
   }

   @Override
   @NonNull
   public String getLoaderName() {
      return SplashLoader.class.getName();
   }

   @Override
   @NonNull
   public Context getContext() {
      return context;
   }

   @Override
   @NonNull
   public String getSdkKey() {
      return StringDecoder.decode(new byte[]{}, "");
   }

   // Returns the report data of the first registered module that provides one.
   @Override
   public ReportData buildReportData(Object source, Map<AdPlatform, String> unionPlacementMap, String abPlatformId) {
      ReportData reportData = null;
      String adCode = this.reportKey;
      int adType = AdType.SPLASH_AD.getAdType();
      Iterator<ReportDataInterface> modules = AbAdConfigManager.getInstance().getModuleReportDataList().iterator();

      while(modules.hasNext()) {
         ReportDataInterface module = modules.next();
         AdPlatform platform = module.getPlatform();
         // A platform missing from the map yields a null placementId, and platforms outside the
         // five branches keep a null appCode.
         String placementId = unionPlacementMap.get(platform);
         String appCode = null;
         if (platform == AdPlatform.kGDTPlatform) {
            appCode = AbAdConfigManager.getInstance().getGdtId();
         } else if (platform == AdPlatform.kTTPlatform) {
            appCode = AbAdConfigManager.getInstance().getTtAppId();
         } else if (platform == AdPlatform.kBDPlatform) {
            appCode = AbAdConfigManager.getInstance().getBdAppId();
         } else if (platform == AdPlatform.kKSPlatform) {
            appCode = AbAdConfigManager.getInstance().getKsAppId();
         } else if (platform == AdPlatform.kInMobiPlatform) {
            appCode = AbAdConfigManager.getInstance().getInmobiAppId();
         }

         reportData = module.getSplashReportData(source, appCode, placementId, adCode, abPlatformId, adType);
         // Example: with modules [TT, GDT], if TT returns null, the loop continues and GDT's data,
         // built with getGdtId, is returned. If all return null, the result is null.
         if (reportData != null) {
            break;
         }
      }

      return reportData;
   }

   @Override
   @NonNull
   public void loadAd(ABAdInternalFactory abAdInternalFactory, int adCount, ABAdSlot adSlot, AdContext adContext) {
      // Uses the given factory, not the adFactory field, and ignores adCount. The outcome reaches
      // fetchCallback through splashCallback.
      abAdInternalFactory.loadSplashAd(adSlot, adContext, splashCallback);
   }

   public void requestSplashAd(ABAdSlot adSlot, Deque<ABAdInternalFactory> adDeque, SplashAdCallback adCallback) {
      // A blank platform id fails at once with code 10005 and a null model, and no load is
      // started. A null adCallback makes this failure silent.
      if (StringUtil.isBlank(adSlot.getAbPlatformId())) {
         String errorMsg = AdConstants.ERROR_MESSAGE;
         if (adCallback != null) {
            adCallback.onSplashLoadFail(10005, errorMsg, null);
         }
      } else {
         // the fixed factory, if any, is tried first
         if (adFactory != null) {
            // offerFirst changes the caller's deque in place, so reusing one deque across calls
            // places adFactory at its head once per call.
            adDeque.offerFirst(adFactory);
         }

         // The config requests one splash ad and hands over the deque and sortList. The anonymous
         // callback below adapts the list result back to adCallback.
         this.startLoad((new ABLogicConfig.Builder())
                 .mABAdFactoryDeque(adDeque)
                 .adCount(1)
                 .adSlot(adSlot)
                 .adType(AdType.SPLASH_AD.getAdType())
                 .mSortLists(sortList)
                 .mCallBack(new ABLogicReturnDataCallback() {
                    @Override
                    public void onLoadSuccess(List result, EmptyModel emptyModel) {
                       // An empty result list produces no callback at all. Elements are cast to
                       // ABSplashAd, and only the first one is delivered.
                       if (adCallback != null && result.size() > 0) {
                          ABSplashAd ad = (ABSplashAd) result.get(0);
                          adCallback.onSplashLoadSuccess(ad, emptyModel);
                       }
                    }

                    @Override
                    public void onLoadFail(int code, String msg, EmptyModel emptyModel) {
                       // Failures pass through with their code, message and model unchanged.
                       if (adCallback != null) {
                          adCallback.onSplashLoadFail(code, msg, emptyModel);
                       }
                    }
                 }).build());
      }
   }
}
