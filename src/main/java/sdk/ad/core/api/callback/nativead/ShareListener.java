/*
 * Receives an ad's share data together with a Context.
 */
package sdk.ad.core.api.callback.nativead;

import android.content.Context;

import com.ab.ads.abadinterface.entity.ABAdShareData;

public interface ShareListener
{
    void onShare(ABAdShareData adShareData, Context context);
}
