package com.ralrefen.openlauncher.activity.settings;

import common.Logger;
import common.BackgroundTask;

import app.ui.binding.WorkspaceBinding;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.notification.ui.WallpaperPagerAdapter;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.WallpaperNewItem;
import com.ralrefen.openlauncher.service.OverlayService;

import java.io.File;
import java.util.ArrayList;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;

import ads.InterstitialAdManager;
import ads.ActionCallback;

public class SettingsWallpaper extends SettingsActivityBase {
    /**
     * These codes are matched in onActivityResult. WallpaperAddNewCallback also starts the add-new
     * screen with requestCodeAddNew.
     */
    final int requestCodeAddNew = 120;
    private final int requestCodeLsLayout = 121;
    private final int requestCodeHomeLayout = 122;
    WallpaperPagerAdapter wallpaperAdapter;
    WorkspaceBinding binding;
    private final WallpaperPageChangeListener pageListener = new WallpaperPageChangeListener(this);

    private void setupListeners() {
        binding.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A click listener makes the loading overlay clickable, so it consumes taps meant for the
        // views beneath it while it is visible.
        binding.contentFrame.setOnClickListener(v -> {
        });
        binding.titleText.setOnClickListener(v -> {
            // The add-new screen opens only from the callback's onComplete, after the interstitial
            // step.
            InterstitialAdManager.getInstance().show(SettingsWallpaper.this, new WallpaperAddNewCallback(SettingsWallpaper.this), true, false);
        });
        binding.pager.addOnPageChangeListener(pageListener);
        wallpaperAdapter.setListener(new WallpaperPagerAdapter.WallpaperActionListener() {
            @Override
            public void onLockScreenClick(WallpaperNewItem item) {
                InterstitialAdManager.getInstance().show(SettingsWallpaper.this, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        // Id -1 marks the trailing placeholder, which opens the add-new screen
                        // instead of an editor.
                        if (item.getId() == -1) {
                            startActivityForResult(new Intent(SettingsWallpaper.this, SettingsWallpaperAddNew.class), requestCodeAddNew);
                        } else {
                            Intent intent = new Intent(SettingsWallpaper.this, SettingsLSLayout.class);
                            intent.putExtra("data", item);
                            startActivityForResult(intent, requestCodeLsLayout);
                        }
                    }

                }, true, false);
            }

            @Override
            public void onHomeScreenClick(WallpaperNewItem item) {
                InterstitialAdManager.getInstance().show(SettingsWallpaper.this, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        if (item.getId() == -1) {
                            startActivityForResult(new Intent(SettingsWallpaper.this, SettingsWallpaperAddNew.class), requestCodeAddNew);
                        } else {
                            Intent intent = new Intent(SettingsWallpaper.this, SettingsWallpaperHome.class);
                            intent.putExtra("data", item);
                            startActivityForResult(intent, requestCodeHomeLayout);
                        }
                    }
                }, true, false);

            }
        });
    }

    private void setupViewPager() {
        wallpaperAdapter = new WallpaperPagerAdapter(this);
        binding.pager.setAdapter(wallpaperAdapter);
        binding.pageIndicator.setViewPager(binding.pager);
        binding.pager.setClipToPadding(false);
        // With clipToPadding off, the 120 px side padding lets neighbouring pages show at the
        // edges, and 90 px separates the pages.
        binding.pager.setPadding(120, 0, 120, 0);
        binding.pager.setPageMargin(90);
    }

    /**
     * Reads the database and checks folders on a background thread. Only items whose per-id folder
     * exists are shown. The placeholder is always appended, so the list is never empty. onSuccess
     * runs on the UI thread after the adapter has been refilled.
     */
    private void loadWallpapers(Runnable onSuccess) {
        binding.contentFrame.setVisibility(View.VISIBLE);
        BackgroundTask.execute(() -> {
            ArrayList<WallpaperNewItem> shown = new ArrayList<>();
            ArrayList<WallpaperNewItem> items = Application.getInstance().getDatabase().getWallpaperNewItems();
            int selectedPosition = -1;
            for (WallpaperNewItem item : items) {
                File itemFolder = new File(getFilesDir().getPath() + "/wallpaperNew/" + item.getId() + "/");
                if (itemFolder.exists()) {
                    shown.add(item);
                    if (AppSettings.getInstance().getCurrentWallpaperId() == item.getId()) {
                        // This is the index within the filtered list, not within items. For
                        // example, with ids 5, 7 and 9, folder 7 missing and 9 current, the
                        // position is 1.
                        selectedPosition = shown.size() - 1;
                    }
                }
            }
            // trailing placeholder item that opens the "add new" screen
            shown.add(new WallpaperNewItem(-1));
            int finalSelectedPosition = selectedPosition;
            runOnUiThread(() -> {
                wallpaperAdapter.getItems().clear();
                wallpaperAdapter.getItems().addAll(shown);
                wallpaperAdapter.notifyDataSetChanged();
                // If no item matched, the position is -1, which ViewPager clamps to the first
                // page. Staying on the same page fires no onPageSelected, so the listener is run
                // here for the page shown.
                binding.pager.setCurrentItem(finalSelectedPosition, false);
                pageListener.onPageSelected(binding.pager.getCurrentItem());
                // A size of 1 means only the placeholder is present.
                if (wallpaperAdapter.getItems().size() == 1) {
                    binding.subtitleText.setText(2132018088);
                } else {
                    if (finalSelectedPosition != -1) {
                        binding.subtitleText.setText(2132018086);
                    } else {
                        binding.subtitleText.setText(2132018091);
                    }
                }
                binding.contentFrame.setVisibility(View.GONE);
                if (onSuccess != null) {
                    onSuccess.run();
                }
            });
        });
    }

    /**
     * The placeholder is ignored. The current id is saved before any bitmap work, so it stays set
     * even if a later step throws. The loading overlay is hidden whether or not the apply
     * succeeded.
     */
    final void applyWallpaper(WallpaperNewItem item) {
        if (item.getId() == -1) {
            return;
        }
        binding.contentFrame.setVisibility(View.VISIBLE);
        BackgroundTask.execute(() -> {
            AppSettings.getInstance().setCurrentWallpaperId(item.getId());

            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(SettingsWallpaper.this);
                Bitmap bmpLockScreen = BitmapFactory.decodeFile(item.getLsPath());
                Bitmap bmpHomeScreen = item.getHomeBitmap(SettingsWallpaper.this);

                if (bmpHomeScreen != null)
                    AppLauncher.saveHomeWallpaper(SettingsWallpaper.this, bmpHomeScreen, item.isHomeBlur());
                if (bmpLockScreen != null)
                    AppLauncher.saveLockWallpaper(SettingsWallpaper.this, bmpLockScreen);

                AppSettings.getInstance().setHeaderColor(item.getHeaderColor());
                AppSettings.getInstance().setHeaderTypeface(item.getHeaderTypefacePosition(), item.getHeaderTypefaceInt());
                AppSettings.getInstance().setHeaderOption(0);
                runOnUiThread(() -> {
                    if (OverlayService.overlayService != null) {
                        OverlayService.overlayService.drawNC(null);
                    }
                });
                // The system wallpaper is set one second after the overlay redraw is posted.
                try {
                    Thread.sleep(1000);
                } catch (Exception ignored) {
                }
                // FLAG_SYSTEM and FLAG_LOCK exist only from API 24. On older versions only the
                // home bitmap reaches the system, and the lock bitmap is used only by
                // saveLockWallpaper.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    if (bmpHomeScreen != null)
                        wallpaperManager.setBitmap(bmpHomeScreen, null, true, WallpaperManager.FLAG_SYSTEM);
                    if (bmpLockScreen != null)
                        wallpaperManager.setBitmap(bmpLockScreen, null, true, WallpaperManager.FLAG_LOCK);
                } else {
                    if (bmpHomeScreen != null)
                        wallpaperManager.setBitmap(bmpHomeScreen);
                }
                runOnUiThread(() -> {
                    Toast.makeText(SettingsWallpaper.this, 2132019068, Toast.LENGTH_SHORT).show();
                });
            } catch (Exception e) {
                Logger.error("set wallpaper", e);
            }
            runOnUiThread(() -> {
                binding.contentFrame.setVisibility(View.GONE);
                pageListener.onPageSelected(binding.pager.getCurrentItem());
            });
        });

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            binding.optionsLayout.setBackgroundResource(2131232376);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("onActivityResult 0: " + requestCode + " " + resultCode + " " + data);
        if (requestCode == requestCodeAddNew) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    WallpaperNewItem item = (WallpaperNewItem) data.getExtras().get("data");
                    if (item == null)
                        return;
                    // Reloading first puts the new item into the adapter before it is applied.
                    loadWallpapers(() -> {
                        applyWallpaper(item);
                    });
                }
            }
        } else if (requestCode == requestCodeLsLayout) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    WallpaperNewItem item = (WallpaperNewItem) data.getExtras().get("data");
                    if (item == null) {
                        return;
                    }
                    // If the edited item was the applied one, the current id is cleared so that
                    // the item is no longer shown as applied.
                    if (AppSettings.getInstance().getCurrentWallpaperId() == item.getId()) {
                        AppSettings.getInstance().setCurrentWallpaperId(-1);
                    }
                    loadWallpapers(() -> {
                        // After the reload, the pager jumps to the edited item by id. If the item
                        // is gone, for example because its folder no longer exists, the pager
                        // stays where loadWallpapers left it.
                        for (int i = 0; i < wallpaperAdapter.getItems().size(); i++) {
                            if (wallpaperAdapter.getItems().get(i).getId() == item.getId()) {
                                binding.pager.setCurrentItem(i, false);
                                return;
                            }
                        }
                    });
                }
            }
        } else if (requestCode == requestCodeHomeLayout) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    WallpaperNewItem item = (WallpaperNewItem) data.getExtras().get("data");
                    if (item == null) {
                        return;
                    }
                    if (AppSettings.getInstance().getCurrentWallpaperId() == item.getId()) {
                        AppSettings.getInstance().setCurrentWallpaperId(-1);
                    }
                    loadWallpapers(() -> {
                        for (int i = 0; i < wallpaperAdapter.getItems().size(); i++) {
                            if (wallpaperAdapter.getItems().get(i).getId() == item.getId()) {
                                binding.pager.setCurrentItem(i, false);
                                return;
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WorkspaceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // ensure the root folder for wallpaper new exists
        File folder = new File(getFilesDir().getPath() + "/wallpaperNew/");
        // loadWallpapers looks for each item's subfolder under this root.
        folder.mkdirs();

        // setup view pager
        setupViewPager();

        // click listeners
        setupListeners();

        // load wallpapers data
        loadWallpapers(null);

        try {
            // With the addNew extra set, the add-new screen opens straight away on top of this
            // one.
            if (getIntent().getBooleanExtra("addNew", false)) {
                startActivityForResult(new Intent(this, SettingsWallpaperAddNew.class), requestCodeAddNew);
            }
        } catch (Exception ignored) {
        }
    }
}
