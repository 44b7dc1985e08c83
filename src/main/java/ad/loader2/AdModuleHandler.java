/*
 * Implements ModuleHandler as a thin bridge to two singletons: ABAdSDKManager supplies listeners
 * and user data, and AbAdConfigManager holds configuration, the ad cache and the shared
 * registration lists. Per-platform "need" flags and SDK version strings live in this object's own
 * public fields. Each setIsNeed* method stores the flag, reads the platform SDK's version only
 * when the flag is true, and then forwards the flag to AbAdConfigManager. The isNeed* and
 * get*Version getters read only those local fields, so they show what was set on this instance,
 * not what the config manager holds.
 */
package ad.loader2;

import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.List;
import java.util.Map;

import ad.platform.AdEventReporter;
import ad.platform.ReportHelper;
import app.display.Logger;
import app.model.AdCacheBean;
import app.model.AdContext;
import app.oaid.impl.StringDecoder;
import ads.callback.listener.ResourceListener;
import sdk.ad.core.api.callback.nativead.ShareListener;
import sdk.ad.loader.base.types.AdPlatform;

public class AdModuleHandler implements ModuleHandler {
    /**
     * Each flag is false until its setIsNeed* method sets it, and isNeed* returns it unchanged.
     */
    public boolean needTt;
    public boolean needBd;
    public boolean needGdt;
    public boolean needKs;

    /**
     * Each version stays null until its platform is enabled, and disabling a platform later does
     * not clear the version read earlier.
     */
    public String gdtVersion;
    public String ttVersion;
    public String bdVersion;
    public String ksVersion;

    @Override
    public ResourceListener getListener() {
        // Like the other pass-through getters, this reads the singleton on every call, so changes
        // made there show up at once.
        return ABAdSDKManager.getInstance().getListener();
    }

    @Override
    public ShareListener getShareListener() {
        return ABAdSDKManager.getInstance().getShareListener();
    }

    @Override
    public boolean isHasQbSdk() {
        return AbAdConfigManager.getInstance().isHasQbSdk();
    }

    @Override
    public List<String> getKeywords() {
        return ABAdSDKManager.getInstance().getKeywords();
    }

    @Override
    public int getGender() {
        return ABAdSDKManager.getInstance().getGender();
    }

    @Override
    public int getYob() {
        return ABAdSDKManager.getInstance().getYob();
    }

    @Override
    public String getUserId() {
        return ABAdSDKManager.getInstance().getUserId();
    }

    @Override
    public String getTestID() {
        return ABAdSDKManager.getInstance().getTestID();
    }

    @Override
    public boolean isNeedTT() {
        return needTt;
    }

    @Override
    public boolean isNeedGDT() {
        return needGdt;
    }

    @Override
    public boolean isNeedBD() {
        return needBd;
    }

    @Override
    public boolean isNeedKS() {
        // Logs the flag appended to a decoded prefix, then returns the field itself.
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + needKs, true);
        return needKs;
    }

    @Override
    public Boolean useHttps() {
        return AbAdConfigManager.getInstance().getUseHttps();
    }

    @Override
    public void registerReportHandler(ReportDataInterface reportData) {
        // The list belongs to the config manager and is changed in place, so this handler is
        // visible to every user of that list; contains uses equals, so a handler equal to one
        // already present is not added twice.
        List<ReportDataInterface> moduleReportDataList = AbAdConfigManager.getInstance().getModuleReportDataList();
        if (!moduleReportDataList.contains(reportData)) {
            moduleReportDataList.add(reportData);
        }
    }

    @Override
    public void removePlatform(AdPlatform adPlatform) {
        AbAdConfigManager.getInstance().removePlatform(adPlatform);
    }

    @Override
    public String getOAID() {
        return ABAdSDKManager.getInstance().getOAID();
    }

    @Override
    public String getMobileMD5() {
        return ABAdSDKManager.getInstance().getMobileMD5();
    }

    @Override
    public String getGDTVersion() {
        return gdtVersion;
    }

    @Override
    public String getTTVersion() {
        return ttVersion;
    }

    @Override
    public String getBDVersion() {
        return bdVersion;
    }

    @Override
    public String getKSVersion() {
        // Same logging pattern as isNeedKS, with the KS version appended.
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + ksVersion, true);
        return ksVersion;
    }

    @Override
    public void registerAdapterMaker(AdapterMakerInterface adapterMakerInterface) {
        // Same add-if-absent rule as registerReportHandler, applied to the shared adapter maker
        // list.
        List<AdapterMakerInterface> adapterMakerInterfaceList =
                AbAdConfigManager.getInstance().getAdapterMakerInterfaceList();
        if (!adapterMakerInterfaceList.contains(adapterMakerInterface)) {
            adapterMakerInterfaceList.add(adapterMakerInterface);
        }
    }

    @Override
    public void setIsNeedTT(boolean needTT) {
        // The order is: store the flag, query TTAdSdk for its version only when enabling, then
        // forward the flag, so a disabled platform's SDK is never asked for its version here.
        this.needTt = needTT;
        if (needTT) {
            ttVersion = TTAdSdk.getAdManager().getSDKVersion();
        }
        AbAdConfigManager.getInstance().setNeedTT(needTT);
    }

    @Override
    public void setIsNeedGDT(boolean needGDT) {
        this.needGdt = needGDT;
        if (needGDT) {
            gdtVersion = SDKStatus.getSDKVersion();
        }
        AbAdConfigManager.getInstance().setNeedGDT(needGDT);
    }

    @Override
    public void setIsNeedBD(boolean needBD) {
        this.needBd = needBD;
        if (needBD) {
            bdVersion = AdSettings.getSDKVersion();
        }
        AbAdConfigManager.getInstance().setNeedBD(needBD);
    }

    @Override
    public void setIsNeedKS(boolean needKS) {
        this.needKs = needKS;
        if (needKS) {
            ksVersion = KsAdSDK.getSDKVersion();
        }
        AbAdConfigManager.getInstance().setNeedKS(needKS);
    }

    @Override
    public void setIsNeedInMobi(boolean needInMobi) {
        // InMobi has no local flag or version field; the value is only forwarded.
        AbAdConfigManager.getInstance().setNeedInMobi(needInMobi);
    }

    @Override
    public void putCacheAd(String adId, String sdkKey, AdCacheBean adCacheBean, AdContext adContext) {
        // The cache belongs to the config manager; put and delete are keyed by both adId and
        // sdkKey, while lookup uses adId alone.
        AbAdConfigManager.getInstance().putCacheAd(adId, sdkKey, adCacheBean, adContext);
    }

    @Override
    public AdCacheBean getCacheBean(String adId) {
        return AbAdConfigManager.getInstance().getCacheBean(adId);
    }

    @Override
    public void deleteCacheAd(String adId, String sdkKey) {
        AbAdConfigManager.getInstance().deleteCacheAd(adId, sdkKey);
    }

    @Override
    public Map<String, Map<String, String>> getQRCodeMap() {
        return ABAdSDKManager.getInstance().getQRCodeMap();
    }

    @Override
    public String getTTName() {
        return AbAdConfigManager.getInstance().getTtAppName();
    }

    @Override
    public String getUserAgent() {
        String value = AbAdConfigManager.getInstance().getUserAgent();
        // A null user agent from the config manager becomes an empty string, so callers never get
        // null from this method.
        if (value == null) {
            value = "";
        }
        return value;
    }

    @Override
    public ReportHelper getReportHelper() {
        // Builds a new AdEventReporter on each call; nothing is cached.
        return new AdEventReporter();
    }
}
