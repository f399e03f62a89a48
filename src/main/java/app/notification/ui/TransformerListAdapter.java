/*
 * Lists the names of AppPackageList.items in themes_item_app rows, with the icon hidden and the
 * check box shown. The checked state is not held in the adapter. It is read from the saved
 * transformer index in AppSettings on each bind. A tap therefore saves the index first and then
 * rebinds every row, which moves the check to the new row. The row count is read from the static
 * array on every call.
 */
package app.notification.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;

import launcher.popup.AppPackageList;
import launcher.popup.AppSettings;

/**
 * The desktop page transitions of AppPackageList.items, the saved one checked. A tap saves its
 * index (the desktop pager reads it) and hands its transformer to the listener for the preview.
 */
public class TransformerListAdapter extends RecyclerView.Adapter<TransformerListAdapter.ViewHolder> {
    private final Context context;
    private final OnTransformerSelectedListener listener;

    public TransformerListAdapter(Context context, OnTransformerSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.themes_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.label.setText(AppPackageList.items[position].getName());
        // The check box is made visible on every bind rather than relying on the layout's default.
        holder.check.setVisibility(View.VISIBLE);
        // At most one row is checked, and none when the saved index is outside the array.
        holder.check.setChecked(position == AppSettings.getInstance().getTransformerIndex());
    }

    @Override
    public int getItemCount() {
        return AppPackageList.items.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final CheckBox check;

        ViewHolder(View view) {
            super(view);
            // The icon is hidden once, at creation, so binding never has to touch it.
            view.findViewById(R.id.item_app_icon).setVisibility(View.GONE);
            label = view.findViewById(R.id.item_app_label);
            check = view.findViewById(R.id.item_app_check);
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // The position is -1 (NO_POSITION) while the holder is not bound to a position.
                // The range check keeps the array access in bounds.
                if (position < 0 || position >= AppPackageList.items.length) return;
                AppSettings.getInstance().setTransformerIndex(position);
                // The previously checked position is not stored, so every row is rebound instead
                // of just two rows being changed.
                notifyDataSetChanged();
                // The listener is optional; without one the choice is only saved.
                if (listener != null) {
                    listener.onTransformerSelected(AppPackageList.items[position].getTransformer());
                }
            });
        }
    }
}
