/*
 * Reuses ThemeActivity's download and error handling and changes only the title, the list path and
 * the adapter. The JSON becomes WidgetCategory objects, and each category becomes one
 * WidgetCategoryFragment tab named after the category. Each fragment gets the parent's
 * detailOpener, so a tapped widget theme opens ThemeDetailActivity with its id.
 */
package com.ralrefen.openlauncher.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import app.fragment.WidgetCategoryFragment;

import com.google.gson.Gson;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.theme.WidgetCategory;

import java.util.Arrays;
import java.util.List;

/**
 * The widget themes: ThemeActivity with the categories of launcher_widgets.php, each a
 * WidgetCategoryFragment. A tapped widget theme opens its detail like a theme.
 */
public class WidgetsThemeActivity extends ThemeActivity {

    @Override
    protected int getTitleRes() {
        return R.string.themes_title_widgets;
    }

    @Override
    protected String getListPath() {
        return "/launcher_widgets.php";
    }

    @Override
    protected PagerAdapter createAdapter(String json) {
        // A parse failure here throws back into ThemeActivity.load, which shows the error message
        // instead of tabs.
        List<WidgetCategory> categories = Arrays.asList(new Gson().fromJson(json, WidgetCategory[].class));
        // The anonymous adapter captures categories, whose size fixes the page count. Only the
        // visible page's fragment is resumed.
        return new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter keeps the fragments it has made in the fragment manager, so
                // getItem runs only for a position that has no fragment yet.
                WidgetCategoryFragment fragment = WidgetCategoryFragment.newInstance(categories.get(position));
                fragment.setListener(detailOpener);
                return fragment;
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        };
    }
}
