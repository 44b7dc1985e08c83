/*
 * Bootstraps an ad SDK as a process-wide singleton. init checks its inputs and permissions,
 * gathers device identifiers (an OAID found by vendor-specific routes, the IMEI and a persistent
 * UID) into preferences and a local SQLite table, and passes the platform app IDs to
 * AbAdConfigManager. It then requests remote configuration as api type 104 through
 * RewardVideoRequest's sender, with this object as the ResponseListener. response caches the reply
 * and getJsonData turns it into per-ad-type platform order lists and a method map for
 * AbAdConfigManager. The config is requested again when the last started activity stops, when a
 * registered broadcast lands on a minute divisible by ten, and every ten minutes in startHandler;
 * a saved crash file is uploaded as api type 121.
 */
package com.ab.ads.abadinterface;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.ad.module.ModuleContext;
import app.cache.CacheManager;
import app.config.Constants;
import app.crash.CrashHandler;
import app.device.DelayedRerunTask;
import app.device.DeviceUtils;
import app.device.DownloadHelper;
import app.device.RequestParams;
import app.device.RootCheckTask;
import app.device.RunnableScheduler;
import app.display.AppContext;
import app.display.ConfigKeys;
import app.display.JsonHelper;
import app.display.LocationTracker;
import app.display.Logger;
import app.display.PermissionUtil;
import app.display.PrefsUtil;
import app.display.StoragePath;
import app.display.StringUtil;
import app.display.ToastHelper;
import app.model.AppConfig;
import app.net.listener.ResponseListener;
import app.oaid.callback.OaidCallback;
import app.oaid.callback.OaidSupplier;
import app.oaid.impl.IdCallbackAdapter;
import app.oaid.impl.LogUtils;
import app.oaid.impl.OaidManager;
import app.oaid.impl.StringDecoder;
import app.storage.db.DatabaseHelper;
import ads.callback.AdManagerCallback;
import ads.callback.listener.ResourceListener;
import sdk.ad.core.api.callback.nativead.ShareListener;
import ad.loader.RewardVideoRequest;
import sdk.ad.loader.base.types.AdPlatform;
import ad.loader2.AdSdkManager;
import ad.type.AdType;
import http.RequestCallback;
import oaid.vendors.ZuiOpenIdProvider;
import oaid.vendors.IdHelper;
import oaid.vendors.AsusOpenIdProvider;
import oaid.vendors.ReflectiveIdProvider;
import request.RequestSender;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener for its own requests: fail and response tell the config call (104)
 * from the crash upload (121) by apiType.
 */
public class ABAdSDKManager implements ResponseListener {

    private static final String kAdMarkUrl = StringDecoder.decode(new byte[]{}, "");
    private static final String kInitPreference = StringDecoder.decode(new byte[]{}, "");
    private static final String kLogoKey = StringDecoder.decode(new byte[]{}, "");
    public static final String TAG = ABAdSDKManager.class.getSimpleName();
    /**
     * Set to 8 in the static block below; calling AdType.values() there only forces the AdType
     * enum to initialize first.
     */
    private static final int kAdTypeCount;
    private static final int kGDTRatio = 30;
    private static final int kTTRatio = 60;

    static {
        AdType.values();
        kAdTypeCount = 8;
    }

    private String deviceOAID;
    private int gender;
    /**
     * Counts activities that have started but not yet stopped; it falls to 0 when the app has no
     * visible activity.
     */
    public int activityCount;
    /**
     * Non-null only once init has got past its setup, so it also gates the early return in init
     * and the background config refresh.
     */
    private AdSdkManager manager;
    private RewardVideoRequest mPresenter;
    private String OAID;
    private List<String> keywords = new ArrayList<>();
    private String mobileMD5;
    private int yob;
    private int testID;
    private int abTimeOut;
    private int totalTimeOut;
    private int themeStatus;
    private String userId;
    /**
     * This map, mQRCodeMap and mTmpMap are rebuilt from scratch on every setSchemeUrl call.
     */
    private Map<String, Map<String, String>> mQRCacheCodeMap;
    private String mQRCodeId;
    private String mQRCodePlacementId;
    private Map<String, String> mTmpMap;
    private Map<String, Map<String, String>> mQRCodeMap;
    private Context mContext;
    private String mSchemeUrl;
    /**
     * Passed to RequestParams.addSdkParams; true for the request made inside init and cleared
     * after the first timer-driven or broadcast-driven refresh.
     */
    private boolean isInitFirstReq = true;
    private String IMEI;
    public ResourceListener mResoureListener;
    /**
     * Lazy-holder singleton: the instance is built when getInstance first touches this class, and
     * class initialization makes that thread-safe without locking.
     */
    public static class SingletonHolder {
        public static ABAdSDKManager instance = new ABAdSDKManager();

        private SingletonHolder() {
        }
    }
    public static ABAdSDKManager getInstance() {
        return SingletonHolder.instance;
    }
    private ABAdSDKManager() {
    }
    public ShareListener mShareListener;
    /**
     * The callbacks share activityCount with the rest of the class; a refresh is triggered only on
     * the transition to zero started activities.
     */
    private void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }
            @Override
            public void onActivityResumed(Activity activity) {
            }
            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
                // For example, opening A then B gives a count of 2; stopping both brings it to 0,
                // and if init has finished, a fresh config request goes out.
                activityCount--;
                if (activityCount == 0 && manager != null) {
                    initSDK();
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
    /**
     * Runs setup in a fixed order: crash handler, app context, download IDs, cached ads, weekly
     * video-cache purge and DB creation, then input checks, device IDs, platform config, cached
     * config, the network config request, the broadcast receiver and the crash upload. Each failed
     * check reports through callback.onTokenReady and returns. Any exception clears mContext and
     * reports a generic message. The method is synchronized, so concurrent calls run one after
     * another.
     */
    public synchronized void init(Context context, String abAppId, String bPosId, String ttAppId, String ttAppName, String gdtAppId, String bdAppId, String inmobiAppId, String ksAppId, Boolean isHTTPS, AdManagerCallback callback) {
        int logLevel = Logger.level;
        mContext = context;
        try {
        registerActivityLifecycleCallbacks((Application) context.getApplicationContext());
        CrashHandler.instance.init(context);
        AppContext.init(context);
        DownloadHelper.loadDownloadIds();
        AbAdConfigManager.getInstance().initCacheAd();
        clearVideoCache();
        createDB(context);

        // A repeat call after a successful init hands back the existing manager; note that the
        // steps above this point still run again each time.
        if (manager != null && callback != null) {
            callback.onManagerReady(manager);
            return;
        }

            CacheManager.getInstance().evictOldCache();
            initDeviceOaid(mContext);
            if (context == null) {
                String mError = StringDecoder.decode(new byte[]{}, "");
                Logger.logError(TAG, mError, false);
                if (callback != null) {
                    callback.onTokenReady(mError);
                }
                return;
            }

            // bPosId is required; it is applied to ConfigKeys before abAppId is checked, so it
            // stays applied even when the abAppId check fails.
            if (StringUtil.isBlank(bPosId)) {
                String mError = StringDecoder.decode(new byte[]{}, "");
                Logger.logError(TAG, mError, false);
                if (callback != null) {
                    callback.onTokenReady(mError);
                }
                return;
            }

            ConfigKeys.applyAppId(bPosId);

            if (StringUtil.isBlank(abAppId)) {
                String mError = StringDecoder.decode(new byte[]{}, "");
                Logger.logError(TAG, mError, false);
                if (callback != null) {
                    callback.onTokenReady(mError);
                }
                return;
            }

            // Missing this permission aborts init; the permission checked next is optional and
            // only produces a log line.
            if (!PermissionUtil.hasPermission(context, StringDecoder.decode(new byte[]{}, ""))) {
                String mError = StringDecoder.decode(new byte[]{}, "");
                Logger.logError(TAG, mError, false);
                if (callback != null) {
                    callback.onTokenReady(mError);
                }
                return;
            }

            if (!PermissionUtil.hasPermission(context, StringDecoder.decode(new byte[]{}, ""))) {
                Logger.logVerbose(TAG, StringDecoder.decode(new byte[]{}, ""), false);
            }

            // Called only for its side effect of creating and saving the device UID; the returned
            // value is dropped here.
            getDeviceUid(mContext);
            PrefsUtil.putString(ConfigKeys.AppIdConstants.appIdKey, abAppId);


            try {
                PackageManager pm = mContext.getPackageManager();
                PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
                PrefsUtil.putString(ConfigKeys.AppIdConstants.appVersionKey, info.versionName);
            } catch (Exception e) {
                Logger.logWarn(TAG, StringDecoder.decode(new byte[]{}, "") + e.toString(), false);
            }

            // The IMEI is read from the device only once, when nothing is cached yet and the
            // permission is granted; after that the cached value is reused.
            IMEI = PrefsUtil.getStringOrDefault(ConfigKeys.AppIdConstants.imeiKey, "");
            if (TextUtils.isEmpty(IMEI) && PermissionUtil.hasPermission(mContext, StringDecoder.decode(new byte[]{}, ""))) {
                PrefsUtil.putString(ConfigKeys.AppIdConstants.imeiKey, DeviceUtils.getDeviceId());
                IMEI = DeviceUtils.getDeviceId();
            }

            // Must come after the IMEI lookup because it compares the stored row against IMEI;
            // deviceOAID may still be null if the OAID arrives later.
            queryAndUpdateDB();

            // The saved user agent is rebuilt when it is missing or no longer contains the decoded
            // prefix plus Build.VERSION.RELEASE; for example, a value saved under release "12"
            // stops matching once the device reports "13".
            boolean userAgentUpToDate = false;
            if (!TextUtils.isEmpty(PrefsUtil.getString(ConfigKeys.AppIdConstants.osReleaseKey))) {
                String savedUserAgent = PrefsUtil.getString(ConfigKeys.AppIdConstants.osReleaseKey);
                String releasePrefix = StringDecoder.decode(new byte[]{}, "");
                DeviceUtils.getOsVersion();
                userAgentUpToDate = savedUserAgent.contains(releasePrefix + Build.VERSION.RELEASE);
            }
            if (!userAgentUpToDate) {
                PrefsUtil.putString(ConfigKeys.AppIdConstants.osReleaseKey, DeviceUtils.getUserAgent());
                Logger.logVerbose(TAG, StringDecoder.decode(new byte[]{}, ""), true);
            }

            LocationTracker.getInstance().start(mContext);
            // Uses the logo URL that response last stored under kLogoKey, falling back to the
            // built-in kAdMarkUrl before any config has been received.
            String adMarkUrl = mContext.getSharedPreferences(kInitPreference, Context.MODE_PRIVATE).getString(kLogoKey, kAdMarkUrl);
            Logger.logWarn(TAG, StringDecoder.decode(new byte[]{}, "") + adMarkUrl, true);

            // Every ID and flag is stored before buildPlatform, initModule and initUserAgent are
            // called, in that order.
            AbAdConfigManager.getInstance().setUseHttps(isHTTPS);
            AbAdConfigManager.getInstance().setContext(context);
            AbAdConfigManager.getInstance().setBdAppId(bdAppId);
            AbAdConfigManager.getInstance().setGdtId(gdtAppId);
            AbAdConfigManager.getInstance().setKsAppId(ksAppId);
            AbAdConfigManager.getInstance().setInmobiAppId(inmobiAppId);
            AbAdConfigManager.getInstance().setTtAppId(ttAppId);
            AbAdConfigManager.getInstance().setTtAppName(ttAppName);
            AbAdConfigManager.getInstance().setAdMarkUrl(adMarkUrl);
            AbAdConfigManager.getInstance().setAbAppid(abAppId);
            AbAdConfigManager.getInstance().buildPlatform();

            // Once this is set, the lifecycle callback can trigger refreshes and later init calls
            // take the early-return path.
            manager = new AdSdkManager();
            // Applies the config saved from the previous run so sort lists exist before the
            // network reply arrives.
            checkHasInitJson();
            AbAdConfigManager.getInstance().initModule();
            AbAdConfigManager.getInstance().initUserAgent();

            // Built around this listener so the config and crash-upload replies come back to fail
            // and response.
            mPresenter = new RewardVideoRequest(this);

            // The first config request, sent with isInitFirstReq still true.
            initSDK();

            initTimePrompt(context);
            AbAdConfigManager.getInstance().initOtherSdk();
            uploadCrashLog(mContext);

            if (callback != null) {
                callback.onManagerReady(manager);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // After a failed init, getContext returns null.
            mContext = null;
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, ""), false);
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, "") + e.getMessage(), false);
            if (callback != null) {
                callback.onTokenReady(StringDecoder.decode(new byte[]{}, ""));
            }
        }
    }

    /**
     * Chooses an OAID route by the upper-cased manufacturer name. Some branches delegate to
     * IdHelper.loadDefault, some build an OaidSupplier that is asked asynchronously, and some read
     * the ID at once through a content provider call, a cursor query or a reflective provider.
     * Direct results end in onSuccess, or in onError -1009 when empty; unsupported suppliers give
     * -1005 and exceptions give -1006. Afterwards an OaidCallback copies whatever OaidManager
     * holds, or will hold, into deviceOAID.
     */
    private void initDeviceOaid(Context context) {
        OaidManager oaidManager = OaidManager.getInstance();
        IdHelper idHelper = new IdHelper(new IdCallbackAdapter(oaidManager));
        try {
            LogUtils.logErrorWithTag("", "" + idHelper.getManufacturer());
            String manufacturer = idHelper.getManufacturer().toUpperCase();
            // some vendors return the id right away instead of through a provider
            boolean directResult = false;
            String directId;
            OaidSupplier provider = null;
            if ("".equals(manufacturer)) {
                idHelper.loadDefault(context);
                directId = null;
            } else if ("".equals(manufacturer)) {
                idHelper.loadDefault(context);
                directId = null;
            } else if ("".equals(manufacturer)) {
                provider = new ZuiOpenIdProvider(context);
                directId = null;
            } else if ("".equals(manufacturer)) {
                provider = new ZuiOpenIdProvider(context);
                directId = null;
            } else if ("".equals(manufacturer)) {
                provider = new AsusOpenIdProvider(context);
                directId = null;
            } else if ("".equals(manufacturer)) {
                // The provider call answers with a Bundle; only a status of 0 yields an ID, and
                // every other outcome leaves directId empty so the shared reporting below sends
                // -1009.
                Uri uri = Uri.parse("");
                try {
                    int sdkInt = Build.VERSION.SDK_INT;
                    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                    Bundle bundle;
                    if (client != null) {
                        bundle = client.call("", null, null);
                        // ContentProviderClient.close() exists only from API 24; older releases
                        // must use release().
                        if (sdkInt >= 24) {
                            client.close();
                        } else {
                            client.release();
                        }
                    } else {
                        bundle = null;
                    }
                    // The -1 default makes a missing status key count as failure.
                    if (bundle != null && bundle.getInt("", -1) == 0) {
                        directId = bundle.getString("");
                        if (directId == null) {
                            directId = "";
                        }
                    } else {
                        directId = "";
                    }
                } catch (Exception e) {
                    LogUtils.logError(e.getMessage());
                    directId = "";
                }
                directResult = true;
            } else if ("".equals(manufacturer) || "".equals(manufacturer)) {
                idHelper.loadDefault(context);
                directId = null;
            } else if ("".equals(manufacturer)) {
                provider = new ReflectiveIdProvider(context);
                directId = null;
            } else if ("".equals(manufacturer)) {
                // Reads the named column of the first row only; an empty cursor gives null, which
                // is later reported as -1009 like an empty string.
                try {
                    Uri uri = Uri.parse("");
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        directId = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("")) : null;
                        cursor.close();
                    } else {
                        directId = null;
                    }
                } catch (Exception e) {
                    directId = "";
                }
                directResult = true;
            } else if ("".equals(manufacturer)) {
                directId = new ReflectiveIdProvider(context).getOaid();
                directResult = true;
            } else if ("".equals(manufacturer)) {
                directId = new ReflectiveIdProvider(context).getOaid();
                directResult = true;
            } else {
                // Manufacturers matched by none of the branches above first try the vendor-support
                // check, then the system-support check; if both fail, -1005 is reported together
                // with the manufacturer name.
                if ("".equals(manufacturer)) {
                    idHelper.loadDefault(context);
                } else if ("".equals(manufacturer)) {
                    idHelper.loadDefault(context);
                } else if (!"".equals(manufacturer) && !idHelper.checkVendorSupport()) {
                    if (!"".equals(manufacturer) && !idHelper.checkSystemSupport()) {
                        if (idHelper.callback != null) {
                            idHelper.callback.onError(-1005, "" + manufacturer);
                        }
                    } else {
                        idHelper.loadDefault(context);
                    }
                } else {
                    idHelper.loadDefault(context);
                }
                directId = null;
            }
            // Only the immediate routes report here; supplier routes pass the callback on and let
            // the supplier answer later.
            if (idHelper.callback != null && directResult) {
                if (StringDecoder.isEmpty(directId)) {
                    idHelper.callback.onError(-1009, "");
                } else {
                    idHelper.callback.onSuccess(directId);
                }
            } else if (provider != null && provider.isSupported() && idHelper.callback != null) {
                provider.requestOaid(idHelper.callback);
            } else if (provider != null && !provider.isSupported() && idHelper.callback != null) {
                idHelper.callback.onError(-1005, "");
            }
        } catch (Exception e) {
            LogUtils.logErrorWithTag("", Log.getStackTraceString(e));
            idHelper.callback.onError(-1006, Log.getStackTraceString(e));
        }

        OaidCallback oaidCallback = new OaidCallback() {
            @Override
            public void onOAIDCallback(String oaid) {
                deviceOAID = oaid;
                Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + deviceOAID, true);
            }
        };
        OaidManager callbackManager = OaidManager.getInstance();
        // null means no OAID has been resolved yet, so the callback is queued on
        // OaidManager.callbacks; a non-empty value is delivered at once, and anything else is
        // delivered as an empty string.
        String cachedOaid = callbackManager.oaid;
        if (cachedOaid == null) {
            callbackManager.callbacks.add(oaidCallback);
        } else if (!"".equals(cachedOaid) && !"".equals(callbackManager.oaid)) {
            oaidCallback.onOAIDCallback(callbackManager.oaid);
        } else {
            oaidCallback.onOAIDCallback("");
        }
    }
    /**
     * May be null until the OaidCallback in initDeviceOaid has fired.
     */
    public String getDeviceOAID() {
        return deviceOAID;
    }

    public ResourceListener getListener() {
        return mResoureListener;
    }
    public void setListener(ResourceListener listener) {
        this.mResoureListener = listener;
    }

    public int getGender() {
        return gender;
    }
    /**
     * The Integer is unboxed, so passing null throws NullPointerException.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public List<String> getKeywords() {
        return keywords;
    }
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public synchronized ABAdManager getManager() {
        return manager;
    }

    /**
     * A value set by the host through setOAID wins; otherwise the detected device OAID is used,
     * and if both are blank the decoded default is returned.
     */
    public String getOAID() {
        if (StringUtil.isBlank(OAID)) {
            if (!StringUtil.isBlank(deviceOAID)) {
                return deviceOAID;
            }
            return StringDecoder.decode(new byte[]{}, "");
        } else {
            return OAID;
        }
    }

    public void setOAID(String OAID) {
        this.OAID = OAID;
    }
    public int getYob() {
        return yob;
    }
    public void setYearOfBirth(int yob) {
        this.yob = yob;
    }
    public Context getContext() {
        return mContext;
    }
    /**
     * Without the checked permission, the UID is taken from preferences or created as a random
     * UUID and saved. With the permission, another preference key is tried first. Failing that,
     * the UID is read from a file under the storage path, or a new UUID is written there. If the
     * external storage state does not match, a toast is shown and the empty preference value is
     * returned.
     */
    public String getDeviceUid(Context cxt) {
        String uid = null;
        if (!PermissionUtil.hasPermission(cxt,
                StringDecoder.decode(new byte[]{}, ""))) {
            uid = PrefsUtil.getString(ConfigKeys.AppIdConstants.uidKey);
            if (TextUtils.isEmpty(uid)) {
                uid = UUID.randomUUID().toString();
                PrefsUtil.putString(ConfigKeys.AppIdConstants.uidKey, uid);
            }
        } else {
            // the uid is also kept in a file on external storage
            StoragePath storagePath = new StoragePath();
            uid = PrefsUtil.getString((StringDecoder.decodeKey(new byte[]{}, "")));
            if (TextUtils.isEmpty(uid)) {
                if (Environment.getExternalStorageState().equals(StringDecoder.decodeKey(new byte[]{}, ""))) {
                    String downloadpath = StringDecoder.decodeKey(new byte[]{}, "");
                    File Directory = new File(storagePath.storagePath + downloadpath);
                    File file = new File(Directory, StringDecoder.decodeKey(new byte[]{}, ""));
                    if (new File(storagePath.storagePath + downloadpath).exists() && file.exists()) {
                        File Directory_uid = new File(storagePath.storagePath + downloadpath);
                        File file_uid = new File(Directory_uid, StringDecoder.decodeKey(new byte[]{}, ""));
                        uid = null;
                        // The file is read in 100-char chunks until read reports end of stream, so
                        // UIDs of any length are assembled in full.
                        char[] char_uid = new char[100];
                        try {
                            FileReader fr = new FileReader(file_uid);
                            StringBuilder resulte = new StringBuilder();
                            int length = 0;
                            while ((length = fr.read(char_uid)) > 0) {
                                resulte.append(char_uid, 0, length);
                            }
                            uid = resulte.toString();
                        } catch (FileNotFoundException e) {
                            Logger.logWarn(StringDecoder.decodeKey(new byte[]{}, ""), e.getMessage(), true);
                        } catch (IOException e) {
                            Logger.logWarn(StringDecoder.decodeKey(new byte[]{}, ""), e.getMessage(), true);
                        }
                    } else {
                        File Directory1 = new File(storagePath.storagePath + downloadpath);
                        Directory1.mkdir();
                        // A new UUID is created when the directory or the file is missing, but it
                        // is written only if the file does not already exist.
                        uid = UUID.randomUUID().toString();
                        File file1 = new File(storagePath.storagePath + downloadpath, StringDecoder.decodeKey(new byte[]{}, ""));
                        if (!file1.exists()) {
                            try {
                                // The charset is passed by name; a name the runtime does not know
                                // raises UnsupportedEncodingException, which is only logged.
                                OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file1), StringDecoder.decodeKey(new byte[]{}, ""));
                                try {
                                    writer.write(uid);
                                    writer.flush();
                                    writer.close();
                                } catch (IOException e) {
                                    Logger.logWarn(StringDecoder.decodeKey(new byte[]{}, ""), e.getMessage(), true);
                                }
                            } catch (UnsupportedEncodingException e) {
                                Logger.logWarn(StringDecoder.decodeKey(new byte[]{}, ""), e.getMessage(), true);
                            } catch (FileNotFoundException e) {
                                Logger.logWarn(StringDecoder.decodeKey(new byte[]{}, ""), e.getMessage(), true);
                            }
                        }
                    }
                    // The UID is cached in preferences so later calls skip the file access.
                    PrefsUtil.putString(StringDecoder.decodeKey(new byte[]{}, ""), uid);
                } else {
                    ToastHelper.getInstance().show(StringDecoder.decodeKey(new byte[]{}, ""));
                }
            }
        }
        return uid;
    }

    /**
     * The value is always stored, but it reaches the TT SDK only when the module handler reports
     * TT as needed.
     */
    public void setThemeStatus(int themeStatus) {
        this.themeStatus = themeStatus;
        if (ModuleContext.instance.handler.isNeedTT()) {
            TTAdSdk.getAdManager().setThemeStatus(themeStatus);
        }
    }

    public int getThemeStatus() {
        return themeStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;

    }

    public String getUserId() {
        return userId;
    }

    /**
     * Builds the config URL, adds the SDK parameters with the current first-request flag, and
     * sends api type 104 with a 10000 timeout value. The reply reaches fail or response through
     * the presenter's callback. The presenter is created lazily here, so refresh paths work even
     * before init has built one.
     */
    public void initSDK() {
        if (mPresenter == null) mPresenter = new RewardVideoRequest(this);
        RewardVideoRequest presenter = mPresenter;
        boolean firstRequest = isInitFirstReq;
        RequestSender requestSender = presenter.signer;
        RequestCallback requestCallback = presenter.responseCallback;
        String url = RequestParams.buildConfigUrl(StringDecoder.decodeLabel(new byte[]{}, ""));
        HashMap<String, Object> params = new HashMap<>();
        RequestParams.addSdkParams(params, firstRequest);
        requestSender.sendRequestSimple(104, 10000, url, null, params, requestCallback, null);
    }

    /**
     * Opening a writable database makes sure it exists before queryAndUpdateDB reads it; the
     * handle is not used further here.
     */
    private void createDB(Context mContext) {
        DatabaseHelper dbHelper = new DatabaseHelper(mContext, StringDecoder.decode(new byte[]{}, ""));
        SQLiteDatabase db = dbHelper.getWritableDatabase();

    }
    /**
     * Adds one row holding the current OAID and IMEI; it is used only when the table has no row
     * yet.
     */
    private void insertDB(String deviceOAID, String IMEI) {
        DatabaseHelper database = new DatabaseHelper(getContext(), StringDecoder.decode(new byte[]{}, ""), 1);
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, ""), deviceOAID);
        values.put(StringDecoder.decode(new byte[]{}, ""), IMEI);
        db.insert(StringDecoder.decode(new byte[]{}, ""), null, values);
        setDeviceOAID(deviceOAID);
        setDeviceImei(IMEI);
        db.close();
    }
    /**
     * Overwrites both identifier columns of the row whose key matches id.
     */
    private void updateDB(String id, String deviceOAID, String IMEI) {
        DatabaseHelper database = new DatabaseHelper(getContext(), StringDecoder.decode(new byte[]{}, ""), 1);
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, ""), deviceOAID);
        values.put(StringDecoder.decode(new byte[]{}, ""), IMEI);
        db.update(StringDecoder.decode(new byte[]{}, ""), values, StringDecoder.decode(new byte[]{}, ""), new String[]{id});
        db.close();
    }
    /**
     * Reads every row but keeps only the last one's values; with no row, the current identifiers
     * are inserted. Otherwise the OAID and the IMEI are reconciled separately: a blank stored
     * value is overwritten, a differing stored value is overwritten only when the current value is
     * non-null, and a matching value is kept. For example, stored IMEI "A" with a current IMEI of
     * null keeps "A".
     */
    private void queryAndUpdateDB() {
        DatabaseHelper database = new DatabaseHelper(getContext(), StringDecoder.decode(new byte[]{}, ""), 1);
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor c = db.query(StringDecoder.decode(new byte[]{}, ""), new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")}, null, null, null, null, null);
        String id = null;
        String oldoaid = null;
        String oldimei = null;
        while (c.moveToNext()) {
            id = c.getString(c.getColumnIndex(StringDecoder.decode(new byte[]{}, "")));
            oldoaid = c.getString(c.getColumnIndex(StringDecoder.decode(new byte[]{}, "")));
            oldimei = c.getString(c.getColumnIndex(StringDecoder.decode(new byte[]{}, "")));
        }
        if (id == null) {
            insertDB(getDeviceOAID(), IMEI);
            return;
        }
        if (!StringUtil.isBlank(oldoaid)) {
            if (oldoaid.equals(this.getDeviceOAID())) {
                setDeviceOAID(oldoaid);
            } else {
                if ((this.getDeviceOAID() != null)) {
                    updateDB(id, this.getDeviceOAID(), oldimei);
                    setDeviceOAID(this.getDeviceOAID());
                } else {
                    setDeviceOAID(oldoaid);
                }
            }
        } else {
            updateDB(id, this.getDeviceOAID(), oldimei);
            setDeviceOAID(this.getDeviceOAID());
        }
        if (!StringUtil.isBlank(oldimei)) {
            if (oldimei.equals(IMEI)) {
                setDeviceImei(oldimei);
            } else {
                if (IMEI != null) {
                    updateDB(id, oldoaid, IMEI);
                    setDeviceImei(IMEI);
                } else {
                    setDeviceImei(oldimei);
                }
            }
        } else {
            updateDB(id, oldoaid, IMEI);
            setDeviceImei(IMEI);
        }
        db.close();
    }

    /**
     * Stores the IMEI in the AppConfig holder, where startHandler prefers it as the device ID.
     */
    private void setDeviceImei(String imei) {
        AppConfig.Holder.INSTANCE.name = imei;
    }

    /**
     * Records device facts in preferences (device ID, total data storage, boot time, OAID and
     * total memory) and starts a root check on a new thread. It then runs the config request once
     * and schedules the same runnable to run again ten minutes later.
     */
    private void startHandler() {
        Context context = ModuleContext.instance.getContext();
        String deviceUid;

        // The device ID comes from the stored IMEI first; without the permission, a decoded
        // constant is used; otherwise the ID is read from the device.
        if (!StringUtil.isBlank(AppConfig.Holder.INSTANCE.name)) {
            deviceUid = AppConfig.Holder.INSTANCE.name;

        } else if (!PermissionUtil.hasPermission(context,
                StringDecoder.decodeLabel(new byte[]{}, ""))) {
            deviceUid = StringDecoder.decodeLabel(new byte[]{}, "");

        } else {
            deviceUid = DeviceUtils.getDeviceId();
        }

        PrefsUtil.putString(ConfigKeys.AppIdConstants.deviceIdKey, deviceUid);
        String totalStorage;
        synchronized (OaidManager.getInstance()) {
            File dataDir = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDir.getPath());
            // blockSize is a long, so the product is computed in long arithmetic; for example,
            // 4096 bytes times 30,000,000 blocks is 122,880,000,000, which would overflow an int.
            long blockSize = statFs.getBlockSize();
            totalStorage = String.valueOf(statFs.getBlockCount() * blockSize);
        }
        PrefsUtil.putString(ConfigKeys.AppIdConstants.totalStorageKey, totalStorage);
        String bootSeconds;
        synchronized (OaidManager.getInstance()) {
            // Boot time in epoch seconds is the current time minus the time since boot; for
            // example, 10,000,000 ms minus 3,600,000 ms gives 6,400 s.
            long nowBoot = System.currentTimeMillis();
            long sinceBoot = SystemClock.elapsedRealtimeNanos() / 1000000L;
            long bootTime = (nowBoot - sinceBoot) / 1000L;
            bootSeconds = String.valueOf(bootTime);
        }
        PrefsUtil.putString(ConfigKeys.AppIdConstants.uptimeKey, bootSeconds);

        String oaid = OaidManager.getInstance().oaid;
        PrefsUtil.putString(ConfigKeys.AppIdConstants.osVersionKey, oaid);
        String totalMemory;
        OaidManager oaidManager = OaidManager.getInstance();
        Context appContext = AppContext.getContext();
        synchronized (oaidManager) {
            ActivityManager activityManager = (ActivityManager)
                    appContext.getSystemService("");
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            // If no ActivityManager is returned, totalMem stays 0 and "0" is stored.
            if (activityManager != null) {
                activityManager.getMemoryInfo(outInfo);
            }
            totalMemory = String.valueOf(outInfo.totalMem);
        }
        PrefsUtil.putString(ConfigKeys.AppIdConstants.totalMemoryKey, totalMemory);
        PrefsUtil.putString(ConfigKeys.AppIdConstants.osVersionKey, OaidManager.getInstance().oaid);
        new Thread(new RootCheckTask()).start();
        RunnableScheduler scheduler = new RunnableScheduler(new Handler(Looper.getMainLooper()));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                initSDK();
                // After the first scheduled run, later requests report that they are not the first
                // request.
                isInitFirstReq = false;
            }
        };

        // Runs once right away; the delayed post below covers the next run.
        runnable.run();
        // pendingTasks keeps one DelayedRerunTask per runnable, and removing its callbacks before
        // posting leaves only one pending post; 10 * 60 * 1000 is 600,000 ms.
        if (scheduler.pendingTasks.get(runnable) == null) {
            DelayedRerunTask delayTask = new DelayedRerunTask(scheduler, runnable, 10 * 60 * 1000L);

            scheduler.pendingTasks.put(runnable, delayTask);
        }
        Runnable sched = scheduler.pendingTasks.get(runnable);
        scheduler.handler.removeCallbacks(sched);
        scheduler.handler.postDelayed(sched, 10 * 60 * 1000L);
    }

    /**
     * The crash file lives in the app cache dir. When it is non-empty, its JSON content becomes
     * the request map, gets the SDK parameters added with the first-request flag set to false, and
     * is sent as api type 121. The file is deleted once the send call returns; if parsing or
     * sending throws, the file is kept for the next init.
     */
    private void uploadCrashLog(Context context) {

        File file_crash = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, "") + Constants.fileSuffix);
        if (file_crash.exists()) {
            String filename = file_crash.getAbsolutePath();
            String crashDesc = readFileContent(filename);
            if (!TextUtils.isEmpty(crashDesc)) {
                try {
                    Gson g = JsonHelper.getGson();
                    HashMap<String, Object> maps = new HashMap<String, Object>();
                    // Parsing with the HashMap class produces an untyped map; content that is not
                    // JSON throws and is caught below.
                    maps = g.fromJson(crashDesc, maps.getClass());
                    RewardVideoRequest mPresenter = this.mPresenter;
                    RequestCallback requestCallback = mPresenter.responseCallback;
                    String url = RequestParams.buildUrl(StringDecoder.decodeLabel(new byte[]{}, ""));
                    RequestParams.addSdkParams(maps, false);
                    RequestSender.sendRequest(
                            121,
                            10000,
                            url,
                            null,
                            maps,
                            requestCallback,
                            null,
                            10
                    );
                    file_crash.delete();
                } catch (Exception e) {
                    Logger.logErrorTrace(Log.getStackTraceString(e), true);
                }
            }
        }
    }



    /**
     * readLine drops line terminators, so the lines are joined with no separator. On an
     * IOException, including a missing file, whatever was read so far is returned, down to an
     * empty string. Closing the reader a second time in finally has no effect.
     */
    public static String readFileContent(String filePath) {
        File file = new File(filePath);
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return sb.toString();
    }


    /**
     * Unregistering first keeps repeated init calls from registering the receiver twice; the
     * exception thrown when it was never registered is swallowed.
     */
    private void initTimePrompt(Context context) {
        try {
            context.unregisterReceiver(mTimeReceiver);
        } catch (Exception e) {
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));

        context.registerReceiver(mTimeReceiver, intentFilter);
    }

    /**
     * On each broadcast, the current wall-clock minute decides whether to refresh: at 14:30 a
     * config request goes out, at 14:31 nothing happens.
     */
    private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            Logger.logVerboseTrace(StringDecoder.decode(new byte[]{}, "") + minute, true);

            if (minute % 10 == 0) {
                initSDK();
                isInitFirstReq = false;
            }
        }
    };
    @Override
    public synchronized void fail(int statusCode, String msg, int apiType, Object requestCode, Exception exception) {
        if (apiType == 104) {
            Logger.logError(TAG, msg + StringDecoder.decode(new byte[]{}, "") + exception.getMessage(), false);
            AbAdConfigManager.getInstance().updateSortList(null);
        } else if (apiType == 121) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, "") + Log.getStackTraceString(exception), true);
        }
    }

    @Override
    public synchronized void response(int apiType, Object responseData, String responseMsg, Object requestCode) {
        if (apiType == 104) {
            JSONObject responseJson = (JSONObject) responseData;
            Logger.logVerbose(TAG, StringDecoder.decode(new byte[]{}, "") + responseJson, true);
            try {
                if (responseJson != null) {
                    PrefsUtil.putString(ConfigKeys.AppIdConstants.configJsonKey, responseJson.toString());
                    String logo = responseJson.optString(StringDecoder.decode(new byte[]{}, ""));

                    SharedPreferences.Editor editor = mContext.getSharedPreferences(kInitPreference, Context.MODE_PRIVATE).edit();
                    editor.putString(kLogoKey, logo);
                    editor.commit();

                    AbAdConfigManager.getInstance().setAdMarkUrl(logo);


                    getJsonData(responseJson);
                }
            } catch (Exception e) {
                AbAdConfigManager.getInstance().updateSortList(null);
            }
        } else if (apiType == 121) {
            Logger.logVerbose(TAG, StringDecoder.decode(new byte[]{}, ""), true);
        }
    }

    /**
     * Parse failures and missing fields, which show up as NullPointerException from the helpers,
     * are only logged and leave the sort lists as they were.
     */
    private void checkHasInitJson() {
        String lastConfig = PrefsUtil.getString(ConfigKeys.AppIdConstants.configJsonKey);
        Logger.logError(TAG, StringDecoder.decode(new byte[]{}, "") + lastConfig, true);
        if (!StringUtil.isBlank(lastConfig)) {
            try {
                JSONObject obj = new JSONObject(lastConfig);
                Logger.logError(TAG, StringDecoder.decode(new byte[]{}, "") + obj, true);
                getJsonData(obj);
            } catch (JSONException e) {
                Logger.logError(TAG, e.getMessage(), true);
            } catch (NullPointerException e) {
                Logger.logError(TAG, e.getMessage(), true);
            }
        }
    }
    /**
     * Saves the mark URL and enabled flag, then resets the sort lists when the config node is
     * missing. Otherwise one default order list is applied to ad types 1 to 9 and overridden per
     * type from an array node. An object node, when present, replaces everything with a single
     * list for all types. For example, default [1,2,3] plus an entry for type 2 with [3] gives 2
     * mapped to [3] and every other type mapped to [1,2,3].
     */
    private void getJsonData(JSONObject obj) {
        Map<Integer, List<Integer>> allPlatformSortMap = new ConcurrentHashMap<>();
        String adMarkUrl = obj.optString(StringDecoder.decode(new byte[]{}, ""));

        boolean sdkEnabled = obj.optBoolean(StringDecoder.decode(new byte[]{}, ""));
        PrefsUtil.putString(ConfigKeys.AppIdConstants.markUrlKey, adMarkUrl);
        PrefsUtil.putBoolean(ConfigKeys.AppIdConstants.sdkEnabledKey, sdkEnabled);

        if (!obj.has(StringDecoder.decode(new byte[]{}, ""))) {
            AbAdConfigManager.getInstance().updateSortList(null);
            return;
        }
        JSONObject o = obj.optJSONObject(StringDecoder.decode(new byte[]{}, ""));
        if (o == null) {
            AbAdConfigManager.getInstance().updateSortList(null);
            return;
        }
        boolean isMySelf = o.optBoolean(StringDecoder.decode(new byte[]{}, ""));
        PrefsUtil.putBoolean(ConfigKeys.AppIdConstants.mySelfKey, isMySelf);
        boolean api = o.optBoolean(StringDecoder.decode(new byte[]{}, ""));
        PrefsUtil.putBoolean(ConfigKeys.AppIdConstants.apiKey, api);

        List<Integer> deslist = getOrderList(o);
        Map<String, String> map = getMethodMap(o);
        AdPlatform.values();
        // Keys run from 1 to 9 inclusive, and all nine share the same list instance.
        for (int i = 1; i < 10; i++) {
            allPlatformSortMap.put(i, deslist);
        }
        if (o.has(StringDecoder.decode(new byte[]{}, ""))) {
            JSONArray jsonArray = o.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
            if (jsonArray != null && jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    int type = object.optInt(StringDecoder.decode(new byte[]{}, ""));
                    // break, not continue: the first entry with type 10 or more also stops all
                    // entries after it.
                    if (type >= 10) break;
                    JSONArray jsonSonArray = object.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    List<Integer> oneOrderList = new ArrayList<>();
                    // An empty per-type list is kept as an empty list for that type rather than
                    // falling back to the default.
                    if (jsonSonArray.length() == 0) {
                        allPlatformSortMap.put(type, new ArrayList<Integer>());
                    } else {
                        for (int j = 0; j < jsonSonArray.length(); j++) {
                            oneOrderList.add(jsonSonArray.optInt(j));
                        }
                        allPlatformSortMap.put(type, oneOrderList);
                    }
                    JSONObject sonMethodMap = object.optJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    if (sonMethodMap != null) {
                        // Each entry carrying its own method object empties the current map and
                        // replaces it, so the last such entry wins.
                        map.clear();
                        map = JsonHelper.getGson().fromJson(sonMethodMap.toString(), Map.class);
                    }
                }
            } else {
                // When the key is present but its array is empty or not an array, even the
                // defaults are cleared and updateSortList receives an empty map.
                allPlatformSortMap.clear();
            }
        }
        if (o.has(StringDecoder.decode(new byte[]{}, ""))) {
            JSONObject jsonArray = o.optJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (jsonArray != null) {
                // This object node overrides any per-type lists built above.
                allPlatformSortMap.clear();
                List<Integer> deslist1 = getOrderList(jsonArray.optJSONObject(StringDecoder.decode(new byte[]{}, "")));
                map = getMethodMap(jsonArray.optJSONObject(StringDecoder.decode(new byte[]{}, "")));
                for (int i = 1; i < 10; i++) {
                    allPlatformSortMap.put(i, deslist1);
                }
            }
        }

        if (o.has(StringDecoder.decode(new byte[]{}, ""))) {
            JSONObject jsonArray = o.optJSONObject(StringDecoder.decode(new byte[]{}, ""));
            AbAdConfigManager.getInstance().setPlacementSortMap(JsonHelper.getGson().fromJson(jsonArray.toString(), Map.class));
        }

        AbAdConfigManager.getInstance().updateSortList(allPlatformSortMap);
        AbAdConfigManager.getInstance().updateMethodMap(map);
    }

    /**
     * optJSONArray returns null for a missing key, so an absent list throws NullPointerException,
     * which the callers' catch blocks absorb.
     */
    private List<Integer> getOrderList(JSONObject object) {
        JSONArray jsonFatherList = object.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
        List<Integer> deslist = new ArrayList<>();
        for (int i = 0; i < jsonFatherList.length(); i++) {
            deslist.add(jsonFatherList.optInt(i));
        }
        return deslist;
    }
    /**
     * Gson fills a raw Map, so values are not guaranteed to be strings despite the declared type;
     * a missing object throws NullPointerException.
     */
    private Map<String, String> getMethodMap(JSONObject object) {
        JSONObject object1 = object.optJSONObject(StringDecoder.decode(new byte[]{}, ""));
        return JsonHelper.getGson().fromJson(object1.toString(), Map.class);
    }

    public String getMobileMD5() {
        return mobileMD5;
    }

    public void setMobileMD5(String mobileMD5) {
        this.mobileMD5 = mobileMD5;
    }

    /**
     * 0 stands for "not set" and is returned as null.
     */
    public String getTestID() {
        if (testID == 0) return null;
        return String.valueOf(testID);
    }

    public void setTestID(int testID) {
        this.testID = testID;
    }


    public void setShareListener(ShareListener mShareListener) {
        this.mShareListener = mShareListener;
    }
    public ShareListener getShareListener() {
        return mShareListener;
    }

    public Map<String, Map<String, String>> getQRCodeMap() {
        return mQRCodeMap;
    }

    /**
     * Splits the scheme URL on a decoded separator and goes on only if there are exactly two
     * parts; the second part becomes the QR code ID. For one specific host, the query parameters
     * become entries of mTmpMap, except the placement ID, which is kept apart as the key. The
     * cache map is saved to preferences as JSON. Uri.parse throws on a null string.
     */
    public void setSchemeUrl(String mSchemeUrl) {
        mQRCodeMap = new HashMap<String, Map<String, String>>();
        mTmpMap = new HashMap<String, String>();
        mQRCacheCodeMap = new HashMap<String, Map<String, String>>();

        this.mSchemeUrl = mSchemeUrl;

        Uri uri = Uri.parse(mSchemeUrl);
        if (uri != null) {
            String host = uri.getHost();

            String[] splitScheme = mSchemeUrl.split(StringDecoder.decode(new byte[]{}, ""));
            if (splitScheme.length == 2) {
                ToastHelper.getInstance().show(StringDecoder.decode(new byte[]{}, ""));

                String basicUrl = splitScheme[0];
                mQRCodeId = splitScheme[1];
                mTmpMap.put(StringDecoder.decode(new byte[]{}, ""), mQRCodeId);

                if (StringDecoder.decode(new byte[]{}, "").equals(host)) {
                    Uri uriBasic = Uri.parse(basicUrl);
                    Set<String> paramsName = uriBasic.getQueryParameterNames();
                    Iterator<String> iterator = paramsName.iterator();
                    while (iterator.hasNext()) {
                        String parameter = iterator.next();
                        if (StringDecoder.decode(new byte[]{}, "").equals(parameter)) {
                            mQRCodePlacementId = uri.getQueryParameter(parameter);
                        } else {
                            mTmpMap.put(parameter, uri.getQueryParameter(parameter));
                        }
                    }
                    // The same mTmpMap instance goes into both maps, so the two entries added
                    // after this put also show up in mQRCodeMap.
                    mQRCodeMap.put(mQRCodePlacementId, mTmpMap);
                    mTmpMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    mTmpMap.put(StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis() + "");
                    mQRCacheCodeMap.put(mQRCodePlacementId, mTmpMap);
                    PrefsUtil.putString(ConfigKeys.AppIdConstants.qrCacheKey, new Gson().toJson(mQRCacheCodeMap));
                }
            }
        }
    }

    private void setDeviceOAID(String oaid) {

    }

    /**
     * Deletes depth first, so each directory is empty by the time it is deleted; if listFiles
     * returns null, only the folder itself is tried, and that fails when it still has contents.
     */
    public void deleteFolder(File folder) {
        if (!folder.exists()) {
            return;
        }

        try {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteFolder(file);
                    } else {
                        file.delete();
                    }
                }
            }
            folder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Purges the download dir in the external cache when more than 7 days (604,800,000 ms) have
     * passed since the stored timestamp, then stores the current time. On the very first run the
     * timestamp is 0: the time check passes, but the now != 0 guard skips deletion, so only the
     * timestamp is recorded.
     */
    private void clearVideoCache() {
        long curTime = System.currentTimeMillis();
        long historyTime;
        if (AppContext.getContext() != null) {
            historyTime = AppContext.getContext().getSharedPreferences(PrefsUtil.prefsName, 0).getLong(ConfigKeys.AppIdConstants.videoCacheTimeKey, 0L);
        } else {
            historyTime = 0L;
        }
        long now = historyTime;
        if (curTime - now > 7L * 24 * 60 * 60 * 1000) {
            try {
                if (now != 0 && mContext.getExternalCacheDir() != null && !StringUtil.isBlank(mContext.getExternalCacheDir().getAbsolutePath())) {
                    String sdPath = mContext.getExternalCacheDir().getAbsolutePath() + DownloadHelper.downloadDir;
                    File sd = new File(sdPath);
                    if (sd.exists() && sd.isDirectory()) {
                        deleteFolder(sd);
                    }
                }
            } catch (Exception e) {
                Logger.logErrorTrace(Log.getStackTraceString(e), true);
            }
            if (AppContext.getContext() != null) {
                SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(PrefsUtil.prefsName, 0).edit();
                editor.putLong(ConfigKeys.AppIdConstants.videoCacheTimeKey, curTime);
                editor.commit();
            }
        }
    }

}
