/*
 * Shows one theme's details and lets the user install it, apply it as an icon pack or unset it,
 * from one of two sources: a numeric id whose details are fetched from the server, or a PetApiItem
 * passed in the intent. onCreate reads both extras and finishes if neither is present; otherwise
 * it wires the action button, then either calls loadThemeDetail or fills the views from the
 * PetApiItem at once. loadThemeDetail downloads JSON on a background task into the shared
 * themeDetail field, and then fills the views on the UI thread. The click handler and onResume
 * both branch on whichever of petApiItem and themeDetail is non-null.
 */
package com.ralrefen.openlauncher.activity;

import okhttp3.Request;
import okhttp3.Response;

import app.ui.binding.ThemeDetailBinding;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.ui.WallpaperUrlAdapter;

import ads.ActionCallback;
import ads.InterstitialAdManager;

import app.resources2.AppContextHolder;

import common.AppPrefs;
import common.AppUtils;
import common.BackgroundTask;
import common.Logger;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.PetApiItem;
import com.ralrefen.openlauncher.theme.ThemeCategory;
import com.ralrefen.openlauncher.theme.ThemeSettings;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huyanh.base.BaseAdsActivity;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;

public class ThemeDetailActivity extends BaseAdsActivity {
    /**
     * Null until loadThemeDetail parses a successful response; it is written on the background
     * task and read on the UI thread by the click handler and onResume.
     */
    ThemeCategory.ThemeDetail themeDetail;
    ThemeDetailBinding binding;
    private PetApiItem petApiItem;
    /**
     * Set from the "fromSetting" extra; the dark dialog theme and the recolouring in applyTheme
     * only happen when it is true.
     */
    private boolean fromSettings = false;
    /**
     * -1 means no id was passed; any other value makes onCreate fetch details instead of using
     * petApiItem.
     */
    private int themeId = -1;

    /**
     * Recolours the root, header and card only when opened from settings in dark mode; in every
     * other case the layout's own colours stay.
     */
    @Override
    public void applyTheme() {
        if (fromSettings && AppSettings.getInstance().isDarkMode()) {
            binding.rootView.setBackgroundColor(getBackgroundColor());
            binding.headerView.setBackgroundColor(getCardColor());
            binding.cardView.setCardBackgroundColor(getCardColor());
        }
    }

    /**
     * Night background in dark mode, the pet background colour otherwise; applyTheme uses it only
     * in dark mode.
     */
    public int getBackgroundColor() {
        if (AppSettings.getInstance().isDarkMode()) {
            return ContextCompat.getColor(this, R.color.colorNight);
        } else {
            return ContextCompat.getColor(this, R.color.colorPetBackground);
        }
    }

    /**
     * Card and header colour, chosen by the same dark-mode test as getBackgroundColor.
     */
    public int getCardColor() {
        if (AppSettings.getInstance().isDarkMode()) {
            return ContextCompat.getColor(this, R.color.colorNight1);
        } else {
            return ContextCompat.getColor(this, R.color.colorWhite1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            fromSettings = getIntent().getBooleanExtra("fromSetting", false);
            Logger.debug("fromSetting " + fromSettings);
        } catch (Exception e) {

        }
        // setTheme has to come before super.onCreate so that the window is built with the night
        // dialog theme.
        if (fromSettings && AppSettings.getInstance().isDarkMode()) {
            setTheme(R.style.Theme_PetDialogNight);
        }
        super.onCreate(savedInstanceState);
        // Lets the content lay out behind the status and navigation bars, with sticky immersive
        // mode.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // Dark status bar icons (and navigation bar icons from Android O) on a light background
        if (fromSettings) {
            // From settings in dark mode the flags are left alone, so the bar icons stay light on
            // the dark background.
            if (!AppSettings.getInstance().isDarkMode()) {
                final int flags;
                flags = getWindow().getDecorView().getSystemUiVisibility();
                // The light navigation bar flag only exists from API 26 (O), so older versions get
                // only the light status bar flag.
                int vis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                        : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(vis);
            }
        } else {
            // When not opened from settings the light bar icons are set regardless of dark mode.
            final int flags;
            flags = getWindow().getDecorView().getSystemUiVisibility();
            int vis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(vis);
        }
        binding = ThemeDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // getExtras() can be null, and the cast can fail; either way the catch leaves
            // petApiItem null.
            petApiItem = (PetApiItem) getIntent().getExtras().get("data");
            Logger.debug("PetApiItem " + petApiItem);
        } catch (Exception e) {
            Logger.error("petApiItem " + e.getMessage());
        }
        try {
            themeId = getIntent().getExtras().getInt("id", -1);
        } catch (Exception e) {

        }

        // With neither an id nor an item there is nothing to show, so the activity closes before
        // any view is wired.
        if (themeId == -1 && petApiItem == null) {
            finish();
            return;
        }
        binding.titleText.setText(getString(R.string.label_detail).toUpperCase());
        binding.backButton.setOnClickListener(v -> onBackPressed());
        // A PetApiItem only opens its download link; a fetched theme goes one of three ways:
        // installed and active offers to unset it, installed but not active opens
        // ApplyThemeActivity, not installed opens the Play Store. Before loadThemeDetail finishes,
        // themeDetail is null and a click on a fetched theme does nothing.
        binding.actionButton.setOnClickListener(v -> {
            if (petApiItem != null) {
                AppUtils.openUrl(ThemeDetailActivity.this, petApiItem.getLink_dl());
            }
            if (themeDetail != null) {
                if (AppUtils.isAppInstalled(ThemeDetailActivity.this, themeDetail.getPackageName())) {
                    if (AppSettings.getInstance().getIconPack().equals(themeDetail.getPackageName())) {
                        // Theme is the active icon pack: offer to reset to the default one
                        final AlertDialog.Builder builder = AppLauncher.createDialogBuilder(ThemeDetailActivity.this);
                        builder.setTitle(getString(R.string.label_unset_icon_pack_title));
                        builder.setMessage(getString(R.string.label_unset_icon_pack_msg));
                        builder.setPositiveButton(getString(2132017346), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setNegativeButton(R.string.label_unset, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress bar stays visible until the background reset
                                // finishes and the UI callback hides it.
                                binding.progressBar.setVisibility(View.VISIBLE);
                                BackgroundTask.execute(() -> {
                                    // Setting the icon pack to this app's own package name selects
                                    // the default icons; the manager is then released and
                                    // initialised again so the change takes effect.
                                    AppSettings.getInstance().setIconPackChanged(true);
                                    AppSettings.getInstance().setIconPack(getPackageName());

                                    IconPackManager.release(true);
                                    ThemeSettings.get().usingBack(false);
                                    IconPackManager.init(true, false, false);
                                    try {
                                        // Waits one second after re-initialising before the
                                        // overlays are redrawn; an interrupt only shortens the
                                        // wait.
                                        Thread.sleep(1000);
                                    } catch (Exception e) {}
                                    runOnUiThread(() -> {
                                        // The two overlay service actions are started again so the
                                        // touch and centre overlays draw with the reset icons,
                                        // then the button goes back to the Apply label.
                                        OverlayService.startServiceExt(ThemeDetailActivity.this, "ACTION_DRAW_TOUCH");
                                        OverlayService.startServiceExt(ThemeDetailActivity.this, "ACTION_DRAW_CENTER");
                                        binding.actionText.setText(R.string.label_apply);
                                        binding.actionHint.setVisibility(View.GONE);
                                        binding.progressBar.setVisibility(View.GONE);
                                    });
                                });
                            }
                        });
                        builder.create().show();
                    } else {
                        // The package name and display name tell ApplyThemeActivity which pack to
                        // apply, and "settings" is passed as true.
                        Intent intent = new Intent(ThemeDetailActivity.this, ApplyThemeActivity.class);
                        intent.putExtra("packageName", themeDetail.getPackageName());
                        intent.putExtra("label", themeDetail.getName());
                        intent.putExtra("settings", true);
                        startActivity(intent);
                    }
                } else {
                    // The label is switched to Install before leaving for the Play Store; onResume
                    // checks again when the user comes back.
                    binding.actionText.setText(R.string.label_install);
                    binding.actionHint.setVisibility(View.VISIBLE);
                    AppUtils.openPlayStore(ThemeDetailActivity.this, themeDetail.getPackageName());
                }
            }
        });
        if (themeId != -1) {
            loadThemeDetail();
        } else {
            if (petApiItem != null) {
                // The PetApiItem path needs no network call, so the views are filled at once and
                // the button always reads Install.
                binding.subtitleText.setText(R.string.label_by_developer);
                Glide.with(this).load(petApiItem.getIcon()).into(binding.iconView);
                binding.nameText.setText(petApiItem.getName());
                binding.descText.setText(petApiItem.getDesc());
                binding.actionText.setText(R.string.label_install);
                binding.actionHint.setVisibility(View.VISIBLE);

                // The tapped thumbnail's position is kept so that, after the interstitial
                // finishes, the slider opens on that same screenshot; the screenshot list is
                // copied into a String array for the "list" extra.
                WallpaperUrlAdapter adapter = new WallpaperUrlAdapter(this, position -> {
                    InterstitialAdManager.getInstance().show(ThemeDetailActivity.this, new ActionCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(ThemeDetailActivity.this, ImageSliderActivity.class);
                            String[] imageUrls = new String[petApiItem.getScreenshot().size()];
                            for (int i = 0; i < petApiItem.getScreenshot().size(); i++) {
                                imageUrls[i] = petApiItem.getScreenshot().get(i);
                            }
                            intent.putExtra("list", imageUrls);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }, true, false);
                });
                // The URLs are added before the adapter is attached, so the horizontal list shows
                // them on its first layout.
                adapter.urls.addAll(petApiItem.getScreenshot());
                binding.thumbnailList.setLayoutManager(new WrapContentLinearLayoutManager(ThemeDetailActivity.this, RecyclerView.HORIZONTAL, false));
                binding.thumbnailList.setAdapter(adapter);
            }
        }
    }

    /**
     * Shows the progress bar, then runs the request and JSON parse on a background task and hands
     * the result to the UI thread.
     */
    private void loadThemeDetail() {
        binding.progressBar.setVisibility(View.VISIBLE);
        BackgroundTask.execute(() -> {
            try {
                // For example, with id 12 the URL becomes the server URL +
                // "/detail_launcher_themes.php?id=12&language=" followed by the stored language
                // code.
                String url = AppSettings.getInstance().getServerUrl() + "/detail_launcher_themes.php?";
                url += "id=" + themeId;
                url += "&language=" + AppPrefs.getInstance().getLanguageCode();
                Logger.info("url theme detail: " + url);
                Response r = AppContextHolder.getInstance().getHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                // A non-success status leaves themeDetail null, and any network or parse exception
                // is swallowed, so the UI step below still runs and hides the progress bar.
                if (r.isSuccessful()) {
                    themeDetail = new Gson().fromJson(r.body().string(), ThemeCategory.ThemeDetail.class);
                }
                // An error status leaves the body unread, so the response is closed here.
                r.close();
            } catch (Exception ignored) {

            }
            runOnUiThread(() -> {
                // The response can arrive after the activity is gone; Glide rejects a destroyed
                // activity and the views are no longer shown, so the update is skipped.
                if (isDestroyed()) {
                    return;
                }
                try {
                    binding.progressBar.setVisibility(View.GONE);
                    // On a failed fetch only the progress bar is hidden and the icon, texts and
                    // thumbnails stay empty.
                    if (themeDetail != null) {
                        Glide.with(this).load(themeDetail.getIcon()).into(binding.iconView);
                        binding.nameText.setText(themeDetail.getName());
                        binding.descText.setText(themeDetail.getDesc());
                        // Same label rule as onResume: installed and active reads "installed icon
                        // pack", installed and not active reads Apply, not installed reads Install
                        // with the hint.
                        if (AppUtils.isAppInstalled(ThemeDetailActivity.this, themeDetail.getPackageName())) {
                            if (AppSettings.getInstance().getIconPack().equals(themeDetail.getPackageName())) {
                                binding.actionText.setText(R.string.label_installed_icon_pack);
                            } else {
                                binding.actionText.setText(R.string.label_apply);
                            }
                            binding.actionHint.setVisibility(View.GONE);
                        } else {
                            binding.actionText.setText(R.string.label_install);
                            binding.actionHint.setVisibility(View.VISIBLE);
                        }
                        // The slider is built from the theme's thumbnail list, and the tapped
                        // position is passed on as its start index.
                        WallpaperUrlAdapter adapter = new WallpaperUrlAdapter(this, position -> {
                            InterstitialAdManager.getInstance().show(ThemeDetailActivity.this, new ActionCallback() {
                                @Override
                                public void onComplete() {
                                    Intent intent = new Intent(ThemeDetailActivity.this, ImageSliderActivity.class);
                                    String[] imageUrls = new String[themeDetail.getList_thumb().size()];
                                    for (int i = 0; i < themeDetail.getList_thumb().size(); i++) {
                                        imageUrls[i] = themeDetail.getList_thumb().get(i);
                                    }
                                    intent.putExtra("list", imageUrls);
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                            }, true, false);
                        });
                        adapter.urls.addAll(themeDetail.getList_thumb());
                        binding.thumbnailList.setLayoutManager(new WrapContentLinearLayoutManager(ThemeDetailActivity.this, RecyclerView.HORIZONTAL, false));
                        binding.thumbnailList.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Logger.error("load detail theme", e);
                }
            });
        });
    }

    /**
     * Recomputes the button label each time the activity comes back, since the user may have
     * installed or applied the theme in the Play Store or ApplyThemeActivity. On the first resume
     * the fetch has usually not finished, so themeDetail is still null and only the label from
     * onCreate shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (petApiItem != null) {
            binding.actionText.setText(R.string.label_install);
            binding.actionHint.setVisibility(View.VISIBLE);
        }
        if (themeDetail != null) {
            if (AppUtils.isAppInstalled(ThemeDetailActivity.this, themeDetail.getPackageName())) {
                if (AppSettings.getInstance().getIconPack().equals(themeDetail.getPackageName())) {
                    binding.actionText.setText(R.string.label_installed_icon_pack);
                } else {
                    binding.actionText.setText(R.string.label_apply);
                }
                binding.actionHint.setVisibility(View.GONE);
            } else {
                binding.actionText.setText(R.string.label_install);
                binding.actionHint.setVisibility(View.VISIBLE);
            }
        }
    }
}
