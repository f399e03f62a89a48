/*
 * Feeds a RecyclerView with one row per App, wrapping each in an AppEntry when setApps is called
 * and binding rows from that list by position. Rows are grouped by first character: the initial
 * shows only on the first row of a group, and the divider only between rows of the same group, so
 * the list is expected to be sorted by that character. A tap launches the app and a long press
 * opens the item popup on the home screen. Both notify the optional ActionListener.
 */
package com.ralrefen.openlauncher.al;

import databinding.AppItemBinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import entry.AppEntry;

import java.util.ArrayList;
import java.util.List;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;
import launcher.popup.ItemPopup;

public class AppListAdapter extends RecyclerView.Adapter {
    /**
     * This is the same list object that getList returns, so changes made through it reach the rows
     * bound afterwards.
     */
    private ArrayList<AppEntry> items = new ArrayList<>();
    private ActionListener listener;
    private final Context context;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies apps before looping, so the loop is not disturbed if the caller changes that list
     * meanwhile.
     */
    public void setApps(List<App> apps) {
        items.clear();
        for (App app : new ArrayList<>(apps)) {
            this.items.add(new AppEntry(app));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList getList() {
        return items;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        AppViewHolder appHolder = (AppViewHolder) holder;
        AppEntry appEntry = items.get(position);
        // The empty check runs before getFirstChar, which reads the label's first character.
        if (TextUtils.isEmpty(appEntry.getApp().getLabel()))
            appHolder.binding.initial.setText("");
        else
            appHolder.binding.initial.setText(appEntry.getApp().getFirstChar());
        // The icon may arrive on a background thread, so it is set through post on the view's
        // thread, and only while the holder still shows this entry.
        appHolder.binding.icon.setTag(appEntry);
        appEntry.loadIcon(drawable -> appHolder.binding.icon.post(() -> {
            if (appHolder.binding.icon.getTag() == appEntry) appHolder.binding.icon.setImageDrawable(drawable);
        }));
        appHolder.binding.label.setText(appEntry.getApp().getLabel());

        // The initial shows when the previous row starts with a different character. For example,
        // with "Apple", "Atlas", "Book" the initial is visible at 0, gone at 1 and visible at 2.
        if (position == 0) appHolder.binding.initial.setVisibility(View.VISIBLE);
        else if (items.get(position - 1).getApp().getFirstChar().equals(appEntry.getApp().getFirstChar()))
            appHolder.binding.initial.setVisibility(View.GONE);
        else appHolder.binding.initial.setVisibility(View.VISIBLE);

        // The divider shows only when the next row shares this row's first character. In the same
        // example it is visible at 0 and gone at 1 and at 2, the last row.
        if (position == items.size() - 1)
            appHolder.binding.divider.setVisibility(View.GONE);
        else if (items.get(position + 1).getApp().getFirstChar().equals(appEntry.getApp().getFirstChar()))
            appHolder.binding.divider.setVisibility(View.VISIBLE);
        else appHolder.binding.divider.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemBinding binding;

        public AppViewHolder(AppItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition is -1 (NO_POSITION) while the row is being removed
                    // or rebound, and it can exceed the list after items change. Both bounds are
                    // therefore checked before indexing.
                    if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition()) {
                        AppLauncher.openApp(context, items.get(getBindingAdapterPosition()).getApp(), binding.icon);
                        if (listener != null) listener.onAction();
                    }
                }
            });
            // Returning true consumes the long press, so its release does not also click.
            binding.clickArea.setOnLongClickListener(view -> {
                if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition()) {
                    // The listener is told before the popup is built. When Home.instance is null
                    // no popup appears, but the listener has already run.
                    if (listener != null) listener.onAction();
                    Home home = Home.instance;
                    if (home != null)
                        ItemPopup.show(home, binding.icon, Item.newAppItem(items.get(getBindingAdapterPosition()).getApp()), new PopupCallback(this), true, false);
                }
                return true;
            });
            // The label colour is read once when the holder is created, so a changed colour
            // reaches only holders created afterwards.
            binding.label.setTextColor(AppSettings.getInstance().getLabelColor());

        }

        /**
         * Menu callback that keeps the holder whose long press opened the popup.
         */
        class PopupCallback extends ItemPopup.ItemMenuListener {
            final AppViewHolder holder;

            PopupCallback(AppViewHolder h) {
                this.holder = h;
            }

        }
    }

    /**
     * Notified after a row is tapped or long-pressed and its index is in range.
     */
    public interface ActionListener {
        void onAction();
    }
}
