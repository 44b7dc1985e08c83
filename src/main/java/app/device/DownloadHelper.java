package app.device;

import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.display.JsonHelper;
import app.display.PrefsUtil;
import app.display.StringUtil;
import app.oaid.impl.StringDecoder;

/**
 * The SDK's APK downloads: their folder under the external cache and the download ids kept across runs.
 */
public final class DownloadHelper {

    public static final String downloadDir = StringDecoder.decode(new byte[]{}, "");
    private static final String downloadIdsKey = StringDecoder.decode(new byte[]{}, "");

    // download url -> DownloadManager id
    public static final Map<String, Long> downloadIds = new ConcurrentHashMap<>();

    private DownloadHelper() {
    }

    public static void loadDownloadIds() {
        String json = PrefsUtil.getString(downloadIdsKey);
        if (StringUtil.isBlank(json)) {
            return;
        }
        try {
            Map<String, Long> saved = JsonHelper.getGson().fromJson(json, new TypeToken<Map<String, Long>>() {
            }.getType());
            if (saved != null) {
                downloadIds.putAll(saved);
            }
        } catch (RuntimeException e) {
            app.display.Logger.logErrorTrace(e.getMessage(), true);
        }
    }
}
