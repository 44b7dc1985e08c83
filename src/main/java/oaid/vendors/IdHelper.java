/*
 * Every supplier reports to the one stored callback. loadDefault asks only the first supplier that
 * claims support, so at most one request starts per call.
 */
package oaid.vendors;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.oaid.callback.OaidSupplier;

/**
 * OAID 获取入口: 保存回调, 按设备上已安装的厂商服务选择 OaidSupplier 并发起请求
 */
public class IdHelper {

    /** 结果回调, 所有供应者都把结果交给它 */
    public IdCallback callback;

    public IdHelper(IdCallback callback) {
        this.callback = callback;
    }

    /** 设备厂商 */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 厂商服务: loadDefault 按已安装的厂商服务选择, 设备报出厂商时即可查找
     */
    public boolean checkVendorSupport() {
        return !TextUtils.isEmpty(getManufacturer());
    }

    /**
     * 系统框架是否带有 OAID 实现类 (见 ReflectiveIdProvider)
     */
    public boolean checkSystemSupport() {
        // A throwaway provider with no Context, used only for its support check.
        return new ReflectiveIdProvider(null).isSupported();
    }

    /**
     * 选出第一个支持的供应者请求 OAID; 没有时回调 -1005.
     * OppoOpenIdProvider 在读不到其包信息时也报告支持, 所以放在最后.
     */
    public void loadDefault(Context context) {
        // Order is priority: if both MsaOpenIdProvider and ReflectiveIdProvider report support,
        // only MsaOpenIdProvider is asked.
        OaidSupplier[] suppliers = {
                new SamsungOpenIdProvider(context),
                new MsaOpenIdProvider(context),
                new ReflectiveIdProvider(context),
                new OppoOpenIdProvider(context)
        };
        for (OaidSupplier supplier : suppliers) {
            if (supplier.isSupported()) {
                supplier.requestOaid(callback);
                return;
            }
        }
        // Reached only when every check failed; the message carries Build.MANUFACTURER, which may
        // be empty.
        callback.onError(-1005, "not support manufacturer:" + getManufacturer());
    }

    /** OAID 结果回调 */
    public interface IdCallback {
        void onError(int code, String message);

        void onSuccess(@NonNull String id);
    }
}
