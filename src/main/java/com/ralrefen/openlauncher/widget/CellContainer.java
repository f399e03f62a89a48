/*
 * A grid layout for a desktop or dock page that keeps each child's cell and span in its
 * LayoutParams. addCell and findFreeCell look for room with isFree, which tests for overlap with
 * every child's area. onMeasure sizes children to whole cells, and onLayout centres them.
 * refreshCells repacks one-cell icons around larger views and stores their new positions.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.List;

import app.launcher.view.AppIconView;

import launcher.popup.AppLockManager;

/**
 * One page of the desktop or the dock: a grid of columns x rows cells. Each child covers the cells
 * its LayoutParams name (cellX, cellY, spanX, spanY).
 */
public class CellContainer extends ViewGroup {
    private final int columns;
    private final int rows;

    public CellContainer(Context context, int columns, int rows) {
        super(context);
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * A new list on each call, so callers may remove views while looping over it.
     */
    public List<View> getAllCells() {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) views.add(getChildAt(i));
        return views;
    }

    /**
     * Places the view at the item's cell when it is free, otherwise at the first free cells that
     * fit its span. Returns false, adding nothing, when the page has no room.
     */
    public boolean addCell(View view, Item item, int spanX, int spanY) {
        // The item's saved cell wins when it is free; the item is then updated to the cell
        // actually used, and storing it is left to the caller.
        int[] cell = null;
        if (item != null && isFree(item.getX(), item.getY(), spanX, spanY)) {
            cell = new int[]{item.getX(), item.getY()};
        }
        if (cell == null) cell = findFreeCell(spanX, spanY);
        if (cell == null) return false;
        if (item != null) {
            item.setX(cell[0]);
            item.setY(cell[1]);
        }
        addView(view, new LayoutParams(cell[0], cell[1], spanX, spanY));
        return true;
    }

    /** The top-left cell of the first free area of spanX x spanY, in reading order, or null. */
    public int[] findFreeCell(int spanX, int spanY) {
        // The loop bounds stop where the span would overflow: a 2 x 2 span in a 4 x 5 grid tries y
        // 0 to 3 and x 0 to 2.
        for (int y = 0; y + spanY <= rows; y++) {
            for (int x = 0; x + spanX <= columns; x++) {
                if (isFree(x, y, spanX, spanY)) return new int[]{x, y};
            }
        }
        return null;
    }

    private boolean isFree(int x, int y, int spanX, int spanY) {
        // Negative or overflowing areas count as taken, so a saved cell that no longer fits falls
        // back to findFreeCell.
        if (x < 0 || y < 0 || x + spanX > columns || y + spanY > rows) return false;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            // A half-open overlap test: a child at (1,1) spanning 2 x 1 covers x 1..2 on row 1, so
            // an area at (2,0) spanning 1 x 2 collides with it.
            if (x < lp.cellX + lp.spanX && lp.cellX < x + spanX && y < lp.cellY + lp.spanY && lp.cellY < y + spanY) {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the gaps left by removed icons: the single-cell views move, in reading order, to the
     * first free cells; their items keep the new cell and the page number, and are stored.
     */
    public void refreshCells(int page) {
        List<View> cells = getAllCells();
        List<View> icons = new ArrayList<>();
        for (View v : cells) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (lp.spanX == 1 && lp.spanY == 1) icons.add(v);
        }
        // Sorted by row, then by column, so icons keep their reading order after repacking.
        icons.sort((a, b) -> {
            LayoutParams la = (LayoutParams) a.getLayoutParams();
            LayoutParams lb = (LayoutParams) b.getLayoutParams();
            return la.cellY != lb.cellY ? la.cellY - lb.cellY : la.cellX - lb.cellX;
        });
        // All icons leave first, so their old cells are free when the first one is placed again;
        // multi-cell views stay put and the icons flow around them.
        for (View v : icons) removeView(v);
        for (View v : icons) {
            int[] cell = findFreeCell(1, 1);
            if (cell == null) break;
            addView(v, new LayoutParams(cell[0], cell[1], 1, 1));
            if (v instanceof AppIconView && ((AppIconView) v).getItem() != null) {
                Item item = ((AppIconView) v).getItem();
                item.setX(cell[0]);
                item.setY(cell[1]);
                item.setPage(page);
                AppLockManager.getInstance().updateItem(item, 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Integer division: 1080 px over 5 columns gives 216 px cells, and any remainder stays
        // unused at the right or bottom.
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth * lp.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight * lp.spanY, MeasureSpec.EXACTLY));
        }
    }

    /** Each child is centred in its cells (an icon view keeps its own measured size). */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The offset is half the spare room in the child's cells: a 180 px child in one 216 px
            // cell starts 18 px in.
            int left = lp.cellX * cellWidth + (cellWidth * lp.spanX - child.getMeasuredWidth()) / 2;
            int top = lp.cellY * cellHeight + (cellHeight * lp.spanY - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted, since measuring, layout and isFree all cast
        // to it.
        return p instanceof LayoutParams;
    }

    /** The cell a child covers. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int cellX, cellY, spanX, spanY;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // MATCH_PARENT is nominal; the child's size comes from the spans in onMeasure.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }
    }
}
