/*
 * Loads rewarded-video ads for the loading machinery inherited from AbstractAdLoader. loadAd asks
 * the given factory for a reward video and passes rewardCallback, whose AdContext-based methods
 * wrap or forward the outcome to the inherited fetchCallback. buildReportData resolves each report
 * module's platform to an app id and a placement, then returns the first reward-video report data
 * that a module produces.
 */
package ads.reward;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.loader2.AbstractAdLoader;
import sdk.ad.loader.base.types.AdPlatform;
import ad.type.AdType;
import ads.callback.typed.RewardTypedCallback;
import app.display.ConfigKeys;
import app.display.PrefsUtil;
import app.model.AdContext;
import app.model.EmptyModel;
import app.model.ReportData;
import app.oaid.impl.StringDecoder;

public class RewardVideoLoader extends AbstractAdLoader {
   public ABAdInternalFactory adFactory;
   public Context context;
   public List<Integer> sortList;
   /**
    * Read once when the loader is constructed and passed as adCode to every report module, so
    * later preference changes do not reach this instance.
    */
   public String reportKey = PrefsUtil.getStringOrEmpty(ConfigKeys.AppIdConstants.REPORT_KEY);
   /**
    * Bridges factory results to the inherited fetchCallback. Only the AdContext variants do work;
    * the EmptyModel variants are left empty.
    */
   public RewardTypedCallback rewardCallback = new RewardTypedCallback() {
      public void onLoadSuccess(ABRewardVideoAd object, AdContext context) {
         List<ABRewardVideoAd> ads = new ArrayList<>();
         ads.add(object);
         // fetchCallback is given a list, so the single ad is wrapped in a one-element list.
         fetchCallback.onLoadSuccess(ads, context);
      }

      public void onLoadFail(int code, String msg, AdContext context) {
         fetchCallback.onLoadFail(code, msg, context);
      }

      @Override
      public void onRewardLoadSuccess(ABRewardVideoAd ad, EmptyModel model) {
      }

      @Override
      public void onRewardLoadFail(int code, String msg, EmptyModel model) {
      }
   };

   public RewardVideoLoader(ABAdInternalFactory adFactory, List<Integer> sortList, Context context) {
      this.adFactory = adFactory;
      this.sortList = sortList;
      // A null sortList is replaced by an empty list, so the constructor never leaves the field
      // null.
      if (sortList == null) {
         this.sortList = new ArrayList();
      }

      this.context = context;
   }

   // Returns the report data of the first registered module that provides one.
   @Override
   public ReportData buildReportData(Object source, Map<AdPlatform, String> unionPlacementMap, String abPlatformId) {
      ReportData reportData = null;
      String adCode = this.reportKey;
      int adType = AdType.REWARD_VIDEO_AD.getAdType();
      Iterator<ReportDataInterface> providers = AbAdConfigManager.getInstance().getModuleReportDataList().iterator();

      while(providers.hasNext()) {
         ReportDataInterface provider = providers.next();
         AdPlatform platform = provider.getPlatform();
         // A platform with no entry in the map gets a null placementId, and platforms outside the
         // five handled below keep a null appCode.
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

         reportData = provider.getRewardVideoReportData(source, appCode, placementId, adCode, abPlatformId, adType);
         // A null result means this module declines and the loop moves on. If every module
         // declines, or none is registered, the method returns null.
         if (reportData != null) {
            break;
         }
      }

      return reportData;
   }

   @Override
   @NonNull
   public String getLoaderName() {
      return RewardVideoLoader.class.getName();
   }

   @Override
   @NonNull
   public String getSdkKey() {
      return StringDecoder.decode(new byte[]{}, "");
   }

   @Override
   @NonNull
   public Context getContext() {
      return context;
   }

   @Override
   @NonNull
   public void loadAd(ABAdInternalFactory abAdInternalFactory, int adCount, ABAdSlot adSlot, AdContext adContext) {
      // Uses the factory passed in rather than the adFactory field. adCount is not passed on, and
      // results arrive through rewardCallback.
      abAdInternalFactory.loadRewardVideoAd(adSlot, adContext, rewardCallback);
   }
}
