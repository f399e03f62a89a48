/*
 * Shows a three-column grid built from the static ROWS table, and a tap opens that row's screen
 * through openRow. onCreate reads fromSplash, inflates the shared settings layout, hides the parts
 * it does not use and loads the banner when ads allow it. applyTheme is called by the base after
 * onCreate. It recolours the card and header, then rebinds the tiles so their labels pick up the
 * dark or light colour. Back starts the home launcher first when fromSplash is set, and onDestroy
 * releases the banner.
 */
package com.ralrefen.openlauncher.activity.settings;

import app.ui.binding.IconTextBinding;
import app.ui.binding.SettingsBinding;

import common.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.activity.ThemeGiftActivity;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;

import ads.AdsConfig;

/**
 * The settings hub: a tile for each settings screen, each opening its screen. It is the launcher
 * icon's screen once setup is done (extra fromSplash) and the overlay dialog's settings entry
 * (extra xHomeBar). Opened from the splash, leaving it goes on to the home screen, as every
 * first-run step does; opened from the overlay, over whatever app was in front, leaving it simply
 * returns there, so xHomeBar needs nothing more.
 */
public class SettingsActivity extends SettingsActivityBase {

    /** One tile: its icon, its label, the screen it opens. */
    private static final class Row {
        /**
         * A drawable resource id; label is a string resource id.
         */
        final int icon;
        final int label;
        final Class<?> screen;

        Row(int icon, int label, Class<?> screen) {
            this.icon = icon;
            this.label = label;
            this.screen = screen;
        }
    }

    /**
     * A tile's grid position is its index in this array, and both binding and clicks use that
     * index, so order here is display order. With 14 rows in 3 columns, the grid has five lines
     * and the last holds two tiles.
     */
    private static final Row[] ROWS = {
            new Row(R.drawable.settings_ic_wallpaper, R.string.settings_row_wallpaper, SettingsWallpaper.class),
            new Row(R.drawable.settings_ic_lock_layout, R.string.settings_row_lock_layout, SettingsLSLayout.class),
            new Row(R.drawable.settings_ic_themes, R.string.settings_row_themes, ThemeActivity.class),
            new Row(R.drawable.settings_ic_wallpapers, R.string.settings_row_wallpapers, WallpaperActivity.class),
            new Row(R.drawable.settings_ic_control_center, R.string.settings_row_control_center, SettingsControlCenter.class),
            new Row(R.drawable.settings_ic_dark_mode, R.string.settings_row_dark_mode, SettingsDarkMode.class),
            new Row(R.drawable.settings_ic_app_lock, R.string.settings_row_app_lock, SettingsAppLock.class),
            new Row(R.drawable.settings_ic_hide_apps, R.string.settings_general_appearance_item_hide_dialog_title, SettingsHideApps.class),
            new Row(R.drawable.settings_ic_transformer, R.string.settings_row_transformer, SettingsTransformer.class),
            new Row(R.drawable.settings_ic_weather, R.string.settings_row_weather, SettingsWeather.class),
            new Row(R.drawable.settings_ic_ios26, R.string.settings_row_ios26, SettingsiOS26.class),
            new Row(R.drawable.settings_ic_language, R.string.settings_row_language, SettingsLanguage.class),
            new Row(R.drawable.settings_ic_tools, R.string.settings_row_tools, SettingsUsefulTools.class),
            new Row(R.drawable.settings_ic_gift, R.string.settings_row_more_apps, ThemeGiftActivity.class)};

    private SettingsBinding binding;
    private boolean fromSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so back behaves as a plain back.
        fromSplash = getIntent().getBooleanExtra("fromSplash", false);

        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.iconImage.setImageResource(R.mipmap.app_launcher_icon);
        binding.titleText.setText(R.string.settings_title);
        // Joins the app_name and os strings with one space.
        binding.subtitleText.setText(getString(R.string.app_name) + " " + getString(R.string.os));

        // The hub only lists screens: the layout's option rows, second list and footer stay hidden.
        View[] unused = {binding.option1Row, binding.option2Row, binding.option3Row, binding.option4Row,
                binding.option5Row, binding.option6Row, binding.secondaryList, binding.footerText};
        for (View view : unused) {
            view.setVisibility(View.GONE);
        }

        // Three tiles per line, filled left to right in ROWS order.
        binding.listView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.listView.setNestedScrollingEnabled(false);
        binding.listView.setAdapter(new RowAdapter());

        if (AdsConfig.getInstance().isBannerEnabled()) {
            binding.adBanner.load();
        }
    }

    private void openRow(Row row) {
        Intent intent = new Intent(this, row.screen);
        if (row.screen == SettingsLSLayout.class) {
            // style 0: edit the layout in use
            intent.putExtra("style", 0);
        }
        // A screen that cannot start is logged, and the hub stays open instead of crashing.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.error("open settings " + row.screen.getSimpleName(), e);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // binding is already set here because the base calls applyTheme from onPostCreate, after
        // onCreate has run.
        binding.card.setCardBackgroundColor(getCardColor());
        int text = ContextCompat.getColor(this, AppSettings.getInstance().isDarkMode()
                ? R.color.settings_text_dark : R.color.settings_text_light);
        binding.titleText.setTextColor(text);
        binding.subtitleText.setTextColor(text);
        // Rebinding makes onBindViewHolder read the dark mode again for every label.
        binding.listView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // When opened from the splash, the home launcher starts first and super then closes this
        // screen. If launching home fails, back still closes the screen.
        if (fromSplash) {
            try {
                AppLauncher.launchHome(this);
            } catch (Exception e) {
                Logger.error("startHomeLauncher", e);
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        binding.adBanner.destroy();
        super.onDestroy();
    }

    private final class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {

        final class Holder extends RecyclerView.ViewHolder {
            final IconTextBinding tile;

            Holder(IconTextBinding tile) {
                super(tile.getRoot());
                this.tile = tile;
                tile.getRoot().setOnClickListener(v -> {
                    // The position is NO_POSITION while the adapter is updating, and such a tap is
                    // ignored.
                    if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        openRow(ROWS[getBindingAdapterPosition()]);
                    }
                });
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed only for layout parameters; false keeps the RecyclerView in
            // charge of attaching the tile.
            IconTextBinding tile = IconTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Each tile fills its column so icon and label sit in the column's middle.
            tile.getRoot().setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(tile);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.tile.icon.setImageResource(ROWS[position].icon);
            holder.tile.label.setText(ROWS[position].label);
            // The label colour is chosen at every bind, matching the colour applyTheme gives the
            // header texts.
            holder.tile.label.setTextColor(ContextCompat.getColor(SettingsActivity.this,
                    AppSettings.getInstance().isDarkMode() ? R.color.settings_text_dark : R.color.settings_text_light));
        }

        @Override
        public int getItemCount() {
            return ROWS.length;
        }
    }
}
