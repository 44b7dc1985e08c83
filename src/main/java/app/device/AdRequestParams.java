/*
 * Builds the JSON strings sent with an ad request. They cover location, device and app details,
 * network and SIM data, user targeting fields and base app info. Each builder makes a new
 * JSONObject, fills it under keys returned by StringDecoder.decode, and returns its text; if a
 * JSONException is thrown it returns an empty string instead. Screen width and height are cached
 * in static fields, and the WindowManager they need is fetched lazily by initWindowManager.
 * getRequestParams can also start a location refresh, limited by the shared lastSendTime timestamp
 * under a class-wide lock.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.ad.constant.ABAdGenderEnum;
import app.ad.module.ModuleContext;
import app.display.AppContext;
import app.display.ConfigKeys.AppIdConstants;
import app.display.LocationTracker;
import app.display.Logger;
import app.display.NetworkUtil;
import app.display.PrefsUtil;
import app.display.StringUtil;
import app.identity.DeviceIdentityManager;
import app.oaid.impl.OaidManager;
import app.oaid.impl.StringDecoder;

import com.ab.ads.abadinterface.ModuleHandler;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestParams {

    public static ConnectivityManager connectivityManager;

    /**
     * 请求参数
     */
    public static String getRequestParams(boolean isLocate) {
        // The location values come from what was last saved in preferences, not from a live fix.
        // The requestUpdates call at the end of this method therefore only affects the JSON built
        // by later calls.
        final String longitude = PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_LONGITUDE);
        final String latitude = PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_LATITUDE);
        final String horizontalAccuracy = PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_HORIZONTAL_ACCURACY);
        final String verticalAccuracy = PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_VERTICAL_ACCURACY);
        final String altitude = PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_ALTITUDE);
        final String city = PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_CITY);
        final String region = PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_REGION);
        PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_LOCATION_DESC);
        String mappingProviderKey = AppIdConstants.KEY_MAPPING_PROVIDER;
        // The mapping provider is read straight from the preferences file as a float, defaulting
        // to 0.0F. It is also 0.0F when no application context exists, so the JSON always receives
        // a number here.
        final Float mappingProvider = AppContext.getContext() != null
                ? AppContext.getContext().getSharedPreferences(PrefsUtil.prefsName, Context.MODE_PRIVATE).getFloat(mappingProviderKey, 0.0F)
                : 0.0F;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), city);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), region);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), mappingProvider);
            // This is the time the JSON was assembled, in epoch milliseconds, not the time the
            // location was recorded.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), longitude);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), latitude);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), horizontalAccuracy);
            jsonObject.put(StringDecoder.decode(new byte[]{18, 17, 87, 103, 90, 14, 2, 5, 89, 81, 66, 24}, ""), verticalAccuracy);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), altitude);

        } catch (JSONException e) {
            // On any JSONException the partial object is discarded and callers get an empty
            // string.
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            return "";
        }

        // The JSON is already built at this point, so throttling or requesting updates never
        // changes the returned value.
        if (isLocate) {
            // The class lock makes the read-compare-write of lastSendTime atomic. Without it, two
            // threads could both pass the 30-second check and both request updates. Example: a
            // request at t=100000 ms sets lastSendTime; one at t=120000 gives a difference of
            // 20000 and is skipped; one at t=130000 gives 30000 and fires.
            synchronized (AdRequestParams.class) {
                long tmpTimestamp = System.currentTimeMillis();
                long timeDiff = tmpTimestamp - lastSendTime;
                // 三十秒内只触发一次定位请求
                if (timeDiff >= 1000 * 30) {
                    lastSendTime = tmpTimestamp;
                    String tag = LocationTracker.TAG;
                    LocationTracker.Holder.INSTANCE.requestUpdates();
                }
            }
        }

        return jsonObject.toString();
    }

    /**
     * Epoch milliseconds of the last location request. Its start value of 0 makes the first call
     * with isLocate true always fire, since the current time is far beyond 30000.
     */
    public static long lastSendTime = 0;

    /**
     * Wraps the parsed URI in an Intent whose action comes from StringDecoder and starts it. Any
     * exception, such as no activity able to handle it, is logged as a warning and swallowed, so
     * the caller gets no sign of failure.
     */
    public static void openUri(Context context, String uri) {
        try {
            Intent i = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(uri));
            context.startActivity(i);
        } catch (Exception e) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
        }
    }

    /**
     * 额外参数
     */
    public static String getExtraParams() {
        // ModuleContext.instance and its handler must be set before this runs, because both are
        // dereferenced with no null check.
        ModuleContext moduleContext = ModuleContext.instance;
        ModuleHandler handler = moduleContext.getHandler();
        moduleContext.getContext();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "")
            );
            // The width and height come from the cached getters. They are 0 when no WindowManager
            // could be obtained.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    getScreenWidth()
            );
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    getScreenHeight()
            );
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    DeviceUtils.getOsVersion()
            );
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    DeviceUtils.getBrand() + " " + DeviceUtils.getModel()
            );
            // Device type is sent as a string, "2" for a tablet and "1" for anything else.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    (DeviceUtils.isTablet() ? "2" : "1") + ""
            );
            // The stored device code is sent with every occurrence of a decoded substring removed.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_DEVICE_CODE).replace(StringDecoder.decode(new byte[]{}, ""), "")
            );
            Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "") + PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_DEVICE_CODE).replace(StringDecoder.decode(new byte[]{}, ""), ""), true);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_OPERATOR)
            );
            // When the handler's OAID is blank, a fixed value from StringDecoder is written in its
            // place.
            if (!StringUtil.isBlank(handler.getOAID())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                        handler.getOAID()
                );
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + handler.getOAID(), true);

            } else {
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "")
                );
                Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), true);

            }
            Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "") + DeviceUtils.getDeviceIdentifier(), true);


            // DeviceUtils maps a null identifier to an empty string, so this entry is always
            // present.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    DeviceUtils.getDeviceIdentifier()
            );
            // The user agent comes from the handler, not from DeviceUtils.getUserAgent.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    handler.getUserAgent()
            );
            // This flag is whatever RootCheckTask last stored; it reads false until that task has
            // run.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getBooleanOrFalse(AppIdConstants.KEY_IS_ROOT)
            );
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getBooleanOrFalse(AppIdConstants.KEY_IS_ROOT)
            );
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + PrefsUtil.getBooleanOrFalse(AppIdConstants.KEY_IS_ROOT), true);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_DEVICE_EXTRA)
            );
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_SYSTEM_EXTRA)
            );
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_HARDWARE_EXTRA)
            );
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_SOFTWARE_EXTRA)
            );
            jsonObject.put(StringDecoder.decode(new byte[]{},
                            ""),
                    ""
            );
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_RUNTIME_EXTRA)
            );
            // The test ID is added only when it is non-blank, so requests without one omit the key
            // entirely.
            if (!StringUtil.isBlank(handler.getTestID())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                        handler.getTestID()
                );
            }

        } catch (JSONException e) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * 网络类型与SIM卡信息
     */
    public static String getSimInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Concatenating with an empty string turns the network type into its string form.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    "" + NetworkUtil.getNetworkType()
            );
            // If the network operator is blank, a fixed value from StringDecoder is written in its
            // place.
            if (!StringUtil.isBlank(DeviceIdentityManager.getInstance().getNetworkOperator(AppContext.getContext()))) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                        DeviceIdentityManager.getInstance().getNetworkOperator(AppContext.getContext())
                );
            } else {
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "")
                );
            }
            String simCountryKey = StringDecoder.decode(new byte[]{}, "");
            DeviceIdentityManager manager = DeviceIdentityManager.getInstance();
            Context context = AppContext.getContext();
            String simCountryIso;
            // The TelephonyManager lookup runs while holding the DeviceIdentityManager singleton's
            // lock.
            synchronized (manager) {
                Objects.requireNonNull(OaidManager.getInstance());
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("");
                simCountryIso = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
            }
            // simCountryIso is null when no TelephonyManager was returned. org.json's put with a
            // null value removes the key, so the country entry is then absent.
            jsonObject.put(simCountryKey, simCountryIso);

        } catch (JSONException e) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            return "";
        }
        return jsonObject.toString();
    }

    public static WindowManager windowManager;

    /**
     * 缓存屏幕宽度，获取成功后不再重复计算
     */
    public static int screenWidth;

    /**
     * getRealMetrics reports the full display size without subtracting system bars. For example, a
     * 1080x2400 panel gives 1080 here even while a navigation bar is shown.
     */
    public static int getScreenWidth() {
        if (screenWidth != 0) return screenWidth;

        initWindowManager();
        // Returning 0 without caching leaves screenWidth at 0, so a later call tries again.
        if (null == windowManager) return 0;
        Display display = windowManager.getDefaultDisplay();

        // 使用getRealMetrics获取屏幕真实尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        return screenWidth;
    }

    /**
     * 0 means not yet measured, matching screenWidth; the cached height is the full real display
     * height.
     */
    public static int screenHeight;

    /**
     * 缓存屏幕高度，获取成功后不再重复计算
     */
    public static int getScreenHeight() {
        if (screenHeight != 0) return screenHeight;

        initWindowManager();
        // As with the width, a missing WindowManager returns 0 uncached so the next call retries.
        if (null == windowManager) return 0;
        Display display = windowManager.getDefaultDisplay();

        // 使用getRealMetrics获取屏幕真实尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        return screenHeight;
    }

    /**
     * 获取定向信息
     */
    public static String getTargetingParams() {
        // The handler is dereferenced directly, so ModuleContext.instance and its handler must
        // already be set.
        ModuleHandler handler = ModuleContext.instance.handler;
        JSONObject jsonObject = new JSONObject();

        JSONArray jsonArray = new JSONArray();
        try {
            // Year of birth is added only when positive, so 0 or a negative value means not
            // provided.
            if (handler.getYob() > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                        handler.getYob()
                );
            }
            // Only the two enum gender values produce an entry; any other positive value adds
            // nothing.
            if (handler.getGender() > 0) {
                if (ABAdGenderEnum.ABAdGenderMale.getGender() == handler.getGender()) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                } else if (ABAdGenderEnum.ABAdGenderFemale.getGender() == handler.getGender()) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                }
            }
            // Keywords are copied in list order into a JSONArray. A null or empty list omits the
            // key.
            if (handler.getKeywords() != null && handler.getKeywords().size() > 0) {
                for (int i = 0; i < handler.getKeywords().size(); i++) {
                    jsonArray.put(
                            // 获取索引为i的关键词
                            handler.getKeywords().get(i)
                    );
                }
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), jsonArray);
            }
            if (!StringUtil.isBlank(handler.getUserId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), handler.getUserId());
            }
            if (!StringUtil.isBlank(handler.getMobileMD5())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                        handler.getMobileMD5());
            }

        } catch (JSONException e) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            return "";
        }
        // If the serialized object equals a fixed string from StringDecoder, an empty string is
        // returned instead of the JSON.
        if (jsonObject.toString().equals(StringDecoder.decode(new byte[]{}, ""))) {
            return "";
        }
        return jsonObject.toString();
    }

    public static String getBaseInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The app ID comes from preferences and the package name from the application context.
            // AppContext.getContext() must be non-null here, or a NullPointerException escapes,
            // since it is not caught.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getStringOrEmpty(AppIdConstants.KEY_APP_ID));
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    AppContext.getContext().getPackageName());
            // The app config falls back to a fixed default from StringDecoder when nothing is
            // stored.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""),
                    PrefsUtil.getStringOrDefault(AppIdConstants.KEY_APP_CONFIG, StringDecoder.decode(new byte[]{}, "")));
        } catch (JSONException e) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Math.random() is in [0,1), so value*9+1 is in [1,10) and times 100000 is in
     * [100000,1000000). The int cast truncates, giving 100000 to 999999. Example: 0.5 gives 5.5,
     * then 550000.
     */
    public static int randomSixDigits() {
        return (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
    }

    /**
     * Fetches the service once through the application context and keeps it in the static field.
     * Later calls reuse it, and a null result is retried on the next call.
     */
    public static void initWindowManager() {
        if (null == windowManager) {
            windowManager =
                    (WindowManager) AppContext.getContext().getApplicationContext().getSystemService(StringDecoder.decode(
                            new byte[]{},
                            ""));
        }
    }
}
