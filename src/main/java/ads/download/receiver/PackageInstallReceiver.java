/*
 * On a matching package broadcast, takes a package name from the intent's data string and launches
 * that app if it has a launch intent.
 */
package ads.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.oaid.impl.StringDecoder;

public class PackageInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, ""))) {
            // 取数据串的末尾部分作为包名并启动该应用
            String packgeName = intent.getDataString().
                    substring(intent.getDataString().lastIndexOf(StringDecoder.decode(new byte[]{}, "")) + 1,
                            intent.getDataString().length());
            // The name is everything after the last separator; if there is no separator,
            // lastIndexOf returns -1 and the whole string is used. A package with no launcher
            // activity gives null and is skipped.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packgeName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }
    }
}
