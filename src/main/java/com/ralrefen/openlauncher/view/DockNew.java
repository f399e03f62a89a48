/*
 * A frame that creates and owns one CellContainer filling the whole dock. Adding, removing and
 * relayout all go through that single page, which getCurrentPage exposes to callers.
 */
package com.ralrefen.openlauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.CellContainer;

import app.launcher.view.AppIconView;

/**
 * The dock under the desktop: one row of app icons in a single CellContainer, its direct child.
 */
public class DockNew extends FrameLayout {
    public static final int COLUMNS = 4;
    private final CellContainer page;

    public DockNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // COLUMNS by 1 cells, so the dock holds at most four single-cell items.
        page = new CellContainer(context, COLUMNS, 1);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CellContainer getCurrentPage() {
        return page;
    }

    /** Adds an icon view in the first free cell; false when the dock is full. */
    public boolean addItemView(View view, Item item) {
        return page.addCell(view, item, 1, 1);
    }

    public void removeItem(Item item) {
        for (View v : page.getAllCells()) {
            // Matches by item id rather than by view, so every AppIconView whose item has that id
            // is removed. Views with no item, and views that are not AppIconView, are skipped.
            // item and its id must not be null.
            if (v instanceof AppIconView && ((AppIconView) v).getItem() != null && item.getId().equals(((AppIconView) v).getItem().getId())) {
                page.removeView(v);
            }
        }
    }

    public void updateLayout() {
        page.requestLayout();
    }
}
