/*
 * Builds the menu rows once, in the constructor, as string resource ids. Each id is both the row's
 * label and the key that onRow maps to a MenuListener method. Rows are plain TextViews built in
 * code at a fixed 220 by 48 dp. Because of that fixed size, getPopupHeight can work out the
 * popup's size from the row count before any layout happens. The row list never changes after
 * construction, so nothing ever notifies.
 */
package app.notification.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;

import common.AppUtils;
import launcher.popup.AppLockManager;
import launcher.popup.AppPackageList;
import launcher.popup.AppSettings;

/**
 * The rows of the item menu. Which rows show depends on the item's type and on whether the item
 * sits on the home screen (inHome) or in a list such as the app library.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both the row layout params and getPopupHeight use this height. If the two drifted apart, the
     * popup would be sized wrongly for its rows.
     */
    private static final int ROW_HEIGHT_DP = 48;
    private final Activity activity;
    private final MenuListener listener;
    /**
     * The order of ids is the display order, top to bottom.
     */
    private final ArrayList<Integer> rows = new ArrayList<>();

    public MenuAdapter(Activity activity, Item item, MenuListener listener, boolean inHome) {
        this.activity = activity;
        this.listener = listener;
        // A type that no case lists gets no rows, and getPopupHeight then returns only the 12 dp
        // padding.
        switch (item.getType()) {
            case APP:
                rows.add(R.string.menu_rename);
                if (inHome) rows.add(R.string.menu_edit_home);
                rows.add(R.string.menu_app_info);
                rows.add(R.string.menu_share);
                // An app taken off the home screen (status Delete) can be put back; any other can
                // be taken off.
                if (AppLockManager.getInstance().getItemStatus(item.getIntent()) == AppPackageList.ItemStatus.Delete.ordinal()) {
                    rows.add(R.string.menu_add_to_home);
                } else {
                    rows.add(R.string.menu_remove_from_home);
                }
                rows.add(R.string.uninstall);
                rows.add(R.string.menu_hide_app);
                break;
            case SHORTCUT:
            case ACTION:
            case GROUP:
                rows.add(R.string.menu_rename);
                if (inHome) rows.add(R.string.menu_edit_home);
                // Groups share the rename and edit rows with shortcuts and actions but get no
                // delete row.
                if (item.getType() != Item.Type.GROUP) rows.add(R.string.delete);
                break;
            case WIDGET:
                rows.add(R.string.menu_edit_widget);
                if (inHome) rows.add(R.string.menu_edit_home);
                rows.add(R.string.delete);
                break;
            // WGC items get no rename row, only edit (on the home screen) and delete.
            case WGC:
                if (inHome) rows.add(R.string.menu_edit_home);
                rows.add(R.string.delete);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /** The menu's height in px: its rows plus the 12dp top padding of the blurred background. */
    public int getPopupHeight() {
        // For example, an APP on the home screen has 7 rows, so 48 × 7 + 12 = 348 dp, which is
        // then converted to pixels.
        return AppUtils.dpToPx(activity, ROW_HEIGHT_DP * rows.size() + 12);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // The width is fixed at 220 dp, and the height uses the same constant as getPopupHeight.
        row.setLayoutParams(new RecyclerView.LayoutParams(AppUtils.dpToPx(activity, 220), AppUtils.dpToPx(activity, ROW_HEIGHT_DP)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(AppUtils.dpToPx(activity, 16), 0, AppUtils.dpToPx(activity, 16), 0);
        row.setTextSize(16);
        // This sets the default text color for the theme; destructive rows switch to red when
        // bound.
        row.setTextColor(AppSettings.getInstance().isDarkMode() ? Color.WHITE : Color.BLACK);
        // The empty anonymous subclass is there because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int row = rows.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(row);
        // Remove, uninstall, delete and hide change or lose the item, so they are shown in red.
        boolean destructive = row == R.string.menu_remove_from_home || row == R.string.uninstall || row == R.string.delete || row == R.string.menu_hide_app;
        if (destructive) text.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
        // The listener captures this row's id and is set again on every bind, so a recycled view
        // always acts on its current row.
        text.setOnClickListener(v -> onRow(row));
    }

    /**
     * Maps the tapped row id to a listener call. Uninstall and delete both go to onUninstall, and
     * an id matched by no branch does nothing.
     */
    private void onRow(int row) {
        if (row == R.string.menu_rename) listener.onRename();
        else if (row == R.string.menu_edit_home) listener.onEditHome();
        else if (row == R.string.menu_edit_widget) listener.onEditWidget();
        else if (row == R.string.menu_app_info) listener.onAppInfo();
        else if (row == R.string.menu_share) listener.onShare();
        else if (row == R.string.menu_remove_from_home) listener.onRemove();
        else if (row == R.string.uninstall || row == R.string.delete) listener.onUninstall();
        else if (row == R.string.menu_hide_app) listener.onHideApp();
        else if (row == R.string.menu_add_to_home) listener.onAddToHome();
    }
}
