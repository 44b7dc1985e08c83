/*
 * Opens an ad's landing page in one of two in-app web activities, passing the whole AdInfo as an
 * Intent extra under EXTRA_DATA; the two methods differ only in the activity class they start.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.ads.abnativead.ABAdWebActivity;
import com.ab.ads.abnativead.ABAdX5WebActivity;

import app.display.StringUtil;
import app.model.AdInfo;
import ads.callback.AdStateListener;
import app.oaid.impl.StringDecoder;

public class WebAdLauncher {

    public static AdStateListener listener;

    public final static String EXTRA_DATA =  StringDecoder.decodeText(new byte[]{}, "");

    public static void startWebActivity(Context context, AdInfo info) {
        // A blank landingUrl ends the call without starting anything; a null info throws here.
        if (StringUtil.isBlank(info.landingUrl)) {
            return;
        }
        Intent intent = new Intent(context, ABAdWebActivity.class);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK or Android rejects the call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_DATA, info);
        context.startActivity(intent);
    }

    public static void startX5WebActivity(Context context, AdInfo info) {
        if (StringUtil.isBlank(info.landingUrl)) {
            return;
        }
        Intent intent = new Intent(context, ABAdX5WebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_DATA, info);
        context.startActivity(intent);
    }

}
