/*
 * Holds the state of one ad request across several slot IDs: the caller's context and listener, a
 * retry flag, an AdContext set later through setRequest, and a result code per slot. The
 * constructor seeds each listed slot with code 0. setResult then updates one slot, or all of them
 * when given an empty ID, and getResultCode reads a slot back, falling back to 3 for an ID it
 * never registered. Context and listener are held through weak references, while the listener
 * field keeps a strong one as well.
 */
package ad.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.AdContext;
import app.net.listener.ResponseListener;

/**
 * 请求广告数据类.
 */
public class AdRequest implements ResponseListener {

    public interface Listener {

        void onResult(AdRequest request, int resultCode, String errMsg);

        void onError(int errorCode, String errMsg);

        /** The ads are loaded (CachedAdLoader's adHolders); a listener that shows none leaves it empty. */
        default void onLoaded(AdRequest request) {
        }

    }

    public WeakReference<Context> contextRef;
    public List<String> slotIds;
    public boolean autoRetry;

    public Map<String, Integer> resultCodes;
    public WeakReference<AdRequest.Listener> listenerRef;
    public Listener listener;
    public AdContext request;

    public AdRequest(Context context,
                     List<String> slotIds,
                     boolean autoRetry,
                     Listener listener) {
        this.contextRef = new WeakReference<>(context);
        this.slotIds = slotIds;
        this.autoRetry = autoRetry;
        this.listenerRef = new WeakReference<>(listener);
        this.resultCodes = new HashMap<>();
        // Every listed slot starts at 0, so only IDs outside the list reach the fallback of 3; a
        // duplicate ID just overwrites the same entry.
        for (String id : slotIds) {
            resultCodes.put(id, 0);
        }
        this.listener = listener;
    }

    public int getResultCode(String slotId) {
        if (resultCodes == null || resultCodes.get(slotId) == null) {
            return 3;
        }

        return resultCodes.get(slotId);
    }

    public List<String> getSlotIds() {
        return slotIds;
    }

    public void setRequest(AdContext request) {
        this.request = request;
    }

    public void setResult(String slotId, int resultCode) {
        // A null or empty slot ID applies the code to every slot from the constructor list; for
        // example, setResult("", 2) sets all of them to 2.
        if (TextUtils.isEmpty(slotId)) {
            for (String id : slotIds) {
                resultCodes.put(id, resultCode);
            }
        } else {
            resultCodes.put(slotId, resultCode);
        }
    }

    public WeakReference<AdRequest.Listener> getListenerRef() {
        return listenerRef;
    }

    @Nullable
    public final Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    @Override
    public void response(int responseCode, Object response, String errorMsg, Object obj) {

    }

    @Override
    public void fail(int errosCode, String errorMsg, int type, Object parameter, Exception error) {

    }

}
