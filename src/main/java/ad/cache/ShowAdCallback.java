/*
 * Timer listener for one ad on a CachedAdLoader. An error is only logged with its reason. A
 * timeout ends the load and reports failure code 10020 to the loader's listener twice, through
 * onError and then through onResult.
 */
package ad.cache;

import app.oaid.impl.StringDecoder;
import ad.loader.AdConstants;
import app.model.AdContext;
import app.display.Logger;
import app.display.AdTimer.AdTimerListener;

public class ShowAdCallback
        implements AdTimerListener
{
    public final AdContext ad;
    public final CachedAdLoader host;

    public ShowAdCallback(CachedAdLoader host, AdContext ad)
    {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void onError(int reason)
    {
        Logger.logVerboseTrace(StringDecoder.decode(new byte[]{}, "") + reason, true);
    }

    @Override
    public void onTimeout()
    {
        // State is updated before the listener is called, so the listener sees finished set and
        // request pointing at this ad.
        this.host.finished = true;
        this.host.request = this.ad;

        this.host.listenerRef.get().onError(10020, AdConstants.LOAD_FAILED_MESSAGE);

        this.host.listenerRef.get().onResult(this.host, 10020, AdConstants.LOAD_FAILED_MESSAGE);
    }
}
