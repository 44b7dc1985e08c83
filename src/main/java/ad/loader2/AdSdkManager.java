/*
 * Each createAdFactory call builds a new AdFactory for the given Context, serialized on this
 * manager's lock.
 */
package ad.loader2;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdManager;

public class AdSdkManager implements ABAdManager {

    @Override
    public synchronized ABAdFactory createAdFactory(Context context) {
        return new AdFactory(context);
    }
}
