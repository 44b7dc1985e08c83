/* Stand-in for the HeyTap (OPPO) MSP push SDK (no registry here serves it): the service that data messages reach. */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    /** The push service starts this service with the message text in the "content" extra. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) {
            processMessage(getApplicationContext(), new DataMessage(intent.getStringExtra("content")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
