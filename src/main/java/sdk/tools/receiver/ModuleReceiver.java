/*
 * Handles each broadcast it receives by logging a verbose trace, made of a decoded prefix followed
 * by the intent's action. It does nothing else with the broadcast.
 */
package sdk.tools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.display.Logger;
import app.oaid.impl.StringDecoder;

/**
 * The module base's receiver of the system events it registers for (their actions are hidden).
 */
public class ModuleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logVerboseTrace(StringDecoder.decode(new byte[]{}, "") + intent.getAction(), true);
    }
}
