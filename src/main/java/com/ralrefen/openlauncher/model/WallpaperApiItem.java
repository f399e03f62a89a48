/*
 * Holds one online wallpaper set as read from the server answer. It has getters and no setters,
 * and keeps its images as pairs of small and large URLs.
 */
package com.ralrefen.openlauncher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One online wallpaper set of launcher_wallpapers.php: a name and its images, each as a small
 * (grid) and a large (applied) URL.
 */
public class WallpaperApiItem implements Serializable {
    private String name;
    /**
     * Starts empty, so an instance built by the default constructor has an empty list rather than
     * null.
     */
    private ArrayList<ListImages> list_images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<ListImages> getList_images() {
        return list_images;
    }

    public static class ListImages implements Serializable {
        private String small;
        private String large;

        public String getSmall() {
            return small;
        }

        public String getLarge() {
            return large;
        }
    }
}
