/*
 * Holds the response listener, a Handler on the main looper and the ResponseDispatcher that
 * network callbacks go through. Together they deliver results to the listener on the main thread.
 */
package app.net.callback;

import android.os.Handler;
import android.os.Looper;

import app.display.Logger;
import http.RequestCallback;
import app.net.listener.ResponseListener;
import app.oaid.impl.StringDecoder;

public class RequestHub {
    public Handler handler;
    public RequestCallback responseCallback;
    public ResponseListener listener;

    public RequestHub(ResponseListener listener) {
        this.listener = listener;
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
        // The dispatcher reads handler and listener from this hub when a callback fires, not now,
        // so it can be built before the handler is set.
        this.responseCallback = new ResponseDispatcher(this);
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
        this.handler = new Handler(Looper.getMainLooper());
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
    }
}
