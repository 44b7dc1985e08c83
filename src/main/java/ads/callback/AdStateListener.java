/*
 * Listener contract with argument-free start and finish notifications for implementers.
 */
package ads.callback;

public interface AdStateListener {
    void onStart();

    void onFinish();
}
