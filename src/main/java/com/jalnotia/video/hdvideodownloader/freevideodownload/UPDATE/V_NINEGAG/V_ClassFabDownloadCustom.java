/*
 * A floating action button that the user can drag around inside its parent while a tap still
 * counts as a click. The constructor registers the button as its own touch listener. ACTION_DOWN
 * stores the raw touch point and the offset from the finger to the view's position. ACTION_MOVE
 * places the view at finger plus offset, clamped inside the parent's bounds minus the margins.
 * ACTION_UP measures the travel since the press to tell a tap from a drag.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class V_ClassFabDownloadCustom extends FloatingActionButton implements   View.OnTouchListener {

    /**
     * Offset from the finger to the view's left and top at the press, which stops the view jumping
     * to the finger. For example, view x 100 and finger raw x 130 give an offset of -30; when the
     * finger moves to 200, newX becomes 170.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Raw press position, kept until ACTION_UP to measure the total distance travelled.
     */
    private float downRawX;
    private float downRawY;

    public V_ClassFabDownloadCustom(Context context, AttributeSet attrs) {
        super(context, attrs);


            initTouchListener();

    }

    private void initTouchListener() {
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast requires the button's layout params to be MarginLayoutParams; any other type
        // throws ClassCastException on every touch.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                touchOffsetX = v.getX() - downRawX;
                touchOffsetY = v.getY() - downRawY;

                return true;
            case MotionEvent.ACTION_MOVE:
                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();
                View viewParent = (View) v.getParent();
                int parentWidth = viewParent.getWidth();
                int parentHeight = viewParent.getHeight();

                float newX = event.getRawX() + touchOffsetX;
                float newY = event.getRawY() + touchOffsetY;
                float minX = marginLayoutParams.leftMargin;
                // Right limit for the left edge. For example, a parent width of 1080, a view width
                // of 160 and a right margin of 32 give 888.
                float maxX = parentWidth - viewWidth - marginLayoutParams.rightMargin;
                float minY = marginLayoutParams.topMargin;
                float maxY = parentHeight - viewHeight - marginLayoutParams.bottomMargin;
                // Clamps the position into the range from min to max on each axis.
                newX = Math.min(maxX, Math.max(minX, newX));
                newY = Math.min(maxY, Math.max(minY, newY));
                // A zero duration moves the view at once on each move event rather than animating
                // it.
                v.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();

                return true;
            case MotionEvent.ACTION_UP:
                float upRawX = event.getRawX();
                float upRawY = event.getRawY();

                float upDX = upRawX - downRawX;
                float upDY = upRawY - downRawY;

                // A drag of 10px or more in either direction is not a click
                if (!(Math.abs(upDX) < 10) ||  !(Math.abs(upDY) < 10)) {
                    return true;
                }
                else {
                    // Reached only when the travel is under 10px on both axes. performClick fires
                    // the click listener, and its result becomes the touch result.
                    return performClick();
                }


            default:
                // Other actions, such as ACTION_CANCEL, go to the button's own touch handling.
                return super.onTouchEvent(event);
        }
    }

}
