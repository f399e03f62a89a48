/*
 * Adds an 8 dp bottom offset to every RecyclerView row except the last, so rows are separated
 * without trailing space at the end of the list.
 */
package launcher.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.AppUtils;

/**
 * An 8 dp gap below every row of a vertical list except the last.
 */
public class ListSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ListSpacingDecoration(Context context) {
        // Converted once, so a density change needs a new decoration.
        spacing = AppUtils.dpToPx(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A view that is being removed reports NO_POSITION and gets no gap. With 5 items,
        // positions 0 to 3 get the gap and position 4 does not.
        if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
