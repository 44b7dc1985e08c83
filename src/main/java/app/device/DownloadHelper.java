/*
 * Tracks DownloadManager downloads by url in a concurrent map. The map is saved as JSON to the SDK
 * preferences after each enqueue and restored by loadDownloadIds. isDownloading asks
 * DownloadManager for the stored id's status, and startDownload enqueues a url and records its id.
 * Ids from earlier runs are known only after loadDownloadIds has run.
 */
package app.device;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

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
    private static final String downloadIdsKey = "downloadIds";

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
            // The saved map is merged into the current one rather than replacing it: entries
            // already in memory stay, and saved ids overwrite any entries with the same urls.
            Map<String, Long> saved = JsonHelper.getGson().fromJson(json, new TypeToken<Map<String, Long>>() {
            }.getType());
            if (saved != null) {
                downloadIds.putAll(saved);
            }
        } catch (RuntimeException e) {
            app.display.Logger.logErrorTrace(e.getMessage(), true);
        }
    }

    /** Whether the video at {@code url} is still being fetched into the cache (ABTextureVideoView). */
    public static boolean isDownloading(Context context, String url) {
        Long id = downloadIds.get(url);
        // A url that was never enqueued, in this run or a restored one, reports false without
        // querying DownloadManager.
        if (id == null) {
            return false;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            // An id DownloadManager no longer knows gives an empty cursor and false. SUCCESSFUL
            // and FAILED statuses also count as not downloading.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED;
            }
        }
        return false;
    }

    /**
     * Fetches the video at {@code url} for the cache: the file is named by the url's md5, and DownloadMangerReceiver
     * moves it into the cache folder when the download completes.
     */
    public static void startDownload(String url, Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The url's md5 hex is the file name in the app's external files dir, so the same url
        // always maps to the same name.
        request.setDestinationInExternalFilesDir(context, null, FileHasher.getStringMd5(url));
        downloadIds.put(url, manager.enqueue(request));
        // The whole map is written each time, so the stored JSON matches memory. Enqueuing a url
        // that is already known replaces its old id.
        PrefsUtil.putString(downloadIdsKey, JsonHelper.getGson().toJson(downloadIds));
    }
}
