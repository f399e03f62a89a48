/*
 * Gives every notification row except the first the same top and bottom offset. The values come
 * either from the two-int constructor (a theme's margins) or default to 2 dp in the Context
 * constructor.
 */
package launcher.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.AppUtils;

/**
 * Vertical spacing around notification rows: a theme gives its own top/bottom margins, otherwise
 * 2 dp above and below.
 */
public class NotificationItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;

    /**
     * The values are pixels and are written into the offsets unchanged.
     */
    public NotificationItemDecoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public NotificationItemDecoration(Context context) {
        this(AppUtils.dpToPx(context, 2), AppUtils.dpToPx(context, 2));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The header row (position 0) keeps its own spacing.
        if (parent.getChildAdapterPosition(view) == 0) {
            // Returning early leaves outRect at zero, because RecyclerView clears it before each
            // call.
            return;
        }
        outRect.top = top;
        // Both sides are applied, so neighbouring rows end up 4 dp apart with the 2 dp default.
        outRect.bottom = bottom;
    }
}
