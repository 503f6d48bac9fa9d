/*
 * Clips the layout's children to a mask drawable. dispatchDraw draws the children into an
 * offscreen layer, then draws a cached bitmap of the mask over them with DST_IN, so each child
 * pixel keeps only as much alpha as the mask has there. setMask swaps the drawable and drops the
 * cached bitmap, and dispatchDraw also rebuilds that bitmap whenever the view's size changes.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A FrameLayout whose children show only where the mask drawable is opaque. With no mask they
 * draw as in a plain FrameLayout.
 */
public class V_RunMaskableFrameLayout extends FrameLayout {

    Drawable mask;
    Bitmap maskBitmap;
    Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public V_RunMaskableFrameLayout(Context context) {
        this(context, null);
    }

    public V_RunMaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the destination (the children) scaled by the source's alpha; for example, a
        // mask pixel with alpha 128 halves the alpha of the child pixel under it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableRes) {
        setMask(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setMask(Drawable drawable) {
        mask = drawable;
        // Dropping the cache makes the next dispatchDraw render the new mask at the current size.
        maskBitmap = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Bitmap.createBitmap throws on a zero width or height, so an unmeasured view draws its
        // children unmasked.
        if (mask == null || w == 0 || h == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        if (maskBitmap == null || maskBitmap.getWidth() != w || maskBitmap.getHeight() != h) {
            maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mask.setBounds(0, 0, w, h);
            mask.draw(new Canvas(maskBitmap));
        }
        // The layer keeps the DST_IN blend to the children alone; without it the mask would also
        // cut away whatever the parent drew underneath. restoreToCount composites the masked
        // result back.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
