/*
 * Draws one dot per ViewPager page in a centred row, with the selected page's dot opaque and the
 * rest faint. setViewPager must be called before anything is drawn. It records the current item
 * and registers a listener that updates it and redraws on each selection. onDraw reads the
 * adapter's count on every draw, so pages that are added or removed show up on the next draw.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import common.AppUtils;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot opaque.
 */
public class PagerIndicatorNormal extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public PagerIndicatorNormal(Context context) {
        this(context, null);
    }

    public PagerIndicatorNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * Follows the pager's page changes and redraws; the page count is read on each draw.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        // A pager with a single page, or none, gets no dots at all.
        if (count <= 1) return;
        float radius = AppUtils.dpToPx(getContext(), 3);
        float gap = radius * 4;
        // Centres the row. With 3 pages and a 3 dp radius of 9 px at density 3, the gap is 36 px,
        // so on a 300 px width the centres are at (300 - 72) / 2 = 114, then 150 and 186.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == current ? 255 : 90);
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
