/*
 * Wraps another drawable and clips it to a rounded square. onBoundsChange gives the inner drawable
 * the same bounds and rebuilds the clip path, and draw applies that path around the inner draw.
 * Size, alpha and color filter pass straight through to the wrapped icon.
 */
package icons;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A system app icon in the launcher's shape: the icon drawn inside a rounded square whose corner
 * radius is 22.5% of its side, so every app icon has the same outline.
 */
public class IconDrawable extends Drawable {
    private static final float CORNER = 0.225f;

    private final Drawable icon;
    private final Path clip = new Path();

    public IconDrawable(Drawable icon) {
        this.icon = icon;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        icon.setBounds(bounds);
        clip.reset();
        // Uses the shorter side, e.g. 100x80 bounds give a radius of 80 * 0.225 = 18px.
        float radius = Math.min(bounds.width(), bounds.height()) * CORNER;
        clip.addRoundRect(new RectF(bounds), radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring to that count keeps the clip from affecting anything drawn after
        // the icon.
        int save = canvas.save();
        canvas.clipPath(clip);
        icon.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The rounded corners always leave transparent pixels, so the result is reported as
        // translucent whatever the inner icon is.
        return PixelFormat.TRANSLUCENT;
    }
}
