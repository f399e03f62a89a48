/*
 * Binds each AppLockItem of the shared list to a row of the same layout AppListAdapter uses,
 * filling the note and check box here. A tap changes the model first and then sets the check box
 * from it, so the bound views and items agree without a notify call.
 */
package app.notification.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.AppLockItem;

import java.util.ArrayList;

/**
 * The app lock list: one row per AppLockItem with the app's icon, name, the reason it is
 * suggested (its label, when any) and a check box. A tap flips the item's status and tells the
 * listener. The list is the caller's and is changed by it.
 */
public class AppLockAdapter extends RecyclerView.Adapter<AppLockAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<AppLockItem> items;
    /**
     * Optional; without it, taps still flip the status.
     */
    private OnDataChangedListener listener;

    public AppLockAdapter(Activity activity, ArrayList<AppLockItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.themes_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppLockItem item = items.get(position);
        holder.icon.setImageDrawable(item.getApp().getIconApp());
        holder.label.setText(item.getApp().getLabel());
        holder.note.setText(item.getLabel());
        // TextUtils.isEmpty counts null as empty, so a missing label hides the note instead of
        // leaving a blank line.
        holder.note.setVisibility(TextUtils.isEmpty(item.getLabel()) ? View.GONE : View.VISIBLE);
        // Made visible on every bind, since this adapter always shows the box.
        holder.check.setVisibility(View.VISIBLE);
        holder.check.setChecked(item.isStatus());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView note;
        final CheckBox check;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_app_icon);
            label = view.findViewById(R.id.item_app_label);
            note = view.findViewById(R.id.item_app_note);
            check = view.findViewById(R.id.item_app_check);
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Ignores taps while the row has no position (-1) or after the list shrank.
                if (position < 0 || position >= items.size()) return;
                AppLockItem item = items.get(position);
                item.setStatus(!item.isStatus());
                // Set from the item rather than by toggling the box, so the two cannot drift
                // apart.
                check.setChecked(item.isStatus());
                // Runs after the change, so the listener reads the new status.
                if (listener != null) listener.onDataChanged();
            });
        }
    }
}
