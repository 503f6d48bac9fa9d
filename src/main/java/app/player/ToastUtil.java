/*
 * Shows a short toast at the bottom centre, using the custom toast_layout with the text placed in
 * its toast_text view.
 */
package app.player;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

public abstract class ToastUtil {

    public static void showToast(Context context, String text){

        try {
            Toast toast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.toast_layout, null);
            TextView textView = view.findViewById(R.id.toast_text);
            textView.setText(text);
            toast.setView(view);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

        } catch (Exception e) {
            // Any failure while inflating or showing is printed and swallowed, so callers never
            // see an exception and simply get no toast.
            e.printStackTrace();
        }


    }



}
