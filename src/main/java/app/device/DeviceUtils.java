/*
 * Static helpers that read device data. They cover Build fields, a tablet check based on the
 * screen layout size class, identifiers from DeviceIdentityManager with null replaced by a
 * fallback, and a user agent from a short-lived WebView. Several methods first obtain and
 * null-check the DeviceIdentityManager and OaidManager singletons, so a missing singleton throws
 * NullPointerException before any value is read.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import app.display.AppContext;
import app.identity.DeviceIdentityManager;
import app.oaid.impl.LogUtils;
import app.oaid.impl.OaidManager;
import app.oaid.impl.StringDecoder;

import java.util.Objects;


/**
 * 获取设备标识工具类
 */
public class DeviceUtils {

    public static String getDeviceId() {

        // The manager is queried twice, once for the null test and once for the value. A null ID
        // becomes a fixed string from StringDecoder.
        return DeviceIdentityManager.getInstance().getDeviceId(AppContext.getContext()) == null
                ? StringDecoder.decode(new byte[]{}, "")
                : DeviceIdentityManager.getInstance().getDeviceId(AppContext.getContext());


    }

    public static String getModel() {

        Objects.requireNonNull(DeviceIdentityManager.getInstance());
        Objects.requireNonNull(OaidManager.getInstance());
        return Build.MODEL;
    }

    public static String getOsVersion() {

        Objects.requireNonNull(DeviceIdentityManager.getInstance());
        Objects.requireNonNull(OaidManager.getInstance());
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {

        Objects.requireNonNull(DeviceIdentityManager.getInstance());
        Objects.requireNonNull(OaidManager.getInstance());
        return Build.BRAND;
    }

    /**
     * The size bits are compared to LARGE, so both large and xlarge screens count as tablets.
     */
    public static boolean isTablet() {
        return (AppContext.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceIdentifier() {

        return DeviceIdentityManager.getInstance().getDeviceIdentifier(AppContext.getContext()) == null
                ? "" : DeviceIdentityManager.getInstance().getDeviceIdentifier(AppContext.getContext());


    }

    public static String getUserAgent() {
        DeviceIdentityManager manager = DeviceIdentityManager.getInstance();
        Context context = AppContext.getContext();
        Objects.requireNonNull(manager);
        OaidManager oaidManager = OaidManager.getInstance();
        Objects.requireNonNull(oaidManager);

        String ua;
        WebView webView = null;
        try {
            // If creating the WebView or reading its settings throws, the catch falls back to
            // OaidManager's user agent instead.
            webView = new WebView(context);
            ua = webView.getSettings().getUserAgentString();
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            // WebView 不可用时使用备用的UA
            ua = oaidManager.getSafeUserAgent(context);
        } finally {
            // The temporary WebView is destroyed on both success and failure paths.
            if (webView != null) {
                webView.destroy();
            }
        }
        // A null result from either source is returned as an empty string.
        return ua == null ? "" : ua;

    }
}
