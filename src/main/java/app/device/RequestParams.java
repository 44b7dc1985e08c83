/*
 * Every URL is a scheme, then one of two hosts, then a path. The scheme is re-read from
 * AbAdConfigManager on each call, so a change to the https setting applies to the next URL built.
 * addSdkParams puts five blocks from AdRequestParams into the caller's map under fixed keys.
 */
package app.device;

import com.ab.ads.abadinterface.AbAdConfigManager;

import java.util.Map;

import app.oaid.impl.StringDecoder;

/**
 * The ad server's URLs (http or https as init was told, the server's host is hidden) and the parameters every SDK
 * request carries: app, device, network, targeting and location blocks.
 */
public final class RequestParams {

    private static final String host = StringDecoder.decode(new byte[]{}, "");
    private static final String configHost = StringDecoder.decode(new byte[]{}, "");
    private static final String storedSuffix = StringDecoder.decode(new byte[]{}, "");

    private RequestParams() {
    }

    private static String scheme() {
        Boolean https = AbAdConfigManager.getInstance().getUseHttps();
        return https != null && https ? "https://" : "http://";
    }

    public static String buildUrl(String path) {
        return scheme() + host + path;
    }

    public static String buildAction(String path) {
        // Returns exactly what buildUrl returns.
        return buildUrl(path);
    }

    public static String buildConfigUrl(String path) {
        return scheme() + configHost + path;
    }

    public static String appendStoredSuffix(String path) {
        // The suffix follows the full URL, giving scheme + host + path + suffix.
        return buildUrl(path) + storedSuffix;
    }

    @SuppressWarnings("unchecked")
    public static void addSdkParams(Map params, boolean firstRequest) {
        params.put(StringDecoder.decode(new byte[]{}, ""), AdRequestParams.getBaseInfo());
        params.put(StringDecoder.decode(new byte[]{}, ""), AdRequestParams.getExtraParams());
        params.put(StringDecoder.decode(new byte[]{}, ""), AdRequestParams.getSimInfo());
        params.put(StringDecoder.decode(new byte[]{}, ""), AdRequestParams.getTargetingParams());
        // firstRequest affects only this last block.
        params.put(StringDecoder.decode(new byte[]{}, ""), AdRequestParams.getRequestParams(firstRequest));
    }
}
