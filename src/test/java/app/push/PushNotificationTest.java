/*
 * Exercises the push path end to end: each helper call initializes PushRegistry with a
 * PushTokenHandler, broadcasts a receive-message intent to the app's own package and drains the
 * main looper so the receiver runs before the test goes on. The tests then read what landed in the
 * shadow NotificationManager or in the application's started-activity queue. Messages are JSON
 * strings with a title and body and an optional channelId and link.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import app.lib.android.push.core.PushRegistry;
import app.rn.bridge.handlers.PushTokenHandler;
import io.belvinor.uufriends.MainActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Calls init on every send, so each message meets a freshly initialized registry; notify_id is
     * always 7, and pass_through is sent as the int 1 or 0.
     */
    private void sendToXiaomiReceiver(String content, boolean passThrough) {
        PushRegistry.INSTANCE.init(app, new PushTokenHandler());
        // setPackage limits delivery to receivers in this app, and the broadcast only runs once
        // the main looper is idled below.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("content", content)
                .putExtra("notify_id", 7)
                .putExtra("pass_through", passThrough ? 1 : 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageShowsNotificationWhoseTapOpensItsLink() {
        sendToXiaomiReceiver("{\"title\":\"Hi\",\"body\":\"News\",\"channelId\":\"news\",\"link\":\"https://example.com/a\"}", true);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("news", notification.getChannelId());
        // contentIntent is a PendingIntent, and its saved Intent shows what a tap would launch:
        // here a VIEW of the message's link.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("https://example.com/a"), tap.getData());
    }

    @Test
    public void messageAfterARestartKeepsTheEarlierNotification() {
        sendToXiaomiReceiver("{\"title\":\"One\",\"body\":\"News\",\"channelId\":\"news\"}", true);
        // the process restarts a minute later and a new callback shows the next message
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // Both messages carry notify_id 7, so a count of 2 means the second post used a different
        // id or tag and did not replace the first.
        sendToXiaomiReceiver("{\"title\":\"Two\",\"body\":\"News\",\"channelId\":\"news\"}", true);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void tapWithoutLinkOpensMainActivity() {
        // With pass_through 0 and no link, the delivery alone is expected to start an activity,
        // and that activity must be MainActivity.
        sendToXiaomiReceiver("{\"title\":\"Hi\",\"body\":\"News\"}", false);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
