/*
 * Shows the image URLs from the intent full screen in a black ViewPager built in code. The adapter
 * makes one ImageView per page on demand, loads it through Glide with a placeholder, and a tap on
 * any image closes the activity.
 */
package com.ralrefen.openlauncher.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.huyanh.base.BaseAdsActivity;
import com.ralrefen.openlauncher.R;

/**
 * Full-screen screenshots to swipe through: extra "list" (image URLs), opened at "position".
 */
public class ImageSliderActivity extends BaseAdsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] urls = getIntent().getStringArrayExtra("list");
        // With no images there is nothing to show, so the activity closes at once.
        if (urls == null || urls.length == 0) {
            finish();
            return;
        }
        ViewPager pager = new ViewPager(this);
        // A fixed id lets the ViewPager save and restore its current page.
        pager.setId(R.id.image_slider_pager);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are made on demand; the ImageView itself is the page key, which
                // isViewFromObject compares by identity.
                ImageView image = new ImageView(ImageSliderActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                Glide.with(ImageSliderActivity.this).load(urls[position])
                        .placeholder(R.drawable.default_android_preview).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        setContentView(pager);
        // The start page is set after the adapter so the index refers to real pages, and without a
        // smooth scroll, so the slider opens directly on it.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }
}
