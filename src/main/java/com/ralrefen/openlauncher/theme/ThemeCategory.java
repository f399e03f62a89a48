/*
 * The outer class has no state and only groups a nested shape. Fields are private with getters and
 * no setters, so Gson fills them by reflection and the rest of the app can only read them.
 */
package com.ralrefen.openlauncher.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Shapes of the theme server's answers that are read with Gson.
 */
public class ThemeCategory {

    /**
     * One theme as detail_launcher_themes.php returns it: name, icon URL, description, the
     * package that installs it and its screenshot URLs.
     */
    public static class ThemeDetail {
        private String name;
        private String icon;
        private String desc;
        private String packageName;
        /**
         * This starts empty, so callers can loop over the thumbnails without a null check when the
         * answer leaves the field out.
         */
        private List<String> list_thumb = new ArrayList<>();

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }

        public String getPackageName() {
            return packageName;
        }

        public List<String> getList_thumb() {
            return list_thumb;
        }
    }
}
