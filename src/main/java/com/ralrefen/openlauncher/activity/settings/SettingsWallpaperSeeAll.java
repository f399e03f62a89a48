/*
 * Shows all images of one WallpaperApiItem, received as the "data" extra, in a three-column grid
 * where null list entries fill a whole row, and hands a tapped image to SettingsLSLayout for a
 * result. onCreate must read the extra before setupContent runs, because setupContent reads the
 * item's name and image list. When SettingsLSLayout returns RESULT_OK with an intent, that same
 * intent becomes this activity's result and the activity finishes, so the caller receives the
 * layout screen's data directly.
 */
package com.ralrefen.openlauncher.activity.settings;

import app.ui.binding.WallpaperSeeAllBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.notification.ui.WallpaperGridAdapter;

import com.ralrefen.openlauncher.model.WallpaperApiItem;
import com.ralrefen.openlauncher.util.WrapContentGridLayoutManager;

import launcher.popup.AppSettings;

import ads.AdsManager;

public class SettingsWallpaperSeeAll extends SettingsActivityBase {
    private WallpaperSeeAllBinding binding;

    private WallpaperApiItem wallpaper;

    /**
     * Shared by startActivityForResult and the check in onActivityResult, so results from any
     * other request are ignored.
     */
    private final int requestCode = 122;
    private WallpaperGridAdapter adapter;

    private void setupContent() {
        binding.title.setText(wallpaper.getName());

        adapter = new WallpaperGridAdapter(this, new WallpaperGridAdapter.ImageClickListener() {
            @Override
            public void onImageClick(WallpaperApiItem.ListImages listImages) {
                // The large and small image urls travel as extras, and the outcome comes back
                // through onActivityResult under requestCode.
                Intent intent = new Intent(SettingsWallpaperSeeAll.this, SettingsLSLayout.class);
                intent.putExtra("url", listImages.getLarge());
                intent.putExtra("urlSmall", listImages.getSmall());
                intent.putExtra("style", 1);
                startActivityForResult(intent, requestCode);
            }
        });
        // Cleared before filling so the list holds only this item's images plus whatever insertAds
        // adds to it.
        adapter.getList().clear();
        adapter.getList().addAll(wallpaper.getList_images());
        AdsManager.insertAds(adapter.getList(), true, 3);

        GridLayoutManager layoutManager = new WrapContentGridLayoutManager(this, 3);
        // Null entries, which the inline note treats as ads, span all 3 columns and so take a full
        // row, while each image takes 1 of 3; for example images at positions 0 to 2 share a row
        // and a null at position 3 sits alone on the next.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!adapter.getList().isEmpty())
                    if (adapter.getList().get(position) == null)//is ads
                        return 3;
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupBackButton() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsWallpaperSeeAll.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WallpaperSeeAllBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            wallpaper = (WallpaperApiItem) getIntent().getExtras().get("data");
        } catch (Exception ignored) {
        }
        setupContent();
        setupBackButton();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        AppSettings.getInstance().isDarkMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode)

            if (resultCode == RESULT_OK) {
                // A RESULT_OK without data leaves this screen open.
                if (data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
    }
}
