/*
 * Draws the slice of a shared blurred bitmap that matches the card's position on screen, scaled to
 * fill the card. A panel first hands over the bitmap with updateBlur, then calls drawBlur on each
 * frame. drawBlur compares the current position with lastX/lastY, which onDraw records, and
 * redraws only when the card has moved or the bitmap has changed.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frosted background of a notification card: it draws the part of the panel's blurred
 * wallpaper (a quarter-size bitmap of the whole screen) that lies behind it, so the card looks
 * like blurred glass. The panels hand it the bitmap (updateBlur) and call drawBlur on each frame
 * so it follows scrolling; nc tells which panel the bitmap belongs to (notification center or
 * lock screen).
 */
public class BlurViewNotification extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final int[] location = new int[2];
    private final int[] rootLocation = new int[2];
    private Bitmap bitmap;
    /**
     * Integer.MIN_VALUE means nothing has been drawn yet, so the first position check always
     * differs.
     */
    private int lastX = Integer.MIN_VALUE, lastY = Integer.MIN_VALUE;

    public BlurViewNotification(Context context) {
        super(context);
    }

    public BlurViewNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new blurred wallpaper: redraws at once. */
    public void updateBlur(boolean nc, Bitmap blurBitmap) {
        bitmap = blurBitmap;
        // Resetting lastX makes any drawBlur before the next onDraw invalidate again.
        lastX = Integer.MIN_VALUE;
        invalidate();
    }

    /** Per frame: redraws only when the card moved against the panel. */
    public void drawBlur(boolean nc, Bitmap blurBitmap) {
        // A bitmap other than the held one (compared by reference) is taken over through
        // updateBlur.
        if (bitmap != blurBitmap) {
            updateBlur(nc, blurBitmap);
            return;
        }
        positionInRoot();
        if (location[0] != lastX || location[1] != lastY) {
            invalidate();
        }
    }

    /** This view's place in the panel, without the panel's own drag translation. */
    private void positionInRoot() {
        // Both locations are window coordinates, so the difference is this view's offset inside
        // the root view.
        getLocationInWindow(location);
        getRootView().getLocationInWindow(rootLocation);
        location[0] -= rootLocation[0];
        location[1] -= rootLocation[1];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without a bitmap, with a recycled one, or before the view has a width.
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0) {
            return;
        }
        positionInRoot();
        lastX = location[0];
        lastY = location[1];
        // Screen-to-bitmap ratios: a 270 px wide bitmap on a 1080 px screen gives 0.25, so a card
        // at x 40 and 1000 px wide reads bitmap columns 10 to 260.
        float scaleX = bitmap.getWidth() / (float) getResources().getDisplayMetrics().widthPixels;
        float scaleY = bitmap.getHeight() / (float) getResources().getDisplayMetrics().heightPixels;
        src.set((int) (lastX * scaleX), (int) (lastY * scaleY), (int) ((lastX + getWidth()) * scaleX), (int) ((lastY + getHeight()) * scaleY));
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
