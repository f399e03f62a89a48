/*
 * Lets the user choose which control-center shortcuts fill its slots, as a list of every known
 * shortcut with a tick box. The ids already saved in the database seed the ordered list `chosen`.
 * Each row tap goes through `toggle`, which edits that list, rewrites all slot rows in the
 * database, flags the change in AppSettings and asks OverlayService to redraw the center. The hint
 * line shows how many slots are used against the total after every change.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import launcher.popup.AppSettings;

/**
 * The control center's eight shortcut slots. Every shortcut the center knows (ids 1-20, as
 * ControlCenterPanel.assignItemSlot draws them) is listed; checked ones fill the slots in the
 * order they were checked. Each change is saved at once and the center redrawn.
 */
public class SettingsControlCenter extends SettingsActivityBase {
    /** The number of slots the center shows. */
    private static final int SLOTS = 8;

    /** Icon and name per item id - 1; 0 where the center draws the item itself (recorder). */
    private static final int[] ICONS = {R.drawable.hero_auto_flash, R.drawable.cc_ic_location_on,
            R.drawable.hero_auto_brightness, R.drawable.hero_auto_camera, R.drawable.hero_auto_alarm_clock,
            R.drawable.hero_auto_calendar, R.drawable.hero_auto_battery, 0, R.drawable.hero_auto_contacts,
            R.drawable.hero_auto_call, R.drawable.hero_auto_search, R.drawable.hero_auto_mail,
            R.drawable.hero_auto_calendar_setting, R.drawable.hero_auto_languege_setting,
            R.drawable.hero_auto_security_setting, R.drawable.hero_auto_disk_setting,
            R.drawable.hero_auto_calculator, R.drawable.cc_ic_screen_cast, R.drawable.hero_auto_darkmode,
            R.drawable.cc_ic_go_home};
    /**
     * Indexed by item id - 1, like ICONS, so both arrays must keep the same length and order; the
     * list's row count comes from this array.
     */
    private static final int[] LABELS = {R.string.themes_cc_flashlight, R.string.themes_cc_location,
            R.string.themes_cc_brightness, R.string.themes_cc_camera, R.string.themes_cc_alarm,
            R.string.themes_cc_calendar, R.string.themes_cc_battery, R.string.themes_cc_recorder,
            R.string.themes_cc_contacts, R.string.themes_cc_call, R.string.themes_cc_search,
            R.string.themes_cc_mail, R.string.themes_cc_date_settings, R.string.themes_cc_language_settings,
            R.string.themes_cc_security_settings, R.string.themes_cc_storage_settings,
            R.string.themes_cc_calculator, R.string.themes_cc_cast, R.string.themes_cc_dark_mode,
            R.string.themes_cc_home};

    /** Item ids in slot order. */
    private final ArrayList<Integer> chosen = new ArrayList<>();
    /**
     * Shows the used-slot count and SLOTS; refreshed by showCount after loading and after every
     * accepted toggle.
     */
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_settings_list);
        ((TextView) findViewById(R.id.settings_list_title)).setText(R.string.themes_title_control_center);
        findViewById(R.id.settings_list_back).setOnClickListener(v -> onBackPressed());
        hint = findViewById(R.id.settings_list_hint);
        hint.setVisibility(View.VISIBLE);

        // The saved ids are appended in the order the database returns them, and that order
        // becomes the slot order that toggle later rewrites.
        for (ControlCenterItem item : Application.getInstance().getDatabase().getControlCenterItems()) {
            chosen.add(item.getId());
        }
        showCount();

        RecyclerView list = findViewById(R.id.settings_list_recycler);
        list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(SettingsControlCenter.this).inflate(R.layout.themes_item_app, parent, false);
                row.findViewById(R.id.item_app_check).setVisibility(View.VISIBLE);
                row.findViewById(R.id.item_app_icon).setBackgroundResource(R.color.themes_dim);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Row position maps straight to item id, e.g. position 7 is id 8, whose ICONS
                // entry is 0, so that row's icon is cleared instead of set.
                int id = position + 1;
                ImageView icon = holder.itemView.findViewById(R.id.item_app_icon);
                if (ICONS[position] != 0) {
                    icon.setImageResource(ICONS[position]);
                } else {
                    // Rows are recycled, so without clearing, the recorder row would keep the icon
                    // of whichever row used the view before.
                    icon.setImageDrawable(null);
                }
                ((TextView) holder.itemView.findViewById(R.id.item_app_label)).setText(LABELS[position]);
                ((CheckBox) holder.itemView.findViewById(R.id.item_app_check)).setChecked(chosen.contains(id));
                // When toggle returns false (all slots full and the item unticked), nothing is
                // rebound, so the box stays unticked.
                holder.itemView.setOnClickListener(v -> {
                    if (toggle(id)) {
                        // Only the tapped row is rebound, because no other row's tick depends on
                        // this change; the count is refreshed inside toggle.
                        notifyItemChanged(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return LABELS.length;
            }
        });
    }

    /** Adds or removes the item; false when all slots are taken and nothing changed. */
    boolean toggle(int id) {
        // Removal is by value: `remove(Integer.valueOf(id))` drops the id itself, whereas
        // `remove(id)` with an int would drop the entry at index id. Items after it move up one
        // slot.
        if (chosen.contains(id)) {
            chosen.remove(Integer.valueOf(id));
        } else if (chosen.size() < SLOTS) {
            chosen.add(id);
        } else {
            return false;
        }
        // The whole list is rebuilt with positions 0..n-1, so the saved slots stay contiguous
        // after a removal; e.g. chosen [4, 9, 2] minus 9 saves (4, 0) and (2, 1).
        ArrayList<ControlCenterItem> items = new ArrayList<>();
        for (int i = 0; i < chosen.size(); i++) {
            items.add(new ControlCenterItem(chosen.get(i), i));
        }
        Application.getInstance().getDatabase().saveControlCenterItems(items);
        // The center-changed flag is set before the overlay is asked to redraw.
        AppSettings.getInstance().setCenterChanged(true);
        OverlayService.startServiceExt(this, "ACTION_DRAW_CENTER");
        showCount();
        return true;
    }

    private void showCount() {
        // The string is formatted with the current count first, then the slot total.
        hint.setText(getString(R.string.themes_cc_hint, chosen.size(), SLOTS));
    }
}
