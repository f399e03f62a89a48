/*
 * Binds each element of the shared list, cast to App, to a row with an icon and a label. The row's
 * click listener looks the app up again by the current adapter position.
 */
package app.notification.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;

/**
 * A plain list of apps (icon and name); a tap hands the app to the listener. The list is the
 * caller's, which filters it in place and notifies.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    private final Context context;
    private final AppClickListener listener;
    /**
     * A raw ArrayList: elements are cast to App when bound or tapped, so an element of any other
     * type throws ClassCastException.
     */
    private final ArrayList apps;

    public AppListAdapter(Context context, AppClickListener listener, ArrayList apps) {
        this.context = context;
        this.listener = listener;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.themes_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        App app = (App) apps.get(position);
        holder.icon.setImageDrawable(app.getIconApp());
        holder.label.setText(app.getLabel());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * An inner class rather than a static one, so the click handler can reach apps and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_app_icon);
            label = view.findViewById(R.id.item_app_label);
            view.setOnClickListener(v -> {
                // The position is checked because it can be NO_POSITION (-1) while the row is
                // rebound, or past the end after the list shrank.
                int position = getBindingAdapterPosition();
                // With a null listener, taps do nothing.
                if (position >= 0 && position < apps.size() && listener != null) {
                    listener.onAppClick((App) apps.get(position));
                }
            });
        }
    }
}
