/*
 * Checks that the Application named in the manifest comes up with its process-wide setup in place:
 * its singleton, analytics, messaging auto-init, the download library's limits and connection
 * factory, and a notification channel. It also checks that the screen-off receiver it registers
 * really changes the static screenOff flag when the broadcast arrives.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.huxq17.download.DownloadConfig;
import com.huxq17.download.Pump;
import com.huxq17.download.core.connection.OkHttpDownloadConnection;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import ads.ScreenStateReceiver;
import run.AndroidHost;

/** The Application starts from the manifest and its screen receiver works. */
@RunWith(AndroidHost.class)
public class AppStartTest {
    @Test
    public void applicationStartsAndHearsTheScreenGoOff() {
        // AndroidHost makes Robolectric build this Application from the manifest, so the cast and
        // the singleton check prove that the manifest's class was the one started.
        V_MyApplication app = (V_MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, V_MyApplication.getInstance());
        assertNotNull(V_MyApplication.analytics);
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        // The expected values are what the Application hands to the download library: at most 2
        // tasks running at once, a 4096 minimum usable storage figure, and the OkHttp connection
        // factory.
        DownloadConfig pump = Pump.getConfig();
        assertEquals(2, pump.getMaxRunningTaskNum());
        assertEquals(4096, pump.getMinUsableStorageSpace());
        assertTrue(pump.getDownloadConnectionFactory() instanceof OkHttpDownloadConnection.Factory);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("exampleChannel"));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r ->
                r.broadcastReceiver instanceof ScreenStateReceiver && r.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)));

        assertFalse(V_MyApplication.screenOff);
        // The broadcast is only queued on the main looper, so the flag stays false until idle()
        // runs the receiver's onReceive.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(V_MyApplication.screenOff);
    }
}
