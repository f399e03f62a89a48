/*
 * Holds a tab name and its widget entries, using the theme entry type for each widget.
 */
package com.ralrefen.openlauncher.theme;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tab of the widget themes (launcher_widgets.php). Its entries have the shape of a theme
 * (id, name, thumbnail), so a tap opens the same detail screen.
 */
public class WidgetCategory implements Serializable {
    private String name;
    /**
     * This starts empty, so a tab without widgets yields an empty list instead of null. The getter
     * returns this list itself.
     */
    private ArrayList<ThemeCategoryItem.ThemeChildItem> list_widgets = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<ThemeCategoryItem.ThemeChildItem> getList_widgets() {
        return list_widgets;
    }
}
