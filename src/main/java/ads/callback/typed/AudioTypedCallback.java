/*
 * Lets a network factory report an audio load failure, with its code and the request's context, to
 * the loader.
 */
package ads.callback.typed;

import app.model.AdContext;

/**
 * A network factory's Audio load result to the loader.
 */
public interface AudioTypedCallback {
    void onLoadFail(int code, String msg, AdContext adContext);
}
