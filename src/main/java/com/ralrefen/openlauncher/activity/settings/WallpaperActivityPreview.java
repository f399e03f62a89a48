/*
 * Previews one bundled wallpaper, picked by the "position" extra as an index into
 * WallpaperModel.resIds, and applies it with WallpaperManager in a WallpaperSetTask. On API 24 and
 * later the apply button slides up an options panel over an overlay offering lock screen, home
 * screen or both; older versions apply at once with target 2. The applying flag, set in
 * onPreExecute and cleared in onPostExecute on the main thread, makes every apply button a no-op
 * while a task runs. onBackPressed closes the panel when it is shown and finishes the activity
 * only once the overlay is gone.
 */
package com.ralrefen.openlauncher.activity.settings;

import common.Logger;

import app.ui.binding.WallpaperPreviewBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.huyanh.base.BaseAdsActivity;

import launcher.popup.AppLauncher;
import launcher.popup.WallpaperModel;

public class WallpaperActivityPreview extends BaseAdsActivity {

    private WallpaperPreviewBinding binding;

    /**
     * True from onPreExecute until onPostExecute, so only one WallpaperSetTask runs at a time.
     */
    private boolean applying = false;

    private int wallpaperPosition = 0;

    @Override
    public void onBackPressed() {
        // Alpha 1 means the panel is fully shown; the overlay fades out, the panel slides down by
        // its own height, and the overlay becomes GONE only when the fade ends.
        if (binding.optionsOverlay.getAlpha() == 1f) {
            binding.optionsOverlay.animate().alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            binding.optionsOverlay.setVisibility(View.GONE);
                        }
                    }).start();
            binding.optionsPanel.animate().translationY(binding.optionsPanel.getHeight()).start();
        } else {
            // While the overlay is mid-fade its alpha is below 1 and it is still visible, so back
            // is ignored until the animation finishes.
            if (binding.optionsOverlay.getVisibility() == View.GONE)
                super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WallpaperPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // No default is used: the index must be valid for resIds.
        wallpaperPosition = getIntent().getExtras().getInt("position");

        binding.preview.setImageResource(WallpaperModel.resIds[wallpaperPosition]);

        binding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applying)
                    return;
                // Lock and home targets and the two-argument setResource need API 24, so older
                // versions skip the panel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.optionsOverlay.setVisibility(View.VISIBLE);
                    binding.optionsOverlay.animate().alpha(1f)
                            .setListener(null).start();
                    binding.optionsPanel.animate().translationY(0).start();
                } else {
                    // Target 2 means both; on older versions doInBackground does not look at the
                    // target.
                    new WallpaperSetTask().execute(2);
                }
            }
        });

        binding.lockScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called first to close the panel, which is normally fully shown when this button
                // is tapped, so back hides it rather than finishing.
                onBackPressed();
                if (applying)
                    return;
                // Targets are 0 for the lock screen, 1 for the home screen and 2 for both.
                new WallpaperSetTask().execute(0);
            }
        });

        binding.homeScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                if (applying)
                    return;
                new WallpaperSetTask().execute(1);
            }
        });

        binding.bothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                if (applying)
                    return;
                new WallpaperSetTask().execute(2);
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.optionsOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Lays the content out behind the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // start with the options panel hidden below the screen
        binding.optionsPanel.post(() -> {
            // Posted so it runs after layout, when getHeight returns the measured height instead
            // of 0.
            binding.optionsPanel.setTranslationY(binding.optionsPanel.getHeight());
            binding.optionsOverlay.setVisibility(View.GONE);
        });
    }

    class WallpaperSetTask extends AsyncTask<Integer, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before doInBackground starts, so a second tap during the task
            // sees it.
            applying = true;
            binding.progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Integer... targets) {
            try {
                WallpaperManager wm = WallpaperManager.getInstance(WallpaperActivityPreview.this);

                // A failure is logged, and onPostExecute then clears applying without the toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Any target other than 0 or 1 sets both; only the home-screen target skips
                    // saveToMedia.
                    if (targets[0] == 0) {
                        wm.setResource(WallpaperModel.resIds[wallpaperPosition], WallpaperManager.FLAG_LOCK);
                        saveToMedia();
                    } else if (targets[0] == 1) {
                        wm.setResource(WallpaperModel.resIds[wallpaperPosition], WallpaperManager.FLAG_SYSTEM);
                    } else {
                        wm.setResource(WallpaperModel.resIds[wallpaperPosition], WallpaperManager.FLAG_LOCK);
                        wm.setResource(WallpaperModel.resIds[wallpaperPosition], WallpaperManager.FLAG_SYSTEM);
                        saveToMedia();
                    }

                } else {
                    // Before API 24 the wallpaper is set without a target flag.
                    wm.setResource(WallpaperModel.resIds[wallpaperPosition]);
                    saveToMedia();
                }
            } catch (Exception e) {
                Logger.error("set wallpaper", e);
                return false;
            }

            return true;
        }

        /**
         * Runs only on API 33 and later; its own try means a save failure is logged without
         * turning a successful apply into false.
         */
        private void saveToMedia() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    AppLauncher.saveLockWallpaper(WallpaperActivityPreview.this, BitmapFactory.decodeResource(getResources(), WallpaperModel.resIds[wallpaperPosition]));
                } catch (Exception e) {
                    Logger.error("save file wallpaper shuffle " + e.getMessage());
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean applied) {
            super.onPostExecute(applied);
            binding.progress.setVisibility(View.GONE);
            // The toast, a string resource, appears only when doInBackground returned true.
            if (applied) Toast.makeText(WallpaperActivityPreview.this, getResources().getString(2132019068), Toast.LENGTH_SHORT).show();
            // Cleared after either outcome so the buttons work again.
            applying = false;
        }
    }

}
