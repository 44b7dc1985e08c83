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
   public String reportKey = PrefsUtil.getStringOrEmpty(ConfigKeys.AppIdConstants.REPORT_KEY);
   public SplashTypedCallback splashCallback = new SplashTypedCallback() {
      public void onLoadSuccess(ABSplashAd object, AdContext context) {
         List<ABSplashAd> ads = new ArrayList<>();
         ads.add(object);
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
   public ReportData buildReportData(Object source, Map<AdPlatform, String> platformAppIds, String requestInfo) {
      ReportData size = null;
      String adCode = this.reportKey;
      int reqId = AdType.SPLASH_AD.getAdType();
      Iterator<ReportDataInterface> extra = AbAdConfigManager.getInstance().getModuleReportDataList().iterator();

      while(extra.hasNext()) {
         ReportDataInterface l = extra.next();
         AdPlatform p = l.getPlatform();
         String appId = platformAppIds.get(p);
         String appCode = null;
         if (p == AdPlatform.kGDTPlatform) {
            appCode = AbAdConfigManager.getInstance().getGdtId();
         } else if (p == AdPlatform.kTTPlatform) {
            appCode = AbAdConfigManager.getInstance().getTtAppId();
         } else if (p == AdPlatform.kBDPlatform) {
            appCode = AbAdConfigManager.getInstance().getBdAppId();
         } else if (p == AdPlatform.kKSPlatform) {
            appCode = AbAdConfigManager.getInstance().getKsAppId();
         } else if (p == AdPlatform.kInMobiPlatform) {
            appCode = AbAdConfigManager.getInstance().getInmobiAppId();
         }

         size = l.getSplashReportData(source, appCode, appId, adCode, requestInfo, reqId);
         if (size != null) {
            break;
         }
      }

      return size;
   }

   @Override
   @NonNull
   public void loadAd(ABAdInternalFactory abAdInternalFactory, int adCount, ABAdSlot adSlot, AdContext adContext) {
      abAdInternalFactory.loadSplashAd(adSlot, adContext, splashCallback);
   }

   public void requestSplashAd(ABAdSlot adSlot, Deque<ABAdInternalFactory> adDeque, SplashAdCallback aDCallback) {
      if (StringUtil.isBlank(adSlot.getAbPlatformId())) {
         String blkId = AdConstants.ERROR_CODE;
         String errorMsg = AdConstants.ERROR_MESSAGE;
         SplashAdCallback bSplashCallback = (SplashAdCallback) aDCallback;
         if (bSplashCallback != null) {
            bSplashCallback.onSplashLoadFail(10005, errorMsg, null);
         }
      } else {
         // the fixed factory, if any, is tried first
         if (adFactory != null) {
            adDeque.offerFirst(adFactory);
         }

         this.startLoad((new ABLogicConfig.Builder())
                 .mABAdFactoryDeque(adDeque)
                 .adCount(1)
                 .adSlot(adSlot)
                 .adType(AdType.SPLASH_AD.getAdType())
                 .mSortLists(sortList)
                 .mCallBack(new ABLogicReturnDataCallback() {
                    @Override
                    public void onLoadSuccess(List result, EmptyModel emptyModel) {
                       if (aDCallback != null && result.size() > 0) {
                          SplashAdCallback bCallback = aDCallback;
                          ABSplashAd ad = (ABSplashAd) result.get(0);
                          bCallback.onSplashLoadSuccess(ad, emptyModel);
                       }
                    }

                    @Override
                    public void onLoadFail(int code, String msg, EmptyModel emptyModel) {
                       if (aDCallback != null) {
                          SplashAdCallback bCallback = (SplashAdCallback) aDCallback;
                          bCallback.onSplashLoadFail(code, msg, emptyModel);
                       }
                    }
                 }).build());
      }
   }
}
