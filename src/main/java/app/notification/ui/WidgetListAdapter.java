/*
 * Keeps a widget chooser list in which each position falls either in a fixed block of built-in
 * rows or in the shared item list. Binding and clicking both convert a position through
 * builtInCount, so the offset is always the same for what is drawn and for what is reported. A tap
 * goes from the holder's click listener to onRowClick, which calls one WidgetSelectListener
 * method. Neither setSearchMode nor getList notifies the adapter, so a caller that changes either
 * one must notify it.
 */
package app.notification.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WidgetChooseItem;

import java.util.ArrayList;

/**
 * The widget chooser's list. Out of search mode it starts with the four built-in rows (photo,
 * clock, battery, weather), then one row per item of getList(); in search mode it shows only the
 * items. getList is the live list: callers change it and then notify.
 */
public class WidgetListAdapter extends RecyclerView.Adapter<WidgetListAdapter.RowHolder> {
    /**
     * The ROW_ constants must stay within 0 to BUILT_IN_ROWS - 1, because both switches compare
     * raw positions against them.
     */
    private static final int BUILT_IN_ROWS = 4;
    private static final int ROW_PHOTO = 0;
    private static final int ROW_CLOCK = 1;
    private static final int ROW_BATTERY = 2;
    private static final int ROW_WEATHER = 3;

    private final Context context;
    private final ArrayList<WidgetChooseItem> list = new ArrayList<>();
    /**
     * May stay null; onRowClick then ignores every tap.
     */
    private WidgetSelectListener selectListener;
    private boolean searchMode = false;

    public WidgetListAdapter(Context context) {
        this.context = context;
    }

    public void setSelectListener(WidgetSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public ArrayList<WidgetChooseItem> getList() {
        return list;
    }

    public void setSearchMode(boolean searchMode) {
        // The count and every item offset change at once, so the caller must call
        // notifyDataSetChanged before the next layout or rows will be bound at the wrong offsets.
        this.searchMode = searchMode;
    }

    private int builtInCount() {
        // With 3 items, the count is 4 + 3 = 7 outside search mode and 0 + 3 = 3 in it.
        return searchMode ? 0 : BUILT_IN_ROWS;
    }

    @Override
    public int getItemCount() {
        return builtInCount() + list.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_choose_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        if (position < builtInCount()) {
            switch (position) {
                case ROW_PHOTO:
                    holder.bind(R.drawable.widget_row_photo, R.string.widget_group_photo);
                    break;
                case ROW_CLOCK:
                    holder.bind(R.drawable.widget_row_clock, R.string.widget_panel_clock_title);
                    break;
                case ROW_BATTERY:
                    holder.bind(R.drawable.widget_row_battery, R.string.widget_group_battery);
                    break;
                case ROW_WEATHER:
                    holder.bind(R.drawable.widget_row_weather, R.string.widget_group_weather);
                    break;
            }
            return;
        }
        // Outside search mode, position 6 maps to item 6 - 4 = 2; in search mode, position 2 maps
        // to item 2.
        WidgetChooseItem item = list.get(position - builtInCount());
        holder.title.setText(item.getLabel());
        // Holders are recycled, so the icon is cleared first; otherwise a row with no provider, or
        // with no icon found, would keep the previous row's image.
        holder.icon.setImageDrawable(null);
        if (item.getProvider() != null) {
            // The row shows the app's icon; without one, the first widget's own icon.
            try {
                holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(item.getProvider().getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                // An empty widget list leaves the icon blank after the package lookup fails.
                if (!item.getList().isEmpty()) {
                    holder.icon.setImageDrawable(item.getList().get(0).loadIcon(context, context.getResources().getDisplayMetrics().densityDpi));
                }
            }
        }
    }

    class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        RowHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.widget_row_icon);
            title = itemView.findViewById(R.id.widget_row_title);
            // The position is read when the row is tapped, not when it is bound, so it stays right
            // after inserts and removals; while the row is detached or has pending changes the
            // value is -1.
            itemView.setOnClickListener(v -> onRowClick(getBindingAdapterPosition()));
        }

        void bind(int iconRes, int titleRes) {
            icon.setImageResource(iconRes);
            title.setText(titleRes);
        }
    }

    private void onRowClick(int position) {
        // Rejects taps with no listener, a -1 position, and positions left stale after the list
        // shrank.
        if (selectListener == null || position < 0 || position >= getItemCount()) {
            return;
        }
        if (position < builtInCount()) {
            switch (position) {
                case ROW_PHOTO:
                    selectListener.onPhotoSelected();
                    break;
                case ROW_CLOCK:
                    selectListener.onClockSelected();
                    break;
                case ROW_BATTERY:
                    selectListener.onBatterySelected();
                    break;
                case ROW_WEATHER:
                    selectListener.onWeatherSelected();
                    break;
            }
        } else {
            // Uses the same offset as onBindViewHolder, so the item passed is the one shown in
            // that row.
            selectListener.onItemSelected(list.get(position - builtInCount()));
        }
    }
}
