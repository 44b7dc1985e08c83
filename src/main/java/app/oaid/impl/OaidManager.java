/*
 * Holds one shared OaidManager whose oaid field is filled by result callbacks and then reported to
 * the registered OaidCallback list. dispatchNotify makes that report run on the main thread,
 * directly when already there and otherwise by posting an OidNotifier to a handler on the main
 * looper. Separate helpers call a slot-indexed TelephonyManager method by reflection and produce a
 * user-agent string with non-printable characters escaped.
 */
package app.oaid.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.oaid.callback.OaidCallback;

/** 此类处理了Oaid 这一渠道请求 */
public final class OaidManager {

    public String oaid;
    public List<OaidCallback> callbacks =
            Collections.synchronizedList(new ArrayList<>());
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static OaidManager instance;

    /**
     * 获取OaidManager 单例
     */
    public static OaidManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    /**
     * 处理通知线程
     */
    public static void dispatchNotify(OaidManager manager) {
        Objects.requireNonNull(manager);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            manager.notifyListeners();
        } else {
            mainHandler.post(new OidNotifier(manager));
        }
    }

    /**
     * 通过反射调用 TelephonyManager 中以卡槽为参数的方法
     *
     * @param telephonyManager 电话服务
     * @param methodName       方法名
     * @param slotID           卡槽序号
     * @throws ClassNotFoundException 类未找到异常
     * @throws IllegalAccessException 访问异常
     * @throws NoSuchMethodException 未找到
     * @throws InvocationTargetException 被调用方法抛出异常
     * @return 调用结果的字符串形式, 结果为 null 时返回 null
     */
    public final String invokeTelephonyMethod(TelephonyManager telephonyManager,
                                              String methodName, int slotID)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String msg = null;

        Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
        // getMethod finds only public methods taking one int; a missing one throws
        // NoSuchMethodException to the caller. With methodName "x" and slotID 1 this runs
        // telephonyManager.x(1).
        Method method = telephonyClass.getMethod(methodName, int.class);
        Object result = method.invoke(telephonyManager, slotID);
        if (result != null) {
            msg = result.toString();
        }

        return msg;
    }

    /** 通知所有回调*/
    public final void notifyListeners() {
        if (callbacks != null) {
            for (OaidCallback callback : callbacks) {
                // Both "" and "0" reach listeners as an empty string; any other value is passed
                // unchanged.
                if (!"".equals(oaid) && !"0".equals(oaid)) {
                    callback.onOAIDCallback(oaid);
                } else {
                    callback.onOAIDCallback("");
                }
            }
        }
    }

    /** 获取UA */
    public final String getSafeUserAgent(Context applicationContext) {
        String result;
        try {
            // 先获取UA值,再对不可打印字符进行unicode转义
            result = WebSettings.getDefaultUserAgent(applicationContext);
        } catch (Exception e) {
            // If the WebSettings lookup throws, the http.agent system property is used; a null
            // from either source ends as "" below.
            result = System.getProperty("http.agent");
        }

        if (result != null) {
            StringBuffer buffer = new StringBuffer();
            int resultLength = result.length();
            for (int i = 0; i < resultLength; i++) {
                char c = result.charAt(i);
                if (c > 0x1f && c < 0x7f) {
                    buffer.append(c);
                } else {
                    buffer.append(String.format("\\u%04x", (int) c));
                }
            }
            result = buffer.toString();
        } else {
            result = "";
        }

        return result;
    }
}
