/*
 * Handles a DownloadManager broadcast. It reads a download id from the intent, queries
 * DownloadManager for that row and logs the row's status. For a successful download it works out
 * the local file path and derives a file name from it. It then moves the file into a directory
 * under the external cache, replacing any file already at the target. The query cursor is closed
 * once the status has been handled.
 */
package com.ab.ads.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.oaid.impl.StringDecoder;

import java.io.File;

import app.util.text.builder.StringBuilders;
import app.display.Logger;

public class DownloadMangerReceiver extends BroadcastReceiver {

    public DownloadMangerReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to the analytics helper before any handling.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        DownloadManager.Query query = new DownloadManager.Query();
        // With the extra missing the id is -1. If the query then returns no row, moveToFirst is
        // false and the switch is skipped.
        long id = intent.getLongExtra(StringDecoder.decodeDownloadString(new byte[]{}, ""), -1);
        query.setFilterById(id);
        DownloadManager downManager = (DownloadManager) context.getSystemService(StringDecoder.decodeDownloadString(new byte[]{}, ""));
        Cursor cursor = downManager.query(query);
        // Only the first row is read, which is the download matched by the id filter.
        if (cursor.moveToFirst()) {
            // Despite its name, this index is first used to read the status int. On older releases
            // it is reused later for the file name column.
            int localFilenameColumnIndex = cursor.getColumnIndex(StringDecoder.decodeDownloadString(new byte[]{}, ""));
            int status = cursor.getInt(localFilenameColumnIndex);
            switch (status) {
                // 下载暂停
                case DownloadManager.STATUS_PAUSED:
                    Logger.logError(StringDecoder.decodeDownloadString(new byte[]{}, ""),
                            StringDecoder.decodeDownloadString(new byte[]{}, ""), true);
                    break;
                // 等待下载
                case DownloadManager.STATUS_PENDING:
                    Logger.logError(StringDecoder.decodeDownloadString(new byte[]{}, ""),
                            StringDecoder.decodeDownloadString(new byte[]{}, ""), true);
                    break;
                // 下载中
                case DownloadManager.STATUS_RUNNING:
                    Logger.logError(StringDecoder.decodeDownloadString(new byte[]{}, ""),
                            StringDecoder.decodeDownloadString(new byte[]{}, ""),
                            true);
                    break;
                // 下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.logError(StringDecoder.decodeDownloadString(new byte[]{}, ""),
                            StringDecoder.decodeDownloadString(new byte[]{}, ""), true);
                    int localUriColumnIndex = cursor.getColumnIndex(StringDecoder.decodeDownloadString(new byte[]{}, ""));
                    String localUri = cursor.getString(localUriColumnIndex);
                    String localPath;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        localPath = Uri.parse(localUri).getPath();
                    } else {
                        localFilenameColumnIndex = cursor.getColumnIndex(StringDecoder.decodeDownloadString(new byte[]{}, ""));
                        localPath = cursor.getString(localFilenameColumnIndex);
                    }
                    // lastIndexOf returns -1 when the separator is absent, so the +1 starts
                    // substring at 0 and the whole path becomes the name.
                    String fileName = localPath.substring(localPath.lastIndexOf(StringDecoder.decodeDownloadString(new byte[]{}, "")) + 1);
                    // When the marker occurs, everything from its last occurrence onward is
                    // dropped. For a name of the form XmY with marker m, only X is kept.
                    if (fileName.contains(StringDecoder.decodeDownloadString(new byte[]{}, ""))) {
                        fileName = fileName.substring(0, fileName.lastIndexOf(StringDecoder.decodeDownloadString(new byte[]{}, "")));
                    }
                    // The target is the external cache path plus a decoded suffix, then a second
                    // decoded piece, then the trimmed file name.
                    String pathdir = context.getExternalCacheDir().getAbsolutePath() + StringDecoder.decodeDownloadString(new byte[]{}, "");
                    File absoluteFile = new File(StringBuilders.newBuilder(pathdir)
                            .append(StringDecoder.decodeDownloadString(new byte[]{}, "")).append(fileName).toString());
                    File downloadFile = new File(localPath);
                    // A case-insensitive match means the file already sits at the target, so it is
                    // only logged and not moved.
                    if (absoluteFile.getPath().equalsIgnoreCase(downloadFile.getPath())) {
                        Logger.logError(StringDecoder.decodeDownloadString(new byte[]{}, ""),
                                StringDecoder.decodeDownloadString(new byte[]{}, "") + downloadFile.getAbsolutePath(), true);
                    } else {
                        // Any existing target is removed first, since File.renameTo can fail when
                        // the destination exists on some file systems. The boolean result of
                        // renameTo is logged rather than thrown.
                        if (absoluteFile.exists()) {
                            absoluteFile.delete();
                        }
                        boolean result = downloadFile.renameTo(absoluteFile);
                        Logger.logError(StringDecoder.decodeDownloadString(new byte[]{}, ""),
                                StringDecoder.decodeDownloadString(new byte[]{}, "") + result +
                                        StringDecoder.decodeDownloadString(new byte[]{}, "") +
                                        downloadFile.getAbsolutePath() +
                                        StringDecoder.decodeDownloadString(new byte[]{}, "") +
                                        absoluteFile.getAbsolutePath(), true);
                    }

                    break;
                // 下载失败
                case DownloadManager.STATUS_FAILED:
                    Logger.logError(StringDecoder.decodeDownloadString(new byte[]{}, ""),
                            StringDecoder.decodeDownloadString(new byte[]{}, ""), true);
                    break;
                // Any other status value is ignored.
                default:
                    break;
            }
        }
        // Closed whether or not moveToFirst found a row.
        cursor.close();
    }


}
