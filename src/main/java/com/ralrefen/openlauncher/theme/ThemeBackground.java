/*
 * A view that draws nothing of its own; its background is replaced each time setBg is called.
 * setBg uses the pack image only for style 2. In every other case it builds a new
 * GradientDrawable, so each call allocates a fresh drawable and no two views share one.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that paints a theme Background: a rounded rectangle in the background colour (styles 0
 * and 1), or the icon pack's image (style 2, the colour while the image is missing).
 */
public class ThemeBackground extends View {
    public ThemeBackground(Context context) {
        super(context);
    }

    public ThemeBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBg(ThemeConfig.Background background) {
        // The one-argument form always rounds the corners.
        setBg(background, true);
    }

    /** rounded uses the background's corner radius, else square corners; null leaves the current background. */
    public void setBg(ThemeConfig.Background background, boolean rounded) {
        if (background == null) return;
        // For example, style 2 with a background_image the pack lacks gives null here and falls
        // through to the colour shape below. Styles 0 and 1 never look at the image.
        Drawable drawable = background.background_style == 2 ? background.getImage() : null;
        if (drawable == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(background.getColor());
            // getBackground_corner already returns px, and falls back to the
            // theme_background_corner dimension when the stored corner is negative.
            shape.setCornerRadius(rounded ? background.getBackground_corner() : 0);
            drawable = shape;
        }
        setBackground(drawable);
    }
}
