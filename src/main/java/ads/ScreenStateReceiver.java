package ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

/**
 * The screen on/off receiver that V_MyApplication registers for the life of the process: it keeps
 * V_MyApplication.screenOff true while the screen is off (onCreate starts it at false, screen on).
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            V_MyApplication.screenOff = true;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            V_MyApplication.screenOff = false;
        }
    }
}
