/*
 * Offers light or dark mode as two tickable rows, where position 0 is light and position 1 is
 * dark. Each row's tick is read from AppSettings.isDarkMode on every bind, so rebinding alone
 * updates both ticks. A tap goes through `choose`, which stores the new mode, posts the change
 * event, rebinds the rows and recolours this screen.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

import launcher.popup.AppSettings;
import launcher.popup.MessageEvent;

/**
 * Light or dark mode for the launcher's panels and settings. A choice is stored and announced
 * with the "action_change_darkmode" event, on which open screens and panels recolour; this screen
 * recolours itself at once.
 */
public class SettingsDarkMode extends SettingsActivityBase {
    /**
     * Order matters: onBindViewHolder treats index 1 as dark and index 0 as light.
     */
    private static final int[] LABELS = {R.string.themes_mode_light, R.string.themes_mode_dark};

    /**
     * Kept as a field so choose can rebind both rows after the mode changes.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_settings_list);
        ((TextView) findViewById(R.id.settings_list_title)).setText(R.string.themes_title_dark_mode);
        findViewById(R.id.settings_list_back).setOnClickListener(v -> onBackPressed());

        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(SettingsDarkMode.this).inflate(R.layout.themes_item_app, parent, false);
                row.findViewById(R.id.item_app_icon).setVisibility(View.GONE);
                row.findViewById(R.id.item_app_check).setVisibility(View.VISIBLE);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Exactly one row matches the stored mode, so exactly one box is ticked.
                boolean dark = position == 1;
                ((TextView) holder.itemView.findViewById(R.id.item_app_label)).setText(LABELS[position]);
                ((CheckBox) holder.itemView.findViewById(R.id.item_app_check))
                        .setChecked(dark == AppSettings.getInstance().isDarkMode());
                holder.itemView.setOnClickListener(v -> choose(dark));
            }

            @Override
            public int getItemCount() {
                return LABELS.length;
            }
        };
        RecyclerView list = findViewById(R.id.settings_list_recycler);
        list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void choose(boolean dark) {
        // Choosing the mode already in use returns early, so no event is posted and nothing is
        // redrawn.
        if (dark == AppSettings.getInstance().isDarkMode()) {
            return;
        }
        // The mode is stored before the rows are rebound, because each row's tick reads
        // isDarkMode.
        AppSettings.getInstance().setDarkMode(dark);
        EventBus.getDefault().post(new MessageEvent("action_change_darkmode"));
        adapter.notifyDataSetChanged();
        applyTheme();
    }
}
