/*
 * Offers bundled wallpapers during setup, applies the chosen one and then forwards to the
 * permission step or home. A horizontal list backed by wallpaperResIds updates the preview on tap,
 * and the adapter's selectedPosition decides which image applyWallpaper uses. Applying runs on a
 * background task. The image is decoded and a blurred copy is made for the home screen. Both are
 * saved through AppLauncher and recorded as a wallpaper entry in the database, then set as system
 * wallpapers before finishWallpaperSetup runs on the UI thread.
 */
package com.ralrefen.openlauncher.activity.start;

import common.AppPrefs;
import common.BackgroundTask;
import common.Logger;

import app.notification.ui.ColorPickerAdapter;
import app.ui.binding.StartWallpaperBinding;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WallpaperNewItem;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;
import com.huyanh.base.BaseAdsActivity;
import com.huyanh.base.dao.BaseTypeface;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;

import ads.AdsManager;

import blur.BitmapBlur;

public class StartWallpaper extends BaseAdsActivity {

    private StartWallpaperBinding binding;
    private ColorPickerAdapter colorAdapter;

    /**
     * Adapter positions index this array directly, so position 0, chosen by the default button and
     * by back, is the first entry.
     */
    private final int[] wallpaperResIds = {R.drawable.wallpader_bg_02, R.drawable.wallpaper_bg_03, R.drawable.wallpaper_bg_04,
            R.drawable.wallpaper_bg_05, R.drawable.wallpaper_bg_06, R.drawable.wallpaper_bg_07, R.drawable.wallpaper_bg_08,
            R.drawable.wallpaper_bg_09, R.drawable.wallpaper_bg_10, R.drawable.wallpaper_bg_01};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);

        if (!AppPrefs.getInstance().needsWallpaperSetup()) {
            finishWallpaperSetup();
            return;
        }

        binding = StartWallpaperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupWallpaperList();
        setupClickListeners();

        if (AppPrefs.getInstance().needsPermissions()) {
            // Warms up the banner that the permission screen shows, and only when that screen is
            // still to come.
            AdsManager.preloadBannerAd();
        }
    }

    private void setupWallpaperList() {
        colorAdapter = new ColorPickerAdapter(wallpaperResIds);
        colorAdapter.setListener(new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onClick(int position) {
                // A tap only changes the preview; nothing is applied until the apply or default
                // button is pressed.
                binding.previewImage.setImageResource(wallpaperResIds[position]);
            }
        });

        binding.wallpaperList.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.wallpaperList.setHasFixedSize(true);
        binding.wallpaperList.setAdapter(colorAdapter);
    }

    private void setupClickListeners() {
        binding.defaultButton.setOnClickListener(v -> {
            colorAdapter.selectedPosition = 0;
            colorAdapter.notifyDataSetChanged();
            applyWallpaper();
        });
        binding.applyButton.setOnClickListener(v -> applyWallpaper());
    }

    private void applyWallpaper() {
        // The visible loading view doubles as a busy flag, so taps during an apply are ignored; it
        // is never hidden again because the activity finishes afterward.
        if (binding.loadingView.getVisibility() == View.VISIBLE) return;
        binding.loadingView.setVisibility(View.VISIBLE);
        BackgroundTask.execute(() -> {
            try {
                WallpaperManager wm = WallpaperManager.getInstance(this);
                wm.setWallpaperOffsetSteps(1, 1);
                wm.suggestDesiredDimensions(Application.getInstance().getScreenWidth(),
                        Application.getInstance().getScreenHeight());
                Bitmap bmpWallpaper = BitmapFactory.decodeResource(getResources(),
                        wallpaperResIds[colorAdapter.selectedPosition]);

                // Blurred copy for the home screen
                Bitmap blurred = BitmapBlur.blur(this, bmpWallpaper, 25, bmpWallpaper.getWidth() / 4, bmpWallpaper.getHeight() / 4);
                if (blurred != null) {
                    AppLauncher.saveBlurredWallpaper(this, blurred, true);
                }

                AppLauncher.saveLockWallpaper(this, bmpWallpaper);
                saveWallpaperItem(bmpWallpaper);

                // From API 24 the lock screen gets the sharp image and the home screen the blurred
                // one; older versions set only the blurred image as the single wallpaper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wm.setBitmap(bmpWallpaper, null, true, WallpaperManager.FLAG_LOCK);
                    if (blurred != null) {
                        wm.setBitmap(blurred, null, true, WallpaperManager.FLAG_SYSTEM);
                    }
                } else {
                    if (blurred != null) wm.setBitmap(blurred);
                }
            } catch (Exception e) {
                Logger.error("set background default", e);
            }
            // Runs after success and failure alike, so setup always moves on; a failed apply is
            // only logged.
            runOnUiThread(() -> finishWallpaperSetup());
        });
    }

    private WallpaperNewItem saveWallpaperItem(Bitmap bmpWallpaper) {
        // Every entry gets the same fixed styling: white bold header, home blur on and the
        // ls_black color for both home color fields.
        WallpaperNewItem wallpaperItem = new WallpaperNewItem(0L);
        wallpaperItem.setHeaderColor(Color.WHITE);
        wallpaperItem.setHeaderTypefacePosition(BaseTypeface.STYLE.SF_Pro.ordinal());
        wallpaperItem.setHeaderTypefaceInt(Typeface.BOLD);
        wallpaperItem.setLsStyle(0);
        wallpaperItem.setHomeStyle(0);
        wallpaperItem.setHomeBlur(true);
        wallpaperItem.setHomeColor(androidx.core.content.ContextCompat.getColor(this, R.color.ls_black));

        wallpaperItem.setHomeGradientColor(androidx.core.content.ContextCompat.getColor(this, R.color.ls_black));

        // The id read back after insertion becomes the current wallpaper and names the folder, so
        // the image lands at files/wallpaperNew/<id>/ls.jpg.
        Application.getInstance().getDatabase().insertWallpaper(wallpaperItem);
        AppSettings.getInstance().setCurrentWallpaperId(wallpaperItem.getId());
        AppLauncher.saveBitmap(bmpWallpaper, getFilesDir().getPath() + "/wallpaperNew/" + wallpaperItem.getId() + "/", "ls.jpg");
        return wallpaperItem;
    }

    private void finishWallpaperSetup() {
        // Marked done before forwarding, so reopening this activity takes the guard in onCreate.
        AppPrefs.getInstance().markWallpaperDone();
        if (AppPrefs.getInstance().needsPermissions()) {
            try {
                startActivity(new Intent(this, PermissionActivity.class));
            } catch (Exception e) {
                Logger.error("start PermissionActivity", e);
            }
            finish();
        } else {
            try {
                AppLauncher.launchHome(this);
            } catch (Exception e) {
                Logger.error("startHomeLauncher", e);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while an apply is running; otherwise it selects the first wallpaper and
        // applies it, just like the default button.
        if (binding.loadingView.getVisibility() == View.VISIBLE) return;
        colorAdapter.selectedPosition = 0;
        colorAdapter.notifyDataSetChanged();
        applyWallpaper();
    }

}
