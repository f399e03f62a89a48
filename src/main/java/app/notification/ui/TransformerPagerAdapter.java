/*
 * Inflates both sample pages once, in the constructor, and gives ViewPager the same two views
 * every time. instantiateItem adds a page to the container and destroyItem removes it. Because the
 * views are reused, a page must be removed before it can be added again, which ViewPager does
 * through destroyItem. getFirstPage and getSecondPage expose the same views, so the caller can
 * apply a transformer to them directly.
 */
package app.notification.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrefen.openlauncher.R;

/**
 * The two sample pages SettingsTransformer drags back and forth to show a transition. Both are
 * built at once, so getFirstPage/getSecondPage are never null.
 */
public class TransformerPagerAdapter extends PagerAdapter {
    private final View firstPage;
    private final View secondPage;

    public TransformerPagerAdapter(Context context) {
        // The page labels are "1" and "2", each with its own background color.
        firstPage = page(context, "1", Color.rgb(0, 122, 255));
        secondPage = page(context, "2", Color.rgb(255, 149, 0));
    }

    private static View page(Context context, String label, int color) {
        // The page is inflated without a parent, because it is added to the pager only later, in
        // instantiateItem.
        View view = LayoutInflater.from(context).inflate(R.layout.themes_transformer_page, null, false);
        TextView text = view.findViewById(R.id.transformer_page_label);
        text.setText(label);
        text.setBackgroundColor(color);
        return view;
    }

    public View getFirstPage() {
        return firstPage;
    }

    public View getSecondPage() {
        return secondPage;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 gets the second page, which matches a count of 2.
        View view = position == 0 ? firstPage : secondPage;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page views serve as their own keys, so a view matches only itself.
        return view == object;
    }
}
