/*
 * A home screen pager whose pages are CellContainers held in the pages list, which the adapter
 * serves directly. Items go through addItem or addItemToPage to place, which builds the view
 * through Home, puts it in a free cell and stores the item's page and position. Touch handling
 * sits in front of the pager: onInterceptTouchEvent watches for a horizontal drag past the first
 * or last page and for a pull down. Once edgeDrag is set, onTouchEvent passes the drag to
 * GestureHelper instead of paging.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;

import anim.GestureHelper;
import app.launcher.view.AppIconView;
import app.resources2.AppContextHolder;
import launcher.popup.AppLockManager;
import launcher.popup.AppPackageList;
import launcher.popup.AppSettings;

/**
 * The home pages: a ViewPager of CellContainers. A drag right on the first page pulls in the
 * slide menu, a drag left on the last page pulls in the app library, a pull down opens the search.
 */
public class Desktop extends ViewPager {
    private final ArrayList<CellContainer> pages = new ArrayList<>();
    private boolean swipeEnable = true;
    /**
     * Where the current gesture's ACTION_DOWN landed; all drag distances are measured from here.
     */
    private float downX, downY;
    // 1: dragging the slide menu in, 2: dragging the app library in, 0: none
    private int edgeDrag;

    public Desktop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                CellContainer page = pages.get(position);
                // Pages stay attached while inside the offscreen limit, so a page that already has
                // a parent is not added twice.
                if (page.getParent() == null) container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                int i = pages.indexOf(object);
                // POSITION_NONE makes notifyDataSetChanged drop a page that has left the list; the
                // other pages keep their index.
                return i < 0 ? POSITION_NONE : i;
            }
        });
        // Keeps up to three pages on each side of the current one attached.
        setOffscreenPageLimit(3);
    }

    /** Columns of a page: as many desktop cells as fit the short side. */
    public static int getColumns() {
        // Integer division rounds down: a 1080 px short side with 20 px margins and 200 px cells
        // gives 1040 / 200 = 5 columns.
        return (AppContextHolder.getInstance().getScreenShortSide() - AppSettings.getInstance().getDesktopMargin() * 2) / AppSettings.getInstance().getCellWidth();
    }

    /** Rows of a page: as many desktop cells as fit three quarters of the long side. */
    public static int getRows() {
        // For example, a 2400 px long side gives 1800 px, which at 100 px per cell makes 18 rows.
        return AppContextHolder.getInstance().getScreenLongSide() * 3 / 4 / AppSettings.getInstance().getCellHeight();
    }

    public ArrayList<CellContainer> getPages() {
        return pages;
    }

    public CellContainer getCurrentPage() {
        // An empty desktop gets its first page here, and the index is clamped in case the pager
        // still points past a removed page.
        if (pages.isEmpty()) addPage();
        return pages.get(Math.min(getCurrentItem(), pages.size() - 1));
    }

    private CellContainer addPage() {
        CellContainer page = new CellContainer(getContext(), getColumns(), getRows());
        // A long press on an empty place of the page starts editing the home screen.
        page.setOnLongClickListener(v -> {
            if (Home.instance != null) Home.instance.enterEditMode();
            return true;
        });
        pages.add(page);
        // Tells the pager that the count changed, so it can show the new page.
        getAdapter().notifyDataSetChanged();
        return page;
    }

    /** Removes every page (before the desktop is built again). */
    public void clear() {
        pages.clear();
        // Detaches the page views from the pager as well as dropping them from the list.
        removeAllViews();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Puts the item on the first page with room for it (a new page when all are full) and stores
     * its page and cell.
     */
    public void addItem(Item item) {
        // Pages are tried in order, so an item lands on the earliest page with room.
        for (int i = 0; i < pages.size(); i++) {
            if (place(item, i)) return;
        }
        addPage();
        place(item, pages.size() - 1);
    }

    /** Puts the item on the given page (adding pages up to it), or on the first page with room. */
    public void addItemToPage(Item item, int page) {
        while (pages.size() <= page) addPage();
        // A full target page falls back to the first page with room, and a new page is added when
        // none has any.
        if (!place(item, page)) addItem(item);
    }

    private boolean place(Item item, int page) {
        View view = Home.instance != null ? Home.instance.createItemView(item) : null;
        if (view == null) return true;
        // Only widgets use their own spans, at least 1 x 1; every other item takes one cell.
        int spanX = isWidget(item) ? Math.max(1, item.spanX) : 1;
        int spanY = isWidget(item) ? Math.max(1, item.spanY) : 1;
        // On a full page nothing is stored, and the caller tries elsewhere.
        if (!pages.get(page).addCell(view, item, spanX, spanY)) return false;
        item.setPage(page);
        item.setItemPosition(AppPackageList.ItemPosition.Desktop);
        AppLockManager.getInstance().updateItem(item, 0);
        return true;
    }

    private static boolean isWidget(Item item) {
        return item.getType() == Item.Type.WIDGET || item.getType() == Item.Type.WGC;
    }

    /** Removes the icon views of this item (same id) from every page. */
    public void removeItem(Item item) {
        for (CellContainer page : pages) {
            for (View v : page.getAllCells()) {
                // Matched by item id; getAllCells returns a copy, so removing views inside the
                // loop is allowed.
                if (v instanceof AppIconView && ((AppIconView) v).getItem() != null && item.getId().equals(((AppIconView) v).getItem().getId())) {
                    page.removeView(v);
                }
            }
        }
    }

    /** Removes the container of this widget (same widget id) from every page. */
    public void removeWidget(Item item) {
        for (CellContainer page : pages) {
            for (View v : page.getAllCells()) {
                // Widgets are matched on intValue and type rather than on id.
                if (v instanceof WidgetContainer && ((WidgetContainer) v).getItem().intValue == item.intValue
                        && ((WidgetContainer) v).getItem().getType() == item.getType()) {
                    page.removeView(v);
                }
            }
        }
    }

    /** Drops empty pages after the first and lays the pages out again. */
    public void updateLayout() {
        // The loop runs backwards so removals don't shift the indices still to be checked, and
        // stops above 0 so the first page always stays.
        for (int i = pages.size() - 1; i > 0; i--) {
            if (pages.get(i).getChildCount() == 0) pages.remove(i);
        }
        getAdapter().notifyDataSetChanged();
        for (CellContainer page : pages) page.requestLayout();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }

    /**
     * Closes the slide menu and the app library and shows the first page. False while the desktop
     * is not built yet.
     */
    public boolean goToDesktop() {
        if (pages.isEmpty() || Home.instance == null) return false;
        Home.instance.showSlideMenu(false);
        Home.instance.showAppLibrary(false);
        setCurrentItem(0, true);
        return true;
    }

    /** The screen came on: redraw the current page's icons. */
    public void onScreenOn() {
        if (pages.isEmpty()) return;
        for (View v : getCurrentPage().getAllCells()) v.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swipes disabled the pager never intercepts, and onTouchEvent below also refuses the
        // events.
        if (!swipeEnable) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Each gesture starts as neither edge drag.
            edgeDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && edgeDrag == 0) {
            float dx = ev.getX() - downX;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // A drag counts as horizontal once it is past the touch slop and wider than it is
            // tall; with a single page both edges apply and the direction decides.
            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                if (dx > 0 && getCurrentItem() == 0) edgeDrag = 1;
                else if (dx < 0 && getCurrentItem() == pages.size() - 1) edgeDrag = 2;
                if (edgeDrag != 0) return true;
            } else if (ev.getY() - downY > slop * 3 && Math.abs(ev.getY() - downY) > Math.abs(dx) * 2 && Home.instance != null
                    && Home.instance.binding.searchPage.getVisibility() != VISIBLE) {
                // A pull down opens the search page.
                Home.instance.binding.searchPage.open();
                // The pull needs more than three slops of downward travel and twice as much
                // vertical as horizontal movement; the pager does not take this gesture.
                return false;
            }
        }
        // Once edgeDrag is set, every later event is intercepted, so onTouchEvent receives the
        // rest of the gesture.
        return edgeDrag != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an edge drag this is an ordinary pager swipe, and only when swipes are enabled.
        if (edgeDrag == 0) return swipeEnable && super.onTouchEvent(ev);
        float delta = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The drag is clamped to its pull direction: the slide menu follows only rightward
                // travel, the library only leftward travel.
                if (edgeDrag == 1) GestureHelper.moveSlideMenuHome(Math.max(0, delta));
                else GestureHelper.moveHome(Math.min(0, delta));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Home.instance != null) {
                    // A drag past a third of the width opens the page, a shorter one springs back.
                    boolean open = Math.abs(delta) > getWidth() / 3f;
                    // On a 1080 px wide desktop, a release more than 360 px from the start opens
                    // the page.
                    if (edgeDrag == 1) Home.instance.showSlideMenu(open);
                    else Home.instance.showAppLibrary(open);
                }
                // Reset so the next gesture starts as normal paging.
                edgeDrag = 0;
                break;
        }
        // Every event of an edge drag is consumed.
        return true;
    }
}
