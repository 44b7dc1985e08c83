/*
 * Runs the ad APK download service under Robolectric, one start intent per case, and checks which
 * activity it starts, if any. An installed package leads to its launcher, and an already
 * downloaded file leads to the install-permission screen. A file name with a path leads to
 * nothing. The second case calls onStartCommand again on the instance that start() created.
 */
package com.ab.ads.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.oaid.impl.StringDecoder;

/**
 * The ad APK download service. Its intent actions, extra keys and the DownloadManager's service name are hidden
 * strings, so each reads as what StringDecoder returns: the three extras share one key, the launcher intent has the
 * (hidden) action and category, and no DownloadManager is reached (a new download stops there, see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * One value goes into all three extras, so the URL, package name and file name are the same
     * string; the service is then created and given start id 1.
     */
    private ServiceController<DownloadService> start(String value) {
        Intent intent = new Intent(app, DownloadService.class)
                .putExtra(DownloadService.EXTRA_URL, value)
                .putExtra(DownloadService.EXTRA_PACKAGE_NAME, value)
                .putExtra(DownloadService.EXTRA_FILE_NAME, value);
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void installedAppIsLaunched() {
        String pkg = "com.example.game";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        // The resolve info is matched by action, category and package, so the service finds the
        // launcher only through an intent with these same values limited to pkg.
        Intent launcherIntent = new Intent(StringDecoder.decrypt(new byte[]{}, ""), null)
                .addCategory(StringDecoder.decrypt(new byte[]{}, "")).setPackage(pkg);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcherIntent, launcher);

        start(pkg);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(pkg, pkg + ".Main"), started.getComponent());
        // Starting an activity from a service's context needs FLAG_ACTIVITY_NEW_TASK, so the
        // launched intent must carry it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void downloadedApkWithoutInstallPermissionOpensThePermissionScreen() throws Exception {
        String name = "game";
        // The first start only brings up the instance whose download directory the file is created
        // in.
        DownloadService service = start("").get();
        File apk = new File(service.getDownloadDir() + name);
        apk.getParentFile().mkdirs();
        apk.createNewFile();

        // The second start carries only the file name, with start id 2, and finds the file just
        // made; Robolectric's package manager by default reports that the app can't request
        // installs, and the test expects a started screen whose data is the app's package name as
        // a Uri.
        service.onStartCommand(new Intent(app, DownloadService.class).putExtra(DownloadService.EXTRA_FILE_NAME, name),
                0, 2);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.parse(app.getPackageName()), started.getData());
    }

    @Test
    public void fileNameWithAPathIsRefused() {
        // The value, which climbs out of the folder with "..", goes into every extra; no package
        // of that name is installed, and the service starts no activity.
        start("../evil");

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
