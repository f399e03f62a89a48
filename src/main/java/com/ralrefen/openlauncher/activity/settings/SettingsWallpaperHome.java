/*
 * Edits the home-screen side of a saved wallpaper set: style (image, colour or gradient), blur and
 * two colours. Each row writes straight into the WallpaperNewItem passed as "data". `showPreview`
 * renders the set's home bitmap on a background task. `save` stores the item in the database and
 * returns it as OK + "data".
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WallpaperNewItem;

import common.BackgroundTask;

/**
 * The home screen of a saved wallpaper set ("data"): the same image (optionally blurred), a plain
 * colour or a gradient. Save stores the set and returns it as OK + "data".
 */
public class SettingsWallpaperHome extends WallpaperEditorBase {
    private static final int[] HOME_STYLE_LABELS = {R.string.themes_home_image, R.string.themes_home_color,
            R.string.themes_home_gradient};
    private static final int[] BLUR_LABELS = {R.string.themes_blur_off, R.string.themes_blur_on};

    private WallpaperNewItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEditorTitle(R.string.themes_title_home_layout);
        item = (WallpaperNewItem) getIntent().getSerializableExtra("data");
        // There is nothing to edit without a set, so the screen closes; the return keeps the rows
        // below from being built on a null item.
        if (item == null) {
            finish();
            return;
        }
        // The header clock belongs to the lock-screen side, so it is hidden here.
        clock.setVisibility(View.GONE);
        // The stored home style is used as the row index directly: 0 image, 1 colour, 2 gradient.
        addTextRow(R.string.themes_home_style, HOME_STYLE_LABELS, item.getHomeStyle(), i -> {
            item.setHomeStyle(i);
            showPreview();
        });
        // Index 1 means blur on; the row index is seeded from the stored flag the same way.
        addTextRow(R.string.themes_home_blur, BLUR_LABELS, item.isHomeBlur() ? 1 : 0, i -> item.setHomeBlur(i == 1));
        addColorRow(R.string.themes_home_color, COLORS, indexOf(COLORS, item.getHomeColor()), i -> {
            item.setHomeColor(COLORS[i]);
            showPreview();
        });
        addColorRow(R.string.themes_home_gradient_color, COLORS, indexOf(COLORS, item.getHomeGradientColor()), i -> {
            item.setHomeGradientColor(COLORS[i]);
            showPreview();
        });
        showPreview();
    }

    private void showPreview() {
        // The bitmap is built off the UI thread from the item's current fields; each change starts
        // a new render.
        BackgroundTask.execute(() -> {
            Bitmap bitmap = item.getHomeBitmap(this);
            runOnUiThread(() -> preview.setImageBitmap(bitmap));
        });
    }

    @Override
    void save() {
        // The item's changes are stored even if nothing was changed.
        Application.getInstance().getDatabase().updateWallpaperItem(item);
        Intent data = new Intent();
        data.putExtra("data", item);
        setResult(RESULT_OK, data);
        finish();
    }
}
