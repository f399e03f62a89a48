/*
 * An AppIconView at half the configured icon size. It measures itself from that size alone and
 * drops any label it is given.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.launcher.view.AppIconView;
import launcher.popup.AppSettings;

/**
 * A small icon without a label, for the app tiles of the app library's groups.
 */
public class AppItemViewTiny extends AppIconView {

    public AppItemViewTiny(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Half the icon size from AppSettings, read once when the view is built.
        setIconSize(AppSettings.getInstance().getIconSize() / 2f);
    }

    /** The label's room stays under the icon (AppIconView centres the icon above it) but no text is drawn. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the parent cannot stretch or shrink this view. For
        // example, an icon size of 96 gives 48 wide and 48 plus the label height tall.
        setMeasuredDimension((int) getIconSize(), (int) getIconSize() + AppSettings.getInstance().getLabelHeight());
    }

    @Override
    public void setLabel(String label) {
        // Whatever label callers set, AppIconView receives null instead.
        super.setLabel(null);
    }
}
