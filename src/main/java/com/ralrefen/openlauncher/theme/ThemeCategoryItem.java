/*
 * A category owns its ThemeChildItem entries: the name labels the tab and the children fill its
 * list. Both classes are Serializable, so a category and its themes serialize together.
 */
package com.ralrefen.openlauncher.theme;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tab of the theme list (launcher_themes.php): a category name and its themes.
 */
public class ThemeCategoryItem implements Serializable {
    private String name;
    private ArrayList<ThemeChildItem> list_themes = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<ThemeChildItem> getList_themes() {
        return list_themes;
    }

    /** One theme of a category; its id is the one detail_launcher_themes.php takes. */
    public static class ThemeChildItem implements Serializable {
        /**
         * Because id is a primitive, it reads 0 when the answer has no id.
         */
        private int id;
        private String name;
        private String thumb_v2;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb_v2() {
            return thumb_v2;
        }
    }
}
