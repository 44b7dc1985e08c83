package ad.loader;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.model.AdRequest;

/**
 * Gson type token for a list of ad items.
 */
public class AdListToken extends TypeToken<List<AdRequest.Item>> {
    public AdListToken(RequestSigner signer) {}
}
