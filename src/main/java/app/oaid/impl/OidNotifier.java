/*
 * Runnable that reports the manager's current oaid to its listeners, posted to the main thread by
 * dispatchNotify.
 */
package app.oaid.impl;

/** 通知 线程 */
public class OidNotifier implements Runnable {

    public final OaidManager manager;

    public OidNotifier(OaidManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.notifyListeners();
    }
}
