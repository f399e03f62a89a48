/*
 * Fills the width its parent offers and takes its height from AppPrefs, which is the last saved
 * status bar height or the system's own.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import common.AppPrefs;

/** An empty view as tall as the status bar, so content below starts under it. */
public class StatusBarEmpty extends View {
    public StatusBarEmpty(Context context) {
        super(context);
    }

    public StatusBarEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is not consulted, so a height given in the layout has no effect.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                AppPrefs.getInstance().getStatusBarHeight());
    }
}
