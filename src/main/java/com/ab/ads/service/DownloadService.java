/*
 * Runs as a started, unbound service that takes a download URL, a package name and a file name
 * from intent extras. If that package is installed it launches the app; if the file is already in
 * the download directory it installs it; otherwise it enqueues a new request with the system
 * DownloadManager. onCreate must run before onStartCommand, because it creates the DownloadManager
 * handle and the tasks map that records each enqueued download id with its TrackingInfo. Two
 * broadcast receivers are registered in onCreate and unregistered in onDestroy; the completion
 * receiver is built with a reference to this service.
 */
package com.ab.ads.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.core.content.FileProvider;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.oaid.impl.StringDecoder;

import ads.download.receiver.DownloadCompleteReceiver;
import ads.download.receiver.PackageInstallReceiver;
import app.model.TrackingInfo;
import app.display.ConfigKeys;
import app.display.Logger;
import app.display.ToastHelper;
import app.util.text.builder.StringBuilders;

import java.io.File;

public class DownloadService extends Service {

    /**
     * Root path built from a decoded prefix followed by the external storage directory;
     * getDownloadDir appends to it.
     */
    public String storageRoot = StringBuilders.newBuilder(StringDecoder.decrypt(new byte[]{}, ""))
            .append(Environment.getExternalStorageDirectory()).toString();

    /**
     * Both the existence check in onStartCommand and installApk locate a finished file through
     * this path, so it has to match the relative path given to setDestinationInExternalPublicDir,
     * or a completed download is not found and gets fetched again.
     */
    public final String getDownloadDir() {
        return storageRoot + StringDecoder.decrypt(new byte[]{}, "") + Environment.DIRECTORY_DOWNLOADS
                + StringDecoder.decrypt(new byte[]{}, "") + ConfigKeys.FILE_PREFIX;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getSystemService returns an Object, and the cast throws ClassCastException if the
        // decoded name resolves to a different system service.
        downloadManager = (DownloadManager) getSystemService(StringDecoder.decrypt(new byte[]{}, ""));

        // mkdir returns false when the directory already exists; that result is ignored on
        // purpose.
        final File destinationDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        //noinspection ResultOfMethodCallIgnored
        destinationDir.mkdir();

        // Both receivers are registered here and must be unregistered in onDestroy, or the
        // registration outlives the service.
        registerReceiver(completeReceiver, new IntentFilter(StringDecoder.decrypt(new byte[]{}, "")));

        registerReceiver(clickReceiver, new IntentFilter(StringDecoder.decrypt(new byte[]{}, "")));

        // Created here rather than at declaration; the lifecycle guarantees onCreate runs before
        // any onStartCommand that reads it.
        tasks = new LongSparseArray<>();
        Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, ""), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch lets onDestroy finish anyway.
        try {
            if (completeReceiver != null) {
                unregisterReceiver(completeReceiver);
            }
            if (clickReceiver != null) {
                unregisterReceiver(clickReceiver);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, ""), true);
        if (intent != null) {
            // Every start overwrites these fields, so they always hold the most recent request.
            url = intent.getStringExtra(EXTRA_URL);
            packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            fileName = intent.getStringExtra(EXTRA_FILE_NAME);
            // Rejects names that carry path parts, because fileName is joined into local paths;
            // for example "x/app" yields getName "app", which is not equal, so the request is
            // ignored.
            if (!isPlainFileName(fileName)) {
                return super.onStartCommand(intent, flags, startId);
            }

            // 1. 判断是否已经安装
            PackageInfo installedInfo = null;
            try {
                // A missing package throws NameNotFoundException, which leaves installedInfo null
                // and sends control to the download branch.
                installedInfo = getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (installedInfo != null) {
                // 应用已安装, 直接启动.
                PackageManager packageManager = getPackageManager();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    Intent appIntent = new Intent(StringDecoder.decrypt(new byte[]{}, ""), null);
                    appIntent.addCategory(StringDecoder.decrypt(new byte[]{}, ""));
                    appIntent.setPackage(packageInfo.packageName);
                    // Takes the first activity in the package that matches the decoded action and
                    // category; an empty result makes next() throw, and the catch below ends the
                    // attempt without launching anything.
                    ResolveInfo resolveInfo = packageManager.queryIntentActivities(appIntent, 0).iterator().next();
                    if (resolveInfo != null) {
                        String className = resolveInfo.activityInfo.name;
                        Intent launchIntent = new Intent(StringDecoder.decrypt(new byte[]{}, ""));
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // An explicit component targets exactly the activity found above.
                        launchIntent.setComponent(new ComponentName(packageName, className));
                        startActivity(launchIntent);
                    }
                } catch (Exception e) {
                }
            } else {
                // 判断是否已经下载到本地
                String localPath = getDownloadDir() + StringDecoder.decrypt(new byte[]{}, "") + fileName
                        + StringDecoder.decrypt(new byte[]{}, "");
                // An existing local file skips the download and goes straight to installApk.
                boolean isFileExist = StringBuilders.fileExists(localPath);
                if (isFileExist) {
                    // 安装
                    installApk(fileName, packageName);
                } else {
                    // A null or empty URL leaves nothing to download, so the request ends here.
                    if (!TextUtils.isEmpty(url)) {
                        boolean obtained = false;
                        // 2. 开始下载
                        // 检查是否已经存在相同下载, 否, 开始下载并进行缓存
                        // traverse the map by for key
                        final int size = tasks.size();
                        // Linear scan over every tracked download; a matching URL counts as a
                        // download already in progress, so no duplicate request is enqueued.
                        for (int i = 0; i < size; ++i) {
                            long key = tasks.keyAt(i);
                            TrackingInfo trackingInfo = tasks.get(key);
                            if (trackingInfo.url.equals(url)) {
                                obtained = true;
                                break;
                            }
                        }
                        // 第一次下载
                        if (!obtained) {
                            // 提交下载进度跟踪器
                            TrackingInfo trackingInfo = new TrackingInfo();
                            trackingInfo.url = url;
                            trackingInfo.packageName = packageName;
                            trackingInfo.fileName = fileName;

                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                            // The relative path under the public downloads directory is built from
                            // the same prefix and name pieces as getDownloadDir plus fileName.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                    ConfigKeys.FILE_PREFIX + StringDecoder.decrypt(new byte[]{}, "") + fileName
                                            + StringDecoder.decrypt(new byte[]{}, ""));
                            request.setTitle(fileName);
                            request.setDescription(StringDecoder.decrypt(new byte[]{}, ""));
                            request.setShowRunningNotification(true);
                            request.setVisibleInDownloadsUi(true);

                            // 开始下载
                            long downloadId = downloadManager.enqueue(request);
                            // The key is the id returned by enqueue, which DownloadManager uses to
                            // identify this download.
                            tasks.append(downloadId, trackingInfo);

                            ToastHelper.getInstance().show(StringBuilders.newBuilder(fileName)
                                    .append(StringDecoder.decrypt(new byte[]{}, "")).toString());
                        } else {
                            // A duplicate request only shows a toast with a different decoded
                            // suffix.
                            ToastHelper.getInstance().show(StringBuilders.newBuilder(fileName)
                                    .append(StringDecoder.decrypt(new byte[]{}, "")).toString());
                        }
                    }
                }
            }
        } else {
            // A null intent arrives when the system restarts the service; it then stops itself.
            stopSelf();
        }
        // Service's default return value is START_STICKY or its compatibility variant, depending
        // on target SDK, which is why the null-intent restart case above can occur.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Starts the system install flow for the file named appName inside getDownloadDir; packageName
     * is only logged.
     */
    public final void installApk(String appName, String packageName) {
        Logger.logError(StringDecoder.decrypt(new byte[]{}, ""),
                StringBuilders.newBuilder(appName).append(StringDecoder.decrypt(new byte[]{}, ""))
                        .append(packageName).toString(), true);

        // Repeats the path-part check because this method is public and callable from outside
        // onStartCommand.
        if (!isPlainFileName(appName)) {
            return;
        }

        Uri packageURI;
        // Android 框架不再支持使用该 ACTION_VIEW 的旧应用在 Unix 系统路径（例如 file://）中公开存储在外部存储空间上的 APK 文件
        // 而是强制旧应用改用共享存储空间方面的更新 API FileProvider（ContentProvider 的子类），并且可以安装 Android 7.0（API 级别 24）和更高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 没有安装未知应用的权限时, 跳转到授权页面
            boolean other = getPackageManager().canRequestPackageInstalls();
            // Without permission to install unknown apps, the method opens a settings screen for
            // this package and returns; installation has to be triggered again after the user
            // grants it.
            if (!other) {
                Uri packageUri = Uri.parse(StringDecoder.decrypt(new byte[]{}, "") + getPackageName());
                Intent permissionIntent = new Intent(StringDecoder.decrypt(new byte[]{}, ""), packageUri);
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(permissionIntent);
                return;
            }
        }

        Intent install = new Intent(StringDecoder.decrypt(new byte[]{}, ""));
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String filePath = getDownloadDir() + StringDecoder.decrypt(new byte[]{}, "") + appName
                + StringDecoder.decrypt(new byte[]{}, "");
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is this package name plus a decoded suffix; getUriForFile throws
            // IllegalArgumentException if that authority or the file's location is not configured
            // for the provider.
            packageURI = FileProvider.getUriForFile(getApplicationContext(),
                    getPackageName() + StringDecoder.decrypt(new byte[]{}, ""), file);
            // These flags give the installer temporary access to the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            install.setDataAndType(packageURI, StringDecoder.decrypt(new byte[]{}, ""));
        } else {
            // Older versions take a raw URI string built from the same directory and file name
            // pieces.
            packageURI = Uri.parse(StringDecoder.decrypt(new byte[]{}, "") + getDownloadDir()
                    + StringDecoder.decrypt(new byte[]{}, "") + appName + StringDecoder.decrypt(new byte[]{}, ""));
            install.setDataAndType(packageURI, StringDecoder.decrypt(new byte[]{}, ""));
        }

        startActivity(install);
    }

    /**
     * Null counts as plain; "app" passes, while "../app" fails because getName returns "app".
     */
    private static boolean isPlainFileName(String name) {
        return name == null || name.equals(new File(name).getName());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    /**
     * Maps each DownloadManager id to the URL, package and file name it was enqueued for.
     */
    public LongSparseArray<TrackingInfo> tasks;

    public DownloadManager downloadManager;
    public String url;
    public String packageName;
    public String fileName;

    public static final String EXTRA_URL = StringDecoder.decrypt(new byte[]{}, "");
    public static final String EXTRA_PACKAGE_NAME = StringDecoder.decrypt(new byte[]{}, "");
    public static final String EXTRA_FILE_NAME = StringDecoder.decrypt(new byte[]{}, "");

    static {
        Uri.parse(StringDecoder.decrypt(new byte[]{}, ""));
    }

    /**
     * Both receivers exist from construction; registration happens only in onCreate.
     */
    public BroadcastReceiver completeReceiver = new DownloadCompleteReceiver(this);
    public BroadcastReceiver clickReceiver = new PackageInstallReceiver();
}
