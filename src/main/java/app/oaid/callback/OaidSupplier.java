package app.oaid.callback;

import oaid.vendors.IdHelper;

/**
 * Interface OaidSupplier : 获取OAID 接口
 */
public interface OaidSupplier {
    /**
     * 是否支持获取OAID
     * @return boolean
     */
    boolean isSupported();

    /**
     * 获取OAID
     * @param idCallback sdk回调
     */
    void requestOaid(IdHelper.IdCallback idCallback);
}
