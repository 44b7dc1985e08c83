package ad.loader2;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdManager;

import java.util.ArrayList;

public class AdSdkManager implements ABAdManager {

    public AdSdkManager() {
        new ArrayList<>();
    }

    @Override
    public synchronized ABAdFactory createAdFactory(Context context) {
        return new AdFactory(context);
    }
}
