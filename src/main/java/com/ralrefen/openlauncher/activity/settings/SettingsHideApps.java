/*
 * Lists every app item whose stored status is Gone and lets the user untick items to show them
 * again, or re-tick them. Items are reloaded from the database in onResume, each starting with
 * Gone as both its default and current state. Taps only change the in-memory state. onPause writes
 * the status of each item whose current state differs from its default through AppLockManager, and
 * asks Home to reload its apps if anything was written.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.HideAppItem;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import launcher.popup.AppLockManager;
import launcher.popup.AppPackageList;

/**
 * The hidden apps (status Gone), each ticked while it stays hidden; a tap unticks it to show it
 * again. Leaving the screen saves each changed status and reloads Home and its app library.
 */
public class SettingsHideApps extends SettingsActivityBase {
    /**
     * Filled in onResume and written back in onPause; each entry's default state stays Gone, and
     * its current state follows the user's taps.
     */
    private final ArrayList<HideAppItem> items = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_settings_list);
        ((TextView) findViewById(R.id.settings_list_title)).setText(R.string.settings_general_appearance_item_hide_dialog_title);
        findViewById(R.id.settings_list_back).setOnClickListener(v -> onBackPressed());

        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(SettingsHideApps.this).inflate(R.layout.themes_item_app, parent, false);
                row.findViewById(R.id.item_app_icon).setVisibility(View.GONE);
                row.findViewById(R.id.item_app_check).setVisibility(View.VISIBLE);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The tick shows the current state, not the stored one: ticked means the item will
                // stay hidden when the screen is left.
                HideAppItem hidden = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.item_app_label)).setText(hidden.getItem().getLabel());
                ((CheckBox) holder.itemView.findViewById(R.id.item_app_check))
                        .setChecked(hidden.getCurrentState() == AppPackageList.ItemStatus.Gone);
                // A second tap on an unticked item sets it back to Gone, which equals its default,
                // so onPause writes nothing for it.
                holder.itemView.setOnClickListener(v -> {
                    if (hidden.getCurrentState() == AppPackageList.ItemStatus.Gone) hidden.changeToVisible();
                    else hidden.setCurrentState(AppPackageList.ItemStatus.Gone);
                    notifyItemChanged(position);
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        RecyclerView list = findViewById(R.id.settings_list_recycler);
        list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first because onResume runs again after each return to the screen, and the
        // previous pause has already saved the changes; reloading picks up the new statuses
        // without duplicates.
        items.clear();
        for (AppPackageList.ItemPosition position : AppPackageList.ItemPosition.values()) {
            // Gone items are collected from every ItemPosition value, and the status is passed to
            // the query as its ordinal.
            for (Item item : Application.getInstance().getDatabase().getItems(position, AppPackageList.ItemStatus.Gone.ordinal())) {
                items.add(new HideAppItem(item, AppPackageList.ItemStatus.Gone));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean changed = false;
        for (HideAppItem item : items) {
            // Only items whose state differs from the default are written, so opening and leaving
            // the screen without taps writes nothing.
            if (item.getCurrentState() != item.getDefaultState()) {
                AppLockManager.getInstance().setItemStatus(item.getItem(), item.getCurrentState());
                changed = true;
            }
        }
        // Home is reloaded only when a status was written and a Home instance exists.
        if (changed && Home.instance != null) Home.instance.reloadApps();
    }
}
