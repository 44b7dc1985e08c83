package ad.loader;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ad.loader.core.model.AdData;

/**
 * Gson type token for a list of ad items.
 */
public class AdListToken extends TypeToken<List<AdData.Item>> {
    public AdListToken(RequestSigner signer) {}
}
