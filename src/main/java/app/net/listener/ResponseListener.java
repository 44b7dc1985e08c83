/*
 * Callback contract for request results: response on success with the parsed data, fail with a
 * code, a message and the cause.
 */
package app.net.listener;

public interface ResponseListener {
    void response(int type, Object data, String id, Object extra);
    void fail(int code,String msg, int type, Object extra, Exception exception);
}
