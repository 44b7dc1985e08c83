package app.oaid.callback;

/**
 * Interface OaidCallback : OAID 结果监听, 由 OaidManager 在主线程通知
 */
public interface OaidCallback {
    /**
     * 获取到的OAID, 失败时为空字符串
     * @param oaid oaid
     */
    void onOAIDCallback(String oaid);
}
