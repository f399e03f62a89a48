/*
 * Holds the slide menu's widgets as a vertical stack of WidgetContainer views, which Home.instance
 * builds from stored items. addClockWidget builds a clock item, stores it through AppLockManager
 * as visible in the SlideMenu position, and then inserts it at the top through addItem.
 * removeWidget takes containers out again by matching type and intValue.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.List;

import launcher.popup.AppLockManager;
import launcher.popup.AppPackageList;
import launcher.popup.AppSettings;
import launcher.popup.WallpaperModel;

/**
 * The slide menu's column of widgets, one WidgetContainer per stored SlideMenu item.
 */
public class SMChild extends LinearLayout {

    public SMChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public List<View> getAllCells() {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) views.add(getChildAt(i));
        return views;
    }

    /** Adds the widget of a stored item at index (0 = top). */
    public void addItem(Item item, int index) {
        // Nothing is added while Home.instance is null, or when it builds no container for the
        // item.
        if (Home.instance == null) return;
        WidgetContainer container = Home.instance.createWidgetContainer(item);
        if (container == null) return;
        // Height is a whole number of cells: spanY 2 with a 100 px cell gives 200 px, and a spanY
        // of 0 or less still gets one cell.
        int height = AppSettings.getInstance().getCellHeight() * Math.max(1, item.spanY);
        // An index past the end is clamped, so the container is appended instead of an exception
        // being thrown.
        addView(container, Math.min(index, getChildCount()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /** Stores a new clock widget in the slide menu and shows it on top. */
    public void addClockWidget(WallpaperModel.WidgetItem widgetItem) {
        Item item = new Item(Item.Type.WGC);
        item.intValue = widgetItem.ordinal();
        item.spanX = 4;
        item.spanY = 2;
        item.setItemPosition(AppPackageList.ItemPosition.SlideMenu);
        AppLockManager.getInstance().updateItem(item, AppPackageList.ItemStatus.Visible.ordinal());
        addItem(item, 0);
    }

    /** Removes the container of the widget with the item's widget id (intValue). */
    public void removeWidget(Item item) {
        for (View v : getAllCells()) {
            // Every matching container is removed, not only the first. getAllCells returns a new
            // list, so removing views inside the loop does not disturb the iteration.
            if (v instanceof WidgetContainer && ((WidgetContainer) v).getItem().intValue == item.intValue
                    && ((WidgetContainer) v).getItem().getType() == item.getType()) {
                removeView(v);
            }
        }
    }
}
