/*
 * An image button that, once set to the recorder type, drops its image and paints a record symbol
 * at the view centre, taking the dot colour from ScreenRecordState on every draw.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import anim.ScreenRecordState;

/**
 * A control center slot button. Type 0 shows its image; type 1 (the screen recorder) draws the
 * record symbol itself: a ring with a dot, red while recording.
 */
public class CCItemDb extends AppCompatImageView {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_RECORDER = 1;

    private int type = TYPE_IMAGE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CCItemDb(Context context) {
        this(context, null);
    }

    public CCItemDb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCItemDb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        this.type = type;
        // Clearing the drawable leaves super.onDraw nothing to draw under the symbol; switching
        // back to TYPE_IMAGE does not restore an image.
        if (type == TYPE_RECORDER) setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type != TYPE_RECORDER) return;
        // Sizes follow the smaller side: a 100 x 80 view gives radius 16, a ring stroke of 4 and
        // an inner dot of radius 9.6.
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 4f);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        // The dot is red when ScreenRecordState.state is 2. The state is read only while drawing,
        // so a change shows after the view is next invalidated.
        paint.setColor(ScreenRecordState.state == 2 ? Color.RED : Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.6f, paint);
    }
}
