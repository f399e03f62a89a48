/*
 * Reuses the parent's dot drawing unchanged and adds only the inflation constructor, so the type
 * can be named in layouts.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page dots of the weather screens: the same dots as PagerIndicatorNormal.
 */
public class PagerIndicatorWeather extends PagerIndicatorNormal {

    public PagerIndicatorWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
