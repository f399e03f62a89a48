/*
 * An AppCompatImageView subclass that adds nothing but passes each of the three standard view
 * constructors through, so that layouts can name it.
 */
package com.huyanh.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The app's ImageView, kept as its own type for the layouts. */
public class ImageViewExt extends AppCompatImageView {
    public ImageViewExt(Context context) {
        super(context);
    }

    public ImageViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
