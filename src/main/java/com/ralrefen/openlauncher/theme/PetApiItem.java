/*
 * A plain data holder with private fields and getters but no setters, so its values are filled in
 * by reflection from the server answer. It is Serializable, and its list is an ArrayList, which is
 * Serializable too.
 */
package com.ralrefen.openlauncher.theme;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item of launcher_items.php: a downloadable extra shown by ThemeDetailActivity with its
 * screenshots and a download link.
 */
public class PetApiItem implements Serializable {
    private String name;
    private String icon;
    private String desc;
    private String link_dl;
    /**
     * This starts as an empty list rather than null, so getScreenshot gives an empty list unless
     * the reader replaces it. The getter hands out this same list.
     */
    private ArrayList<String> screenshot = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink_dl() {
        return link_dl;
    }

    public List<String> getScreenshot() {
        return screenshot;
    }
}
