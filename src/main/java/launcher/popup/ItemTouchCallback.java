/*
 * Connects ItemTouchHelper to the notification list. getMovementFlags decides for each row type
 * whether the row may be swiped, and a finished swipe is handed to the adapter. Dragging is never
 * enabled.
 */
package launcher.popup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.ui.NotificationAdapter;

import com.ralrefen.openlauncher.model.SbnExtNew;

/**
 * Swipe-to-dismiss for the notification list: notification and group rows swipe left or right,
 * the header and title rows do not move. A swipe hands the row to NotificationAdapter.onSwiped.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final NotificationAdapter adapter;

    public ItemTouchCallback(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        // View types are compared with enum ordinals, so the adapter must report getItemViewType
        // as SbnExtNew.ITEM_TYPE ordinals.
        if (type == SbnExtNew.ITEM_TYPE.NOTIFICATION.ordinal() || type == SbnExtNew.ITEM_TYPE.GROUP.ordinal()) {
            return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }
        // Zero flags leave the row unable to be swiped or dragged.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // No drag directions are ever enabled, so a reorder is never asked for.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is ignored, so left and right swipes are handled alike.
        adapter.onSwiped(viewHolder);
    }
}
