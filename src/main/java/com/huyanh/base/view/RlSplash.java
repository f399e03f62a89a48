/*
 * A RelativeLayout subclass with only the code and XML constructors, so it can be created in code
 * or named in a layout.
 */
package com.huyanh.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The splash layout's container, kept as its own type for the layouts. */
public class RlSplash extends RelativeLayout {
    public RlSplash(Context context) {
        super(context);
    }

    public RlSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
