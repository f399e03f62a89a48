/*
 * Shows a dimmed overlay over the panel, with an icon and a text placed from pixel values the
 * caller passes. The view starts hidden. show stores the callback, sizes and offsets the icon,
 * places the text just below it and fades the overlay in. Any tap on the overlay runs dismiss,
 * which hides it and calls the callback at most once per show.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.launcher.view.TutorialCallback;
import common.AppUtils;

/**
 * A one-time hint laid over a panel: it dims the panel, puts an icon at a given place and a text
 * under it. A tap anywhere hides it and tells the callback. Callers decide with
 * AppSettings.shouldShowTutorial(id) whether to show it.
 */
public class TutorialView extends FrameLayout {
    private final ImageView icon;
    private final TextView text;
    private TutorialCallback callback;

    public TutorialView(Context context) {
        this(context, null);
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(150, 0, 0, 0));
        setVisibility(GONE);
        icon = new ImageView(context);
        // The icon starts at 0 by 0; show replaces these params with the caller's size and
        // position.
        addView(icon, new LayoutParams(0, 0));
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the hint.
     *
     * @param size     icon width and height in px
     * @param position icon left and top in px, in this view's coordinates
     * @param id       the tutorial id the caller checked
     */
    public void show(Drawable drawable, String message, String id, int[] size, int[] position, TutorialCallback callback) {
        this.callback = callback;
        icon.setImageDrawable(drawable);
        LayoutParams iconLp = new LayoutParams(size[0], size[1]);
        iconLp.leftMargin = position[0];
        iconLp.topMargin = position[1];
        icon.setLayoutParams(iconLp);
        text.setText(message);
        LayoutParams textLp = (LayoutParams) text.getLayoutParams();
        // The text starts 12 dp below the icon's bottom. An icon at top 400 px and 120 px tall, at
        // density 2, puts the text at 400 + 120 + 24 = 544 px.
        textLp.topMargin = position[1] + size[1] + AppUtils.dpToPx(getContext(), 12);
        int side = AppUtils.dpToPx(getContext(), 24);
        textLp.leftMargin = side;
        textLp.rightMargin = side;
        text.setLayoutParams(textLp);
        // The overlay starts fully transparent so the alpha animation fades it in. Setting a null
        // listener drops any listener left on the view's reused animator.
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setListener(null).start();
    }

    private void dismiss() {
        setVisibility(GONE);
        if (callback != null) {
            // The callback is cleared before it runs, so a repeated tap does not call it twice,
            // and a show started from inside onDismiss keeps its new callback.
            TutorialCallback c = callback;
            callback = null;
            c.onDismiss();
        }
    }
}
