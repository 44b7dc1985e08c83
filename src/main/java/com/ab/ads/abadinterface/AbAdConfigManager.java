/*
 * Lazily created singleton that holds ad configuration: per-platform app ids and flags, platform
 * sort lists keyed by ad index or placement id, and a per-placement cache of ad beans stored as
 * JSON in preferences. buildPlatform turns the non-empty app ids into the set of enabled
 * platforms, and both sort-list lookups filter their stored lists against that set. So the app id
 * setters must run before buildPlatform, and buildPlatform before the lookups. initModule loads
 * module classes by name and gives each the app id matched from its class name, so it also needs
 * setContext and the id setters first. initCacheAd reloads the persisted cache; getCacheBean hands
 * out beans, and putCacheAd and deleteCacheAd write the whole cache back.
 */
package com.ab.ads.abadinterface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;

import app.oaid.impl.StringDecoder;
import ad.loader.ModuleInitializer;
import sdk.ad.loader.base.types.AdPlatform;
import app.device.DeviceUtils;
import app.model.AdCacheBean;
import app.model.AdContext;
import ad.loader2.AdModuleHandler;
import app.display.ConfigKeys;
import app.display.Logger;
import app.display.PrefsUtil;
import app.display.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AbAdConfigManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    private String abAppid;
    private String adMarkUrl;
    /**
     * Placement id mapped to (union ad key mapped to cached bean); inner maps made by putCacheAd
     * are plain HashMaps, and the whole structure is re-serialized to preferences on every
     * successful put or delete.
     */
    private Map<String, Map<String, AdCacheBean>> adCacheMap = new ConcurrentHashMap<>();
    /**
     * Ad index mapped to an ordered list of platform ordinals; the whole map is replaced by
     * updateSortList and read through getListByAdIdx.
     */
    private Map<Integer, List<Integer>> sortMap = new ConcurrentHashMap<>();
    /**
     * Placement id mapped to an ordered list of platform ordinals; replaced by
     * updateFrequencySortList and read through getListByAdPlacementId.
     */
    private Map<String, List<Integer>> mFrequencySortMap = new ConcurrentHashMap<>();
    private Map methodMap = new ConcurrentHashMap<>();
    private Context mContext;
    private Map placementSortMap = new ConcurrentHashMap<>();
    private Map placementFakerMap = new ConcurrentHashMap<>();
    /**
     * Platforms allowed through the sort-list filters; rebuilt from scratch by buildPlatform and
     * shrunk by removePlatform.
     */
    private Set<AdPlatform> platformSet = new HashSet<>();
    private boolean hasQbSdk;
    /**
     * Platform ordinal mapped to its app id, filled by buildPlatform; buildPlatform only adds
     * entries, so an id that was recorded earlier stays here even if it is later cleared.
     */
    private Map<Integer, String> unionAppIdMap = new HashMap<>();
    private String gdtId;
    private String ttAppId;
    private String ttAppName;
    private String bdAppId;
    private String ksAppId;
    private String inmobiAppId;
    /**
     * Boxed, so it stays null until setUseHttps is called.
     */
    private Boolean useHttps;
    private List<ReportDataInterface> moduleReportDataList = new ArrayList<>();
    private String mUserAgent;
    private List<AdapterMakerInterface> mAdapterMakerInterfaceList = new ArrayList<>();
    /**
     * The isNeed flags are only stored and returned by this class; nothing here reads them.
     */
    private boolean isNeedGDT;
    private boolean isNeedTT;
    private boolean isNeedBD;
    private boolean isNeedKS;
    private boolean isNeedInMobi;

    private AbAdConfigManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static AbAdConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (AbAdConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new AbAdConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * QbSdk确认SDK
     */
    private void getQbSdkClass(Context context) {
        // hasQbSdk is set only after initQbSdk returns, so an exception from the class lookup or
        // from the initialization leaves it false.
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, ""));
            initQbSdk(context);
            hasQbSdk = true;
            Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
        } catch (Exception e) {
            hasQbSdk = false;
            Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
        }
    }

    /**
     * The two boolean settings are handed to initTbsSettings before initX5Environment starts; the
     * callback only logs whether view initialization finished successfully.
     */
    private void initQbSdk(Context context) {
        HashMap map = new HashMap();

        map.put(StringDecoder.decode(new byte[]{}, ""), Boolean.valueOf(true));

        map.put(StringDecoder.decode(new byte[]{}, ""), Boolean.valueOf(true));

        QbSdk.initTbsSettings(map);

        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Logger.logVerbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + b, true);
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
    }

    /**
     * Starts a fresh set that always holds the AB platform, then adds each third-party platform
     * whose app id is non-null and non-empty and records that id under the enum ordinal. For
     * example, with only gdtId and ksAppId set, the set becomes {kABPlatform, kGDTPlatform,
     * kKSPlatform}.
     */
    public void buildPlatform() {
        platformSet = new HashSet();
        platformSet.add(AdPlatform.kABPlatform);

        if (gdtId != null && !gdtId.isEmpty()) {
            platformSet.add(AdPlatform.kGDTPlatform);
            unionAppIdMap.put(AdPlatform.kGDTPlatform.ordinal(), gdtId);
        }

        if (ttAppId != null && !ttAppId.isEmpty()) {
            platformSet.add(AdPlatform.kTTPlatform);
            unionAppIdMap.put(AdPlatform.kTTPlatform.ordinal(), ttAppId);
        }

        if (bdAppId != null && !bdAppId.isEmpty()) {
            platformSet.add(AdPlatform.kBDPlatform);
            unionAppIdMap.put(AdPlatform.kBDPlatform.ordinal(), bdAppId);
        }

        if (inmobiAppId != null && !inmobiAppId.isEmpty()) {
            platformSet.add(AdPlatform.kInMobiPlatform);
            unionAppIdMap.put(AdPlatform.kInMobiPlatform.ordinal(), inmobiAppId);
        }

        if (ksAppId != null && !ksAppId.isEmpty()) {
            platformSet.add(AdPlatform.kKSPlatform);
            unionAppIdMap.put(AdPlatform.kKSPlatform.ordinal(), ksAppId);
        }
    }

    /**
     * 删除广告缓存
     */
    public void deleteCacheAd(String placementId, String unionAd) {
        // Blank ids or an unknown placement return without touching storage; preferences are
        // rewritten only when a bean was actually removed.
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(unionAd)) {
            return;
        }
        Map<String, AdCacheBean> map = adCacheMap.get(placementId);
        if (map == null) {
            return;
        }

        AdCacheBean bean = map.remove(unionAd);
        if (bean != null) {
            //更新到sp
            PrefsUtil.putString(ConfigKeys.AppIdConstants.adCacheKey, new Gson().toJson(adCacheMap));

            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + unionAd, true);
        }
    }

    public String getAbAppid() {
        return abAppid;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public List<AdapterMakerInterface> getAdapterMakerInterfaceList() {
        return mAdapterMakerInterfaceList;
    }

    public String getBdAppId() {
        return bdAppId;
    }

    /**
     * Returns the first bean that is not marked used and has not expired, and marks it used so the
     * next call skips it. Expired beans met on the way are dropped from the in-memory map only,
     * because preferences are not rewritten here. Which bean comes first depends on the inner
     * map's iteration order.
     */
    public AdCacheBean getCacheBean(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        Map<String, AdCacheBean> map = adCacheMap.get(placementId);
        if (map == null) {
            return null;
        }
        Iterator<Map.Entry<String, AdCacheBean>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AdCacheBean> entry = iterator.next();
            AdCacheBean bean = entry.getValue();
            String unionAd = entry.getKey();
            if (bean.used) {
                continue;
            }

            long cacheTime = bean.expireTime;
            // The comparison includes the boundary: with expireTime 1000 and a current time of
            // 1000, the bean is still handed out.
            if (System.currentTimeMillis() <= cacheTime) {
                bean.used = true;
                return bean;
            } else {
                // Removing through the iterator keeps the entry loop valid while the map shrinks.
                iterator.remove();
            }
        }
        return null;
    }

    public String getGdtId() {
        return gdtId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    /**
     * Works on a copy, so the stored list is never altered, and drops every ordinal whose platform
     * is not in platformSet. For example, a stored list [1, 3, 0] with only ordinals 0 and 1
     * enabled returns [1, 0]. An unknown index gives a new empty list.
     */
    public List<Integer> getListByAdIdx(int adIdx) {
        List<Integer> sortList = sortMap.get(adIdx);
        if (sortList == null) return new ArrayList<>();
        List result = new ArrayList(sortList);
        if (platformSet != null) {
            // Walks from the end so removals do not shift the positions that are still to be
            // visited.
            for (int i = result.size(); i > 0; i--) {
                Integer localInt = (Integer) result.get(i - 1);
                boolean shouldShowPlatform = false;
                for (AdPlatform adPlatform : platformSet) {
                    int sourseInt = adPlatform.ordinal();
                    if (sourseInt == localInt) {
                        shouldShowPlatform = true;
                        break;
                    }
                }
                if (!shouldShowPlatform) {
                    // localInt is an Integer, so this removes the first element equal to that
                    // value, not the element at that index.
                    result.remove(localInt);
                }
            }
        }
        return result;
    }

    /**
     * Applies the same platform filtering as getListByAdIdx, keyed by placement id; the id is
     * logged before the blank check, and a blank or unknown id gives a new empty list.
     */
    public List<Integer> getListByAdPlacementId(String placementId) {
        if (mFrequencySortMap == null) return new ArrayList<>();
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + placementId, true);
        if (StringUtil.isBlank(placementId)) return new ArrayList<>();
        List<Integer> sortList = mFrequencySortMap.get(placementId);
        if (sortList == null) return new ArrayList<>();
        List result = new ArrayList(sortList);
        if (platformSet != null) {
            for (int i = result.size(); i > 0; i--) {
                Integer localInt = (Integer) result.get(i - 1);
                boolean shouldShowPlatform = false;
                for (AdPlatform adPlatform : platformSet) {
                    int sourseInt = adPlatform.ordinal();
                    if (sourseInt == localInt) {
                        shouldShowPlatform = true;
                        break;
                    }
                }
                if (!shouldShowPlatform) {
                    result.remove(localInt);
                }
            }
        }
        return result;
    }

    /**
     * Returns the live map, not a copy; the same holds for the other collection getters below.
     */
    public Map getMethodMap() {
        return methodMap;
    }

    public List<ReportDataInterface> getModuleReportDataList() {
        return moduleReportDataList;
    }

    public Map getPlacementSortMap() {
        return placementSortMap;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public Map<Integer, String> getUnionAppIdMap() {
        return unionAppIdMap;
    }

    public Boolean getUseHttps() {
        return useHttps;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Beans are reset to unused so that a bean handed out in a previous run can be handed out
     * again. putAll replaces any in-memory entry under the same placement id. On a parse failure
     * the error is logged and the in-memory cache is left unchanged.
     */
    public void initCacheAd() {
        String json = PrefsUtil.getStringOrDefault(ConfigKeys.AppIdConstants.adCacheKey, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                Map<String, Map<String, AdCacheBean>> tempDataMap = gson.fromJson(json, new TypeToken<Map<String, Map<String, AdCacheBean>>>() {
                }.getType());

                if (tempDataMap != null) {
                    for (Map<String, AdCacheBean> map : tempDataMap.values()) {
                        for (AdCacheBean bean : map.values()) {
                            bean.used = false;
                        }
                    }
                    adCacheMap.putAll(tempDataMap);
                }
            } catch (Exception e) {
                Logger.logErrorTrace(Log.getStackTraceString(e), true);
            }
        }
    }

    /**
     * 初始化组件
     */
    public void initModule() {
        // All modules share one handler instance. Each name is instantiated through its no-arg
        // constructor, and only ModuleInitializer instances are initialized. Only the three
        // reflective exceptions are caught, so any other exception, including one thrown from a
        // module's initModule, stops the loop and reaches the caller.
        AdModuleHandler moduleHandler = new AdModuleHandler();
        String[] strings = new String[]{StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),

                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),


                StringDecoder.decode(new byte[]{}, ""),

                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")
        };
        for (String s : strings) {
            try {
                Object object = Class.forName(s).newInstance();
                if (object instanceof ModuleInitializer) {
                    // The first name match in the chain decides the app id; a name that matches
                    // none of the checks gets an empty string.
                    String appId = "";
                    if (s.toLowerCase().contains(StringDecoder.decode(new byte[]{}, ""))) {
                        appId = gdtId;
                    } else if (s.toLowerCase().contains(StringDecoder.decode(new byte[]{}, ""))) {
                        appId = ttAppId;
                    } else if (s.toLowerCase().contains(StringDecoder.decode(new byte[]{}, ""))) {
                        appId = bdAppId;
                    } else if (s.toLowerCase().contains(StringDecoder.decode(new byte[]{}, ""))) {
                        appId = ksAppId;
                    } else if (s.toLowerCase().contains(StringDecoder.decode(new byte[]{}, ""))) {
                        appId = inmobiAppId;
                    } else if (!s.toLowerCase().contains(StringDecoder.decode(new byte[]{9, 94, 86, 67, 95, 3, 6, 80, 65, 83}, ""))
                            && s.toLowerCase().contains(StringDecoder.decode(new byte[]{81, 6, 4, 67, 12, 84, 88, 22}, ""))) {
                        // 其余组件不传 appId
                        appId = abAppid;
                    }
                    ((ModuleInitializer) object).initModule(mContext, moduleHandler, appId);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化其它 SDK
     */
    public void initOtherSdk() {
        // Uses mContext, so setContext must have been called first.
        getQbSdkClass(mContext);
    }

    public void initUserAgent() {
        mUserAgent = DeviceUtils.getUserAgent();
    }

    public boolean isHasQbSdk() {
        return hasQbSdk;
    }

    public boolean isNeedBD() {
        return isNeedBD;
    }

    public boolean isNeedGDT() {
        return isNeedGDT;
    }

    public boolean isNeedInMobi() {
        return isNeedInMobi;
    }

    public boolean isNeedKS() {
        return isNeedKS;
    }

    public boolean isNeedTT() {
        return isNeedTT;
    }

    public boolean isPlatformContain(AdPlatform platform) {
        return platformSet.contains(platform);
    }

    /**
     * 广告缓存到 sp 中
     */
    public void putCacheAd(String placementId, String unionAd, AdCacheBean bean, AdContext adContext) {
        // The first bean stored under a union ad key is kept; a later bean for the same key is
        // ignored and nothing is persisted. A null placementId makes the ConcurrentHashMap lookup
        // throw.
        Map<String, AdCacheBean> map = adCacheMap.get(placementId);
        if (map == null) {
            map = new HashMap<>();
            adCacheMap.put(placementId, map);
        }
        AdCacheBean cacheBean = map.get(unionAd);
        if (cacheBean == null) {
            // The context is attached before storing so that it is serialized with the bean.
            bean.adContext = adContext;
            map.put(unionAd, bean);

            //更新到sp
            PrefsUtil.putString(ConfigKeys.AppIdConstants.adCacheKey, new Gson().toJson(adCacheMap));

            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + unionAd, true);
        }
    }

    /**
     * Affects only later filtered lookups; unionAppIdMap keeps its entry, and the next
     * buildPlatform adds the platform again if its app id is still set.
     */
    public void removePlatform(AdPlatform platform) {
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + platform.name() + StringDecoder.decode(new byte[]{}, "") + platform.ordinal(), true);
        platformSet.remove(platform);
    }

    public void setAbAppid(String abAppid) {
        AbAdConfigManager.this.abAppid = abAppid;
    }

    /**
     * Also publishes the URL to the static StringDecoder.markUrl, writing it under a lock on the
     * StringDecoder class.
     */
    public void setAdMarkUrl(String adMarkUrl) {
        this.adMarkUrl = adMarkUrl;

        synchronized (StringDecoder.class) {
            StringDecoder.markUrl = adMarkUrl;
        }
    }

    public void setBdAppId(String bdAppId) {
        AbAdConfigManager.this.bdAppId = bdAppId;
    }

    public void setContext(Context context) {
        AbAdConfigManager.this.mContext = context;
    }

    public void setGdtId(String gdtId) {
        AbAdConfigManager.this.gdtId = gdtId;
    }

    public void setHasQbSdk(boolean hasQbSdk) {
        AbAdConfigManager.this.hasQbSdk = hasQbSdk;
    }

    public void setInmobiAppId(String inmobiAppId) {
        AbAdConfigManager.this.inmobiAppId = inmobiAppId;
    }

    public void setKsAppId(String ksAppId) {
        AbAdConfigManager.this.ksAppId = ksAppId;
    }

    public void setNeedBD(boolean needBD) {
        AbAdConfigManager.this.isNeedBD = needBD;
    }

    public void setNeedGDT(boolean needGDT) {
        AbAdConfigManager.this.isNeedGDT = needGDT;
    }

    public void setNeedInMobi(boolean needInMobi) {
        AbAdConfigManager.this.isNeedInMobi = needInMobi;
    }

    public void setNeedKS(boolean needKS) {
        AbAdConfigManager.this.isNeedKS = needKS;
    }

    public void setNeedTT(boolean needTT) {
        AbAdConfigManager.this.isNeedTT = needTT;
    }

    /**
     * A non-null argument replaces the field with the caller's map itself, so it may no longer be
     * a ConcurrentHashMap; null clears the current map instead. The three update methods below
     * follow the same rule.
     */
    public void setPlacementSortMap(Map placementSortMap) {
        if (placementSortMap != null) AbAdConfigManager.this.placementSortMap = placementSortMap;
        else AbAdConfigManager.this.placementSortMap.clear();
    }

    public void setTtAppId(String ttAppId) {
        AbAdConfigManager.this.ttAppId = ttAppId;
    }

    public void setTtAppName(String ttAppName) {
        AbAdConfigManager.this.ttAppName = ttAppName;
    }

    public void setUseHttps(Boolean useHttps) {
        AbAdConfigManager.this.useHttps = useHttps;
    }

    public void updateFrequencySortList(Map<String, List<Integer>> frequencySortMap) {
        if (frequencySortMap != null) AbAdConfigManager.this.mFrequencySortMap = frequencySortMap;
        else AbAdConfigManager.this.mFrequencySortMap.clear();
    }

    public void updateMethodMap(Map methodMap) {
        if (methodMap != null) this.methodMap = methodMap;
        else this.methodMap.clear();
    }

    public void updateSortList(Map<Integer, List<Integer>> sortMap) {
        if (sortMap != null) this.sortMap = sortMap;
        else this.sortMap.clear();
    }

    private static AbAdConfigManager mInstance;
}
