// Stand-in for the ad service (stubs/): this build has no ad service, so no ad ever loads or shows.
package com.huyanh.base.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in native ad view (stubs/: no ad service): stays empty and hidden. */
public class AdsNative extends FrameLayout {
    /** The loaded ad's views; none loads here. */
    public static class NativeAd {
        private final View headline;
        private final View body;

        NativeAd(View headline, View body) {
            this.headline = headline;
            this.body = body;
        }

        public View getHeadlineView() {
            return headline;
        }

        public View getBodyView() {
            return body;
        }
    }

    public NativeAd nativeAd;

    public AdsNative(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public AdsNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setAdID(String id) {
    }

    public void loadAd() {
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
