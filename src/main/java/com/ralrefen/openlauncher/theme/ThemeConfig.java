/*
 * Values stay as parsed (strings, dp numbers, names), and every getter converts on each call. So
 * colour parsing, dp to px conversion and pack lookups happen when a view asks, against the
 * current IconPackManager and AppContextHolder context. Every drawable goes through
 * IconPackManager.get().getPackDrawable by name. getDrawable falls back to the app's bundled
 * resource, so a pack only has to ship the drawables it changes. Nothing is cached, so a colour
 * string that cannot be parsed fails only when its getter runs.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.huyanh.base.dao.BaseTypeface;
import com.ralrefen.openlauncher.R;

import app.resources2.AppContextHolder;
import common.AppUtils;

/**
 * The look of the control center, the notification center and the item popup. A new instance is
 * the default theme (built-in drawables and colours); an icon pack may ship its own as JSON, read
 * with Gson over these defaults (see IconPackManager). Colours are "#AARRGGBB" strings, sizes are
 * dp, drawables are drawable names looked up in the icon pack.
 */
public class ThemeConfig {
    /**
     * These fields are public so the JSON reader can replace any group. A group the pack's JSON
     * leaves out keeps the default instance built here.
     */
    public CC cc = new CC();
    public Notification notification = new Notification();
    public Popup popup_touch = new Popup();

    /** The drawable for defRes: the icon pack's drawable of the same name if it has one, else the app's own. */
    static Drawable getDrawable(int defRes) {
        // The key is the resource's entry name, which is its id name without package or type. A
        // pack therefore overrides an icon by shipping a drawable with that same name.
        Context context = AppContextHolder.getContext();
        Drawable drawable = IconPackManager.get().getPackDrawable(context.getResources().getResourceEntryName(defRes));
        return drawable != null ? drawable : ContextCompat.getDrawable(context, defRes);
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB and a few colour names, and throws
     * IllegalArgumentException otherwise. Nothing in this class catches that exception.
     */
    static int color(String color) {
        return Color.parseColor(color);
    }

    /**
     * Converts with the holder's context on every call, so the context must be set before any px
     * getter runs.
     */
    static int px(float dp) {
        return AppUtils.dpToPx(AppContextHolder.getContext(), dp);
    }

    /**
     * A panel background. background_style 0 is the built-in look (the callers may swap in their
     * bundled drawables), 1 a rounded rectangle in background_color, 2 the pack drawable named
     * background_image. A negative background_corner means the default corner dimension.
     */
    public static class Background {
        /**
         * Because this is a primitive int, it is 0 (the built-in look) when the JSON leaves it
         * out.
         */
        public int background_style;
        public String background_color = "#59000000";
        public String background_image = "";
        /**
         * -1 means use the dimension resource. Any value of 0 or more is taken as dp, so 0 gives
         * square corners.
         */
        public float background_corner = -1;
        /**
         * This is in dp and is converted by getPaddingTop.
         */
        public int padding_top;

        public Background() {
        }

        /**
         * Package-private shortcut that lets the defaults below give each panel its own colour.
         */
        Background(String color) {
            this.background_color = color;
        }

        /** Corner radius in px. */
        public float getBackground_corner() {
            if (background_corner < 0) {
                // getDimension already returns px for the current density, so unlike the branch
                // below no conversion is needed.
                return AppContextHolder.getContext().getResources().getDimension(R.dimen.theme_background_corner);
            }
            return px(background_corner);
        }

        /** Height in px of the spacer above the content, 0 for none. */
        public int getPaddingTop() {
            return px(padding_top);
        }

        public int getColor() {
            return color(background_color);
        }

        /** The pack drawable of a style-2 background, or null. */
        public Drawable getImage() {
            // Looks up background_image whatever the style is. ThemeBackground only calls this for
            // style 2, and a null result there falls back to the colour.
            return IconPackManager.get().getPackDrawable(background_image);
        }
    }

    /** Insets in dp; the getters give px. */
    public static class Padding {
        /**
         * Whole dp values that default to 0. Each getter converts one side on every call.
         */
        public int left, top, right, bottom;

        public int getLeft() {
            return px(left);
        }

        public int getTop() {
            return px(top);
        }

        public int getRight() {
            return px(right);
        }

        public int getBottom() {
            return px(bottom);
        }
    }

    /** A decoration drawn over a control center card, beneath it when under is set. */
    public static class TopItem {
        public boolean under;
        public String drawable = "";
        /**
         * In dp, default 0.
         */
        public int margin;

        public Drawable getDrawable() {
            return IconPackManager.get().getPackDrawable(drawable);
        }

        /** Bottom margin in px. */
        public int getMargin() {
            return px(margin);
        }
    }

    /** Control center. icon_style 0 tints the icons with the colours; other styles keep the drawables' own. */
    public static class CC {
        public int icon_style;
        public String icon_color = "#FFFFFFFF";
        public String icon_color_select = "#FFFFFFFF";
        /** Style and colour of the brightness and volume slider icons. */
        public int icon_style_12;
        public String icon_color_12 = "#FF8E8E93";
        /** Media card text colours; empty keeps the layout's colours. */
        public String mp_title_color = "";
        public String mp_artist_color = "";
        /** Font positions (BaseTypeface.STYLE ordinals) and Typeface styles of the media card text. */
        public int mp_title_typeface = BaseTypeface.STYLE.SF_Pro.ordinal();
        public int mp_title_typeface_ext = Typeface.BOLD;
        public int mp_artist_typeface = BaseTypeface.STYLE.SF_Pro.ordinal();
        public int mp_artist_typeface_ext = Typeface.NORMAL;
        /**
         * There is no default instance, so these stay null unless the pack defines them. Callers
         * must check for null before drawing a decoration.
         */
        public TopItem top_network;
        public TopItem top_mp;
        /**
         * Each panel has its own Background instance, so a pack can change one card without
         * affecting the others. The _select backgrounds start white, while the plain ones start
         * translucent black.
         */
        public Background background_network = new Background("#59000000");
        public Background background_mp = new Background("#59000000");
        public Background background_21 = new Background("#59000000");
        public Background background_brightness = new Background("#59000000");
        public Background background_brightness_select = new Background("#FFFFFFFF");
        public Background background_volume = new Background("#59000000");
        public Background background_volume_select = new Background("#FFFFFFFF");

        /**
         * Same lookup as the outer getDrawable: the pack drawable with the resource's name,
         * otherwise the bundled one.
         */
        public Drawable getIc(int defRes) {
            return getDrawable(defRes);
        }

        public int getIcon_color() {
            return color(icon_color);
        }

        public int getIcon_color_select() {
            return color(icon_color_select);
        }

        public int getIcon_color_12() {
            return color(icon_color_12);
        }

        /**
         * Precondition: mp_title_color has been set. The empty default means keep the layout's
         * colour, and it is not a string this parse can read. The same holds for
         * getMpArtist_color.
         */
        public int getMpTitle_color() {
            return color(mp_title_color);
        }

        public int getMpArtist_color() {
            return color(mp_artist_color);
        }

        public Background getBackground_network() {
            return background_network;
        }

        public Background getBackground_mp() {
            return background_mp;
        }

        public Background getBackground_21() {
            return background_21;
        }

        public Background getBackground_brightness() {
            return background_brightness;
        }

        public Background getBackground_brightness_select() {
            return background_brightness_select;
        }

        public Background getBackground_volume() {
            return background_volume;
        }

        public Background getBackground_volume_select() {
            return background_volume_select;
        }
    }

    /** Notification center and lock screen rows, header and player. */
    public static class Notification {
        /**
         * Each row kind has its own instance, so a pack can restyle one kind of row without
         * touching the others.
         */
        public Background background_item = new Background("#B3F5F5F5");
        public Background background_group = new Background("#B3F5F5F5");
        public Background background_Menu = new Background("#B3DCDCDC");
        public Background background_mp_small = new Background("#B3F5F5F5");
        /** Header text margins in dp. */
        public int header_time_margin_top;
        public int header_date_margin_top;
        /** With header_custom_lock the header's lock icon comes from these pack drawables. */
        public boolean header_custom_lock;
        public String header_icon_lock = "";
        public String header_icon_unlock = "";
        /** Space above and below each row, in dp. */
        public int item_margin_top = 4;
        public int item_margin_bottom = 4;
        public int mp_icon_style;
        public String mp_icon_color = "#FF000000";
        public String mp_sb_background_color = "#33000000";
        public String mp_sb_progress_color = "#FF000000";
        public String mp_sb_thumb_color = "#FF000000";
        public int title_icon_style;
        public String title_icon_color = "#FFFFFFFF";
        public String title_text_color = "#FFFFFFFF";
        public String title_less_text_color = "#B3FFFFFF";
        /** Row typefaces and their Typeface styles. */
        public transient Typeface item_title_typeface = BaseTypeface.getBold();
        /**
         * The Typeface fields are transient, so Gson skips them. A pack's JSON can change only
         * these int styles, while the typefaces come from BaseTypeface when the instance is built.
         */
        public int item_title_typeface_ext = Typeface.BOLD;
        public transient Typeface item_time_typeface = BaseTypeface.getRegular();
        public int item_time_typeface_ext = Typeface.NORMAL;
        public transient Typeface item_des_typeface = BaseTypeface.getRegular();
        public int item_des_typeface_ext = Typeface.NORMAL;

        /** Player icons. */
        public Drawable getIc(int defRes) {
            return getDrawable(defRes);
        }

        /** Lock screen and notification center button icons. */
        public Drawable getIc1(int defRes) {
            return getDrawable(defRes);
        }

        /** The clear button of the title rows. */
        public Drawable getTitleIcDelete(int defRes) {
            return getDrawable(defRes);
        }

        public Background getBackground_item() {
            return background_item;
        }

        public Background getBackground_group() {
            return background_group;
        }

        public Background getBackground_Menu() {
            return background_Menu;
        }

        public Background getBackground_mp_small() {
            return background_mp_small;
        }

        /**
         * Returns the stored dp number without converting to px, unlike getItem_margin_top.
         */
        public int getHeader_time_margin_top() {
            return header_time_margin_top;
        }

        public int getHeader_date_margin_top() {
            return header_date_margin_top;
        }

        /**
         * This lookup runs whether or not header_custom_lock is set; testing the flag is up to the
         * caller.
         */
        public Drawable getHeader_icon_lock() {
            return IconPackManager.get().getPackDrawable(header_icon_lock);
        }

        public Drawable getHeader_icon_unlock() {
            return IconPackManager.get().getPackDrawable(header_icon_unlock);
        }

        /** px */
        public int getItem_margin_top() {
            return px(item_margin_top);
        }

        /** px */
        public int getItem_margin_bottom() {
            return px(item_margin_bottom);
        }

        public int getMp_icon_color() {
            return color(mp_icon_color);
        }

        public int getMp_sb_background_color() {
            return color(mp_sb_background_color);
        }

        public int getMp_sb_progress_color() {
            return color(mp_sb_progress_color);
        }

        public int getMp_sb_thumb_color() {
            return color(mp_sb_thumb_color);
        }

        public int getTitle_icon_color() {
            return color(title_icon_color);
        }

        public int getTitle_text_color() {
            return color(title_text_color);
        }

        public int getTitle_less_text_color() {
            return color(title_less_text_color);
        }
    }

    /** The item popup (long press on an icon). */
    public static class Popup {
        /**
         * A near-opaque light default. padding defaults to 0 on every side.
         */
        public Background background = new Background("#E6F2F2F2");
        public Padding padding = new Padding();

        /**
         * The background for a popup of itemCount rows. A style-2 image comes in the sizes of the
         * bundled popups (3, 6, 8, 10, 12, 14, 16, 18 rows): "<background_image>_<size>".
         */
        public Background getBackground(int itemCount) {
            // Styles 0 and 1, and a style-2 background with no image name, are returned unchanged
            // for every row count.
            if (background.background_style != 2 || TextUtils.isEmpty(background.background_image)) {
                return background;
            }
            // Picks the smallest bundled size that fits itemCount, with 18 covering anything above
            // 16. For example, 5 rows passes 3 and stops at 6, while 17 or 40 rows keep 18. A
            // count of 0 or below stops at 3.
            int size = 18;
            for (int s : new int[]{3, 6, 8, 10, 12, 14, 16}) {
                if (itemCount <= s) {
                    size = s;
                    break;
                }
            }
            // A new Background is built on each call instead of changing the shared one. That
            // keeps the configured name free of a suffix, so the next call does not append a
            // second one. For example, "popup" with 7 rows becomes "popup_8".
            Background sized = new Background(background.background_color);
            sized.background_style = background.background_style;
            sized.background_corner = background.background_corner;
            sized.padding_top = background.padding_top;
            sized.background_image = background.background_image + "_" + size;
            return sized;
        }

        public Padding getPadding() {
            return padding;
        }
    }
}
