/*
 * Callback surface given to ad modules. It lets them register adapter makers and report handlers,
 * drop platforms, read device, user and SDK details, and use the per-placement ad cache.
 */
package com.ab.ads.abadinterface;

import java.util.List;
import java.util.Map;

import ads.callback.listener.ResourceListener;
import sdk.ad.core.api.callback.nativead.ShareListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdCacheBean;
import app.model.AdContext;
import ad.platform.ReportHelper;

/**
 * 组件处理
 */
public interface ModuleHandler {
    /**
     * 注册广告平台
     */
    void registerAdapterMaker(AdapterMakerInterface adapterMaker);

    /**
     * 移除广告平台
     */
    void removePlatform(AdPlatform sourcePlatform);

    boolean isHasQbSdk();

    /**
     * 是否使用 https
     */
    Boolean useHttps();

    String getUserId();

    /**
     * 获取 UserAgent
     */
    String getUserAgent();

    /**
     * 获取各个 SDK 的版本号
     */
    String getGDTVersion();

    String getTTVersion();

    String getTTName();

    String getKSVersion();

    String getBDVersion();

    String getOAID();

    String getTestID();

    String getMobileMD5();

    Map<String, Map<String, String>> getQRCodeMap();

    ReportHelper getReportHelper();

    ResourceListener getListener();

    ShareListener getShareListener();

    /**
     * Report handlers are matched to ads by the platform each handler returns.
     */
    void registerReportHandler(ReportDataInterface reportDataInterface);

    List<String> getKeywords();

    int getGender();

    int getYob();

    AdCacheBean getCacheBean(String placementId);

    void putCacheAd(String placementId, String unionAd, AdCacheBean bean, AdContext adContext);

    void deleteCacheAd(String placementId, String unionAd);

    boolean isNeedGDT();

    boolean isNeedTT();

    boolean isNeedBD();

    boolean isNeedKS();

    /**
     * The setters cover five platforms, including InMobi, while the getters above cover four.
     */
    void setIsNeedGDT(boolean needGDT);

    void setIsNeedTT(boolean needTT);

    void setIsNeedBD(boolean needBD);

    void setIsNeedKS(boolean needKS);

    void setIsNeedInMobi(boolean needInMobi);
}
