/*
 * Fills its whole bounds with one rounded rectangle in the overlay colour; each setter stores its
 * value and invalidates, so the next onDraw uses it.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frosted layer behind the item menu: a rounded rectangle filled with the overlay colour.
 */
public class BlurView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int roundedCornersRadius;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The overlay colour used until setOverlayColor is called.
        paint.setColor(0x26000000);
    }

    public void setOverlayColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRoundedCornersRadius(int radius) {
        roundedCornersRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is set again on every draw so it follows size changes; a radius of 0 gives
        // square corners.
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, roundedCornersRadius, roundedCornersRadius, paint);
    }
}
