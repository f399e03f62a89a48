/*
 * Shows WallpaperAdapter's items in a two-column grid and sets up an optional extra button from
 * the wallpaper referer link in the base config held by AppContextHolder. When that entry is null
 * the button is hidden; otherwise it is labeled with the entry's button name and, on click,
 * launches the app whose package name matches if AppManager finds it, or else opens
 * MoreAppActivity with the entry as the "more_app" extra.
 */
package com.ralrefen.openlauncher.activity.settings;

import app.ui.binding.WallpaperBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.notification.ui.WallpaperAdapter;

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.util.WrapContentGridLayoutManager;

import launcher.popup.AppLauncher;
import launcher.popup.AppManager;

import app.resources2.AppContextHolder;

public class WallpaperActivity extends SettingsActivityBase {

    private WallpaperBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WallpaperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.recyclerView.setHasFixedSize(true);

        // Two columns per row.
        binding.recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));

        WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(this);
        binding.recyclerView.setAdapter(wallpaperAdapter);

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (AppContextHolder.getInstance().getBaseConfig().getReferer_link().getWallpaper() == null) {
            binding.moreAppButton.setVisibility(View.GONE);
        } else {
            binding.moreAppButton.setVisibility(View.VISIBLE);
            binding.moreAppButton.setText(AppContextHolder.getInstance().getBaseConfig().getReferer_link().getWallpaper().getButton_name());
            binding.moreAppButton.setOnClickListener(v -> {
                // The config entry is read again at click time rather than captured when the
                // button is set up.
                App app = AppManager.getInstance(WallpaperActivity.this).findApp(AppContextHolder.getInstance().getBaseConfig().getReferer_link().getWallpaper().getPackagename());
                // findApp returning null means no matching app, so the MoreAppActivity screen is
                // shown instead.
                if (app != null) {
                    AppLauncher.launchApp(WallpaperActivity.this, app);
                } else {
                    Intent intent = new Intent(this, MoreAppActivity.class);
                    intent.putExtra("more_app", AppContextHolder.getInstance().getBaseConfig().getReferer_link().getWallpaper());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();


    }
}
