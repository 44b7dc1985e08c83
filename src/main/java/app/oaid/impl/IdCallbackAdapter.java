/*
 * Records the outcome of an id request on an OaidManager, then dispatches a notification. Errors
 * are logged and stored as an empty string, as is a success whose id StringDecoder.isEmpty reports
 * empty.
 */
package app.oaid.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import oaid.vendors.IdHelper;

/**
 * OAID 获取结果回调, 将结果写入 OaidManager 并通知监听者
 */
public class IdCallbackAdapter implements IdHelper.IdCallback {

    public final OaidManager manager;

    public IdCallbackAdapter(OaidManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String errorMessage) {
        Log.e("devicesdk", "code:" + code + "  message:" + errorMessage);
        manager.oaid = "";
        OaidManager.dispatchNotify(manager);
    }

    @Override
    public void onSuccess(@NonNull String id) {
        if (!StringDecoder.isEmpty(id)) {
            manager.oaid = id;
        } else {
            manager.oaid = "";
        }
        OaidManager.dispatchNotify(manager);
    }
}
