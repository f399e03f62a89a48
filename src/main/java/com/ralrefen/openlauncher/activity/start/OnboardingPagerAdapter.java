/*
 * Supplies the five onboarding pages to a view pager and keeps a reference to each page once it
 * exists, so the activity can reach it later. setListener updates every page already known, and
 * instantiateItem hands the listener to each page as it is created or restored, so the two calls
 * may come in either order.
 */
package com.ralrefen.openlauncher.activity.start;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The five onboarding pages: home screen, lock screen, notification center, control center and
 * widgets. Every page's Next button reports to the one listener; the activity decides whether
 * that pages on or ends onboarding.
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    public interface OnNextListener {
        void onNextClicked();
    }

    private static final int PAGE_COUNT = 5;

    /**
     * Filled in by instantiateItem; an entry stays null until its page has been created or
     * restored.
     */
    private final OnboardingPageFragment[] pages = new OnboardingPageFragment[PAGE_COUNT];
    private OnNextListener listener;

    public OnboardingPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the others are held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setListener(OnNextListener listener) {
        this.listener = listener;
        for (OnboardingPageFragment page : pages) {
            if (page != null) page.setListener(listener);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment manager holds no fragment for this position, so restored
        // pages skip it.
        return OnboardingPageFragment.newInstance(position);
    }

    /** Also hands the listener to pages the fragment manager restored after a recreation. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OnboardingPageFragment page = (OnboardingPageFragment) super.instantiateItem(container, position);
        page.setListener(listener);
        pages[position] = page;
        return page;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /** Replays the entrance of the page that has just been selected. */
    public void refreshPage(int position) {
        if (position >= 0 && position < PAGE_COUNT && pages[position] != null) {
            pages[position].refresh();
        }
    }
}
