/*
 * An image view for control center toggles that reads the shared icon pack theme while it is being
 * built. When the theme tints icons, the theme's icon colour goes on as a colour filter before any
 * state is shown.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A control center toggle icon. It starts in the theme's icon colour when the theme tints icons
 * (icon_style 0); the panel then sets icon and tint per state.
 */
public class ImageTheme extends AppCompatImageView {
    public ImageTheme(Context context) {
        this(context, null);
    }

    public ImageTheme(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTheme(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // isInEditMode keeps the layout preview from reaching IconPackManager. The filter is
        // applied only here, so this constructor does not reapply it after a theme change.
        if (!isInEditMode() && IconPackManager.get().themeConfig.cc.icon_style == 0) {
            setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
        }
    }
}
