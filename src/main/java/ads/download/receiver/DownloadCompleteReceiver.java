/*
 * Handles a download broadcast by asking the owning DownloadService's DownloadManager for that
 * id's status. A successful download with a non-empty file name goes to installApk with its
 * package name and is removed from the service's tasks. A failed one is removed from both
 * DownloadManager and tasks, and any other status leaves them unchanged.
 */
package ads.download.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ab.ads.service.DownloadService;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.oaid.impl.StringDecoder;

import app.display.ToastHelper;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    public DownloadService downloadService;

    public DownloadCompleteReceiver(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, ""))) {
            // If the extra is missing, the id defaults to 0 and the query filters on that id.
            long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, ""), 0L);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadService.downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, "")));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // A task for this id must exist in tasks, because its fields are read
                    // directly.
                    String filePath = downloadService.tasks.get(downloadId).fileName;
                    // With an empty file name nothing is installed and the task stays in tasks,
                    // but the toast below is still shown.
                    if (!"".equals(filePath)) {
                        downloadService.installApk(filePath, downloadService.tasks.get(downloadId).packageName);
                        downloadService.tasks.remove(downloadId);
                    }
                    ToastHelper.getInstance().show(filePath + StringDecoder.decode(new byte[]{}, ""));
                    // The cursor is closed here because the return skips the close at the end.
                    cursor.close();
                    return;
                }
                if (status == DownloadManager.STATUS_FAILED) {
                    downloadService.downloadManager.remove(downloadId);
                    downloadService.tasks.remove(downloadId);
                }
            }
            cursor.close();
        }
    }
}
