/*
 * Builds its content in code: a ScrollView fills the frame and wraps an SMChild that matches the
 * width and grows with its widgets, so a tall stack scrolls. The SMChild is created once here, and
 * callers add and remove widgets on it through getSmChild.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * The widget page left of the desktop. It rests one width to the left (closed); a translationX of
 * 0 means open. Its content is a scrolling SMChild.
 */
public class SlideMenu extends FrameLayout {
    private final SMChild smChild;

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        smChild = new SMChild(context, null);
        scrollView.addView(smChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SMChild getSmChild() {
        return smChild;
    }
}
