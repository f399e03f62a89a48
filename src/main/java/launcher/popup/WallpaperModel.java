/*
 * Static data shared by the wallpaper, lock-screen and widget screens: a fixed array of bundled
 * wallpaper drawables, the Style enum whose ordinal is stored, and WidgetItem, which pairs each
 * built-in clock widget with a preview drawable and a label string.
 */
package launcher.popup;

import com.ralrefen.openlauncher.R;

/**
 * The bundled wallpapers, the lock-screen wallpaper styles and the built-in clock widgets.
 */
public final class WallpaperModel {
    /** Bundled wallpapers in the order the wallpaper grid shows them. */
    public static final int[] resIds = {R.drawable.wallpaper_bg_01, R.drawable.wallpader_bg_02,
            R.drawable.wallpaper_bg_03, R.drawable.wallpaper_bg_04, R.drawable.wallpaper_bg_05,
            R.drawable.wallpaper_bg_06, R.drawable.wallpaper_bg_07, R.drawable.wallpaper_bg_08,
            R.drawable.wallpaper_bg_09, R.drawable.wallpaper_bg_10};

    /**
     * How a lock-screen wallpaper entry shows its image: the device wallpaper, a shuffle of the
     * saved images, or one saved image. Stored as an ordinal.
     */
    public enum Style {DEVICE, SHUFFLE, SINGLE}

    /** Built-in clock widgets; a placed one is an Item of type WGC whose intValue is the ordinal. */
    public enum WidgetItem {
        /**
         * Placed items store the ordinal, so new constants must be added after this one, not
         * before it.
         */
        ClockCurrent(R.drawable.widget_clock_preview, R.string.widget_panel_clock_title);

        /**
         * A drawable resource id.
         */
        private final int previewResource;
        private final int label;

        WidgetItem(int previewResource, int label) {
            this.previewResource = previewResource;
            this.label = label;
        }

        public int getPreviewResource() {
            return previewResource;
        }

        /** A string resource id. */
        public int getLabel() {
            return label;
        }
    }

    private WallpaperModel() {
    }
}
