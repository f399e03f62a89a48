// Stand-in for the ad service (stubs/): this build has no ad service, so no ad ever loads or shows.
package com.huyanh.base.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.AdsBannerListener;

/** Stand-in banner ad view (stubs/: no ad service): empty; every load reports failure. */
public class AdsBanner extends FrameLayout {
    private AdsBannerListener listener;

    public AdsBanner(Context context) {
        super(context);
    }

    public AdsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdsBannerListener(AdsBannerListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) listener.onAdFailed();
    }

    public void destroy() {
        removeAllViews();
    }
}
