/*
 * Draws a long-press preview from one of two sources that replace each other: an AppIconView drawn
 * directly, or a bitmap. Setting a source resizes the view to that source's size. setTouching and
 * setRemainingMs change only the paint alpha. reset clears both sources and the touch state and
 * restores the scale to 1.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.launcher.view.AppIconView;

/**
 * The enlarged copy of a long-pressed icon or widget drawn over the desktop while the item menu
 * opens. It draws the icon view it was given, or a bitmap; while touching it dims slightly until
 * the remaining press time runs out.
 */
public class TouchPreview extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private AppIconView appItemView;
    private Bitmap icon;
    private boolean touching;
    private long remainingMs;

    public TouchPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
        invalidate();
    }

    /** The time left of the press animation; at 0 the preview is drawn at full strength. */
    public void setRemainingMs(long remainingMs) {
        // Negative times are stored as 0, so a timer that has run past its end counts as finished.
        this.remainingMs = Math.max(0, remainingMs);
        invalidate();
    }

    /** Takes the size of the icon view and draws it. */
    public void setAppItemView(AppIconView view) {
        appItemView = view;
        // Only one source is kept, and onDraw prefers the bitmap, so an older bitmap must be
        // cleared here.
        icon = null;
        // An icon view that has not been laid out yet has a size of 0 by 0.
        resize(view.getWidth(), view.getHeight());
    }

    public void setIcon(Bitmap bitmap) {
        icon = bitmap;
        appItemView = null;
        resize(bitmap.getWidth(), bitmap.getHeight());
    }

    public void reset() {
        appItemView = null;
        icon = null;
        touching = false;
        remainingMs = 0;
        setScaleX(1f);
        setScaleY(1f);
        invalidate();
    }

    private void resize(int width, int height) {
        // Without layout params the size is not applied, and only a redraw happens.
        if (getLayoutParams() != null) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The preview is dimmed to alpha 220 of 255 only while a touch is held and press time
        // remains.
        paint.setAlpha(touching && remainingMs > 0 ? 220 : 255);
        if (icon != null) {
            canvas.drawBitmap(icon, 0, 0, paint);
        } else if (appItemView != null) {
            // A view's draw takes no paint, so the alpha is applied through an offscreen layer
            // that restore composites back.
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), paint.getAlpha());
            appItemView.draw(canvas);
            canvas.restore();
        }
    }
}
