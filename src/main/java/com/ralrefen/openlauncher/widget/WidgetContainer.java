/*
 * Wraps one widget view that fills the frame and detects long presses itself by watching every
 * touch in dispatchTouchEvent. A down posts the long-click runnable after the system timeout.
 * Moving past the touch slop, lifting or a cancel removes it, and every event still goes on to the
 * child. getSnapshot renders the widget into a new bitmap for the preview.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.model.Item;

/**
 * A frame around one hosted widget (an AppWidgetHostView, or the clock view of a WGC item). A
 * press held for the long-press timeout runs the container's long-click listener, even though the
 * widget itself takes the touches.
 */
public class WidgetContainer extends FrameLayout {
    private final Item item;
    private final View widgetView;
    /**
     * A single runnable instance is kept in a field, so removeCallbacks finds the exact object
     * that postDelayed queued.
     */
    private final Runnable longPress = this::performLongClick;
    private float downX, downY;

    public WidgetContainer(Context context, Item item, View widgetView) {
        super(context);
        this.item = item;
        this.widgetView = widgetView;
        addView(widgetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Item getItem() {
        return item;
    }

    public int getWidgetViewWidth() {
        return widgetView.getWidth();
    }

    public int getWidgetViewHeight() {
        return widgetView.getHeight();
    }

    /** A snapshot of the widget, drawn by the touch preview while the item menu opens. */
    public Bitmap getSnapshot() {
        // Each side is at least 1 px, since a bitmap of zero size cannot be created. A widget that
        // has not been laid out yet yields a blank 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, widgetView.getWidth()), Math.max(1, widgetView.getHeight()), Bitmap.Config.ARGB_8888);
        widgetView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Sees every event of the touch, also the UP that no child took, which stops the timer. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Slop is checked on each axis from the down point. With a slop of 24 px, a move
                // of 20 px in x and 20 px in y keeps the timer running.
                if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                break;
        }
        // Events are always passed on, so the widget keeps handling its own taps and scrolls.
        return super.dispatchTouchEvent(ev);
    }
}
