/*
 * Draws a round indicator: a stroked ring with radius one quarter of the width and, while filled
 * is false, a solid centre dot with radius width/7.6. For width 76 that is a ring of radius 19
 * around a dot of radius 10.
 */
package app.launcher.view;

import common.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import anim.ScreenRecordState;

import com.ralrefen.openlauncher.theme.IconPackManager;

public class CircleIndicatorView extends RelativeLayout {
    private Paint paint;
    public boolean filled = false;
    public boolean dimmed = false;

    public CircleIndicatorView(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless this flag is cleared, and the circles are drawn there.
        setWillNotDraw(false);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(AppUtils.dpToPx(getContext(), 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ScreenRecordState.state == 2 || dimmed) {
            paint.setColor(Color.RED);
        } else {
            // Icon style 0 takes the theme's icon color; any other style uses white.
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                paint.setColor(IconPackManager.get().themeConfig.cc.getIcon_color());
            } else {
                paint.setColor(Color.WHITE);
            }
        }
        if (!filled) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 7.6f, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 4f, paint);
    }
}
