/*
 * An eager singleton whose show makes a LENGTH_SHORT toast with AppContext's context. The call
 * must come from a thread with a Looper, usually the main thread.
 */
package app.display;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public final class ToastHelper {

    private static final ToastHelper instance = new ToastHelper();

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return instance;
    }

    public void show(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
