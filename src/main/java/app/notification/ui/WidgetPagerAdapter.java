/*
 * Supplies the pages of a ViewPager, one new WidgetPreviewFragment per index, given either a
 * provider info or a clock item depending on the range the index falls in. Callers fill the lists
 * returned by the getters and then notify the adapter.
 */
package app.notification.ui;

import android.appwidget.AppWidgetProviderInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.fragment.WidgetPreviewFragment;
import launcher.popup.WallpaperModel;

/**
 * Pages of the widget chooser's preview pager: the provider pages first, then the built-in clock
 * pages. The chooser fills one of the two lists, so a page index is an index into that list.
 */
public class WidgetPagerAdapter extends FragmentStatePagerAdapter {
    private final List<AppWidgetProviderInfo> widgetProviders = new ArrayList<>();
    private final List<WallpaperModel.WidgetItem> clockItems = new ArrayList<>();

    public WidgetPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the other pages are held at most in the started
        // state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public List<AppWidgetProviderInfo> getWidgetProviders() {
        return widgetProviders;
    }

    public List<WallpaperModel.WidgetItem> getClockItems() {
        return clockItems;
    }

    @Override
    public int getCount() {
        return widgetProviders.size() + clockItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        WidgetPreviewFragment fragment = new WidgetPreviewFragment();
        // With 2 providers and 3 clock items there are 5 pages, and position 3 gets clock item 3 -
        // 2 = 1.
        if (position < widgetProviders.size()) {
            fragment.setProviderInfo(widgetProviders.get(position));
        } else {
            fragment.setItem(clockItems.get(position - widgetProviders.size()));
        }
        return fragment;
    }
}
