/*
 * Lists the online wallpaper sets, each with its first thumbnail, name and image count. `load`
 * fetches the JSON array on a background task and fills `wallpapers` on the UI thread. Tapping a
 * set opens SettingsWallpaperSeeAll for a result. `onActivityResult` forwards an OK result's
 * intent unchanged to this screen's caller and then closes.
 */
package com.ralrefen.openlauncher.activity.settings;

import okhttp3.Request;
import okhttp3.Response;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.AppContextHolder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WallpaperApiItem;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.BackgroundTask;
import common.Logger;

import launcher.popup.AppSettings;

/**
 * Adds a wallpaper set from the online wallpapers (launcher_wallpapers.php on the server of
 * AppSettings.getServerUrl()): a tapped wallpaper opens SettingsWallpaperSeeAll, and the set
 * made from the chosen image comes back as OK + "data", which is passed on to the caller.
 */
public class SettingsWallpaperAddNew extends SettingsActivityBase {
    /**
     * Used only to match the SeeAll result in onActivityResult.
     */
    private final int requestCodeSeeAll = 123;

    private final List<WallpaperApiItem> wallpapers = new ArrayList<>();
    /**
     * Shows the loading text, then the failure text, and is hidden once the list has loaded.
     */
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_settings_list);
        ((TextView) findViewById(R.id.settings_list_title)).setText(R.string.themes_title_add_wallpaper);
        findViewById(R.id.settings_list_back).setOnClickListener(v -> onBackPressed());
        hint = findViewById(R.id.settings_list_hint);

        RecyclerView list = findViewById(R.id.settings_list_recycler);
        list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(SettingsWallpaperAddNew.this).inflate(R.layout.themes_item_app, parent, false);
                // The note line is made visible here, because every row fills it with an image
                // count.
                row.findViewById(R.id.item_app_note).setVisibility(View.VISIBLE);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                WallpaperApiItem item = wallpapers.get(position);
                ImageView icon = holder.itemView.findViewById(R.id.item_app_icon);
                // A thumbnail is requested only when the set has images; the first image's small
                // URL is used, with the default preview as placeholder.
                if (!item.getList_images().isEmpty()) {
                    Glide.with(SettingsWallpaperAddNew.this).load(item.getList_images().get(0).getSmall())
                            .placeholder(R.drawable.default_android_preview).into(icon);
                }
                ((TextView) holder.itemView.findViewById(R.id.item_app_label)).setText(item.getName());
                ((TextView) holder.itemView.findViewById(R.id.item_app_note))
                        .setText(getString(R.string.themes_image_count, item.getList_images().size()));
                // The whole WallpaperApiItem is passed as "data" to SeeAll.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(SettingsWallpaperAddNew.this, SettingsWallpaperSeeAll.class);
                    intent.putExtra("data", item);
                    startActivityForResult(intent, requestCodeSeeAll);
                });
            }

            @Override
            public int getItemCount() {
                return wallpapers.size();
            }
        };
        list.setAdapter(adapter);
        load(adapter);
    }

    private void load(RecyclerView.Adapter<?> adapter) {
        hint.setVisibility(View.VISIBLE);
        hint.setText(R.string.themes_loading);
        // The request and JSON parsing run off the UI thread; only the list update is posted back.
        BackgroundTask.execute(() -> {
            List<WallpaperApiItem> loaded = null;
            String url = AppSettings.getInstance().getServerUrl() + "/launcher_wallpapers.php";
            try (Response r = AppContextHolder.getInstance().getHttpClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                if (r.isSuccessful()) {
                    // Any failure in the call or the parse is caught below and leaves `loaded`
                    // null, which then shows the failure text.
                    loaded = Arrays.asList(new Gson().fromJson(r.body().string(), WallpaperApiItem[].class));
                }
            } catch (Exception e) {
                Logger.error("load wallpapers " + url, e);
            }
            // Copied into a final local because `loaded` is reassigned and so cannot be captured
            // by the lambda.
            List<WallpaperApiItem> result = loaded;
            runOnUiThread(() -> {
                // The screen may have been closed before the response came back; touching its
                // views then is skipped.
                if (isDestroyed()) {
                    return;
                }
                if (result == null) {
                    hint.setText(R.string.themes_load_failed);
                    return;
                }
                hint.setVisibility(View.GONE);
                wallpapers.clear();
                // The list is replaced, not appended to, and then redrawn in full.
                wallpapers.addAll(result);
                adapter.notifyDataSetChanged();
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty SeeAll result leaves this screen open so another set can be picked.
        if (requestCode == requestCodeSeeAll && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
