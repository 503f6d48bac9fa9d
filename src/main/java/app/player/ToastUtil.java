package app.player;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public abstract class ToastUtil {

    public static void showToast(Context context, String text){

        // Any failure while inflating or showing is printed and swallowed. Callers never see an
        // exception; they simply get no toast.
        try {
            Toast toast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(2131558583, null);
            TextView textView = view.findViewById(2131362755);
            textView.setText(text);
            toast.setView(view);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



}
