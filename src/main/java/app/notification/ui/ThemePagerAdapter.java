/*
 * Pages through theme categories, with one ThemeCategoryFragment for each entry in the public
 * themeList, titled by the category name. Each fragment is created the first time its page is
 * needed, given the current click listener and cached by position.
 */
package app.notification.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.ThemeCategoryFragment;

import com.ralrefen.openlauncher.theme.ThemeCategoryItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemePagerAdapter extends FragmentPagerAdapter {

    private OnIndexClickListener listener;

    public ArrayList themeList = new ArrayList();

    /**
     * Maps position to fragment. A cached fragment keeps the listener it had when it was created,
     * so setListener affects only fragments built later.
     */
    private HashMap fragments = new HashMap();

    public ThemePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is keyed only by position, so after themeList is reordered a page still
        // returns the fragment built for the entry that used to be there.
        if (fragments.containsKey(position)) {
            return (ThemeCategoryFragment) fragments.get(position);
        }
        ThemeCategoryFragment fragment = ThemeCategoryFragment.newInstance((ThemeCategoryItem) themeList.get(position));
        fragment.setListener(listener);
        fragments.put(position, fragment);
        return fragment;
    }

    public void setListener(OnIndexClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return themeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((ThemeCategoryItem) themeList.get(position)).getName();
    }

}
