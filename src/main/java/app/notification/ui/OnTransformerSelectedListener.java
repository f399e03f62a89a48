/*
 * Hands over the chosen ViewPager.PageTransformer itself rather than an index, so the listener can
 * apply it to a pager directly.
 */
package app.notification.ui;

import androidx.viewpager.widget.ViewPager;

/** Told which page transition was picked in a TransformerListAdapter. */
public interface OnTransformerSelectedListener {
    void onTransformerSelected(ViewPager.PageTransformer transformer);
}
