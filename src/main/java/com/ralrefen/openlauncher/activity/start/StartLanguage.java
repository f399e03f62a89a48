/*
 * Lets the user pick the app language as the first setup step, then forwards to the next
 * unfinished one. The guard in onCreate skips the screen when AppPrefs says the choice is already
 * made. Otherwise the list is filled from SupportedLocales, and the next button stays hidden until
 * a language is tapped. A tap saves the locale only when its language code differs.
 * finishLanguageSelection then marks the step done and opens onboarding, wallpaper, permissions or
 * home, whichever comes first and is still needed.
 */
package com.ralrefen.openlauncher.activity.start;

import common.AppPrefs;
import common.Logger;
import core.SupportedLocales;

import app.notification.ui.LanguageAdapter;
import app.ui.binding.StartLanguageBinding;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;
import com.huyanh.base.BaseAdsActivity;
import com.huyanh.base.ads.AdsNative;

import java.util.Locale;

import launcher.popup.AppLauncher;

import ads.AdsManager;

import ads.AdsConfig;

public class StartLanguage extends BaseAdsActivity {

    private StartLanguageBinding binding;
    private LanguageAdapter languageAdapter;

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

        // Guard: if language is already selected, forward to the next setup step
        if (!AppPrefs.getInstance().needsLanguageSelection()) {
            finishLanguageSelection();
            return;
        }

        binding = StartLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupLanguageList();
        setupNextButton();

        Logger.info("showNativeLanguage " + AdsConfig.getInstance().isNativeLanguageEnabled());
        // Either a native ad view is placed in adContainer or the banner loads; the selection
        // listener later reloads that native view when it is the container's first child.
        if (AdsConfig.getInstance().isNativeLanguageEnabled()) {
            View adViewRoot = AdsManager.preloadNativeAd();
            binding.adContainer.addView(adViewRoot);
        } else binding.adBanner.load();

        // Preloads the app-open ad used around the onboarding step, but only when that step still
        // lies ahead.
        if (AppPrefs.getInstance().needsOnboarding()) {
            AdsManager.loadAppOpenAd();
        }
    }

    private void setupLanguageList() {
        languageAdapter = new LanguageAdapter(this, true);
        languageAdapter.setListener(new LanguageAdapter.OnLanguageSelectedListener() {
            @Override
            public void onLanguageSelected(Locale locale) {
                // Every tap on a language reloads the native ad with the ad ID from resources,
                // provided native ads are enabled.
                if (binding.adContainer.getChildAt(0) instanceof AdsNative) {
                    AdsNative nativeAdView = (AdsNative) binding.adContainer.getChildAt(0);
                    if (AdsConfig.getInstance().isNativeAdEnabled()) {
                        nativeAdView.setAdID(getString(R.string.admob_native));
                        nativeAdView.loadAd();
                    }
                }
                // Only the language part is compared, so two locales sharing a language but
                // differing in country do not trigger setLocale.
                if (!locale.getLanguage().equals(AppPrefs.getInstance().getLanguageCode())) {
                    // Apply the newly chosen language
                    AppPrefs.getInstance().setLocale(locale);
                }
                if (binding.nextButton.getVisibility() != View.VISIBLE) {
                    binding.nextButton.setVisibility(View.VISIBLE);
                }
                // Clearing selectionMode and refreshing changes how every row is drawn once a
                // choice has been made; the adapter decides what that looks like.
                languageAdapter.selectionMode = false;
                languageAdapter.notifyDataSetChanged();
            }
        });

        binding.languageList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        binding.languageList.setHasFixedSize(true);
        binding.languageList.setAdapter(languageAdapter);

        languageAdapter.getList().addAll(SupportedLocales.getAll());
        languageAdapter.notifyDataSetChanged();

        // Scroll to currently selected locale
        for (int i = 0; i < languageAdapter.getList().size(); i++) {
            if (languageAdapter.getList().get(i).getLanguage()
                    .equals(AppPrefs.getInstance().getLanguageCode())) {
                binding.languageList.getLayoutManager().scrollToPosition(i);
                break;
            }
        }
    }

    private void setupNextButton() {
        binding.nextButton.setOnClickListener(v -> {
            // Ignores clicks while the button is hidden, that is, before any language has been
            // chosen.
            if (binding.nextButton.getVisibility() != View.VISIBLE) return;
            finishLanguageSelection();
        });
    }

    private void finishLanguageSelection() {
        // Marked done even when reached through back without a choice, so this step is not shown
        // again.
        AppPrefs.getInstance().markLanguageDone();
        if (AppPrefs.getInstance().needsOnboarding()) {
            try {
                startActivity(new Intent(this, OnboardingActivity.class));
            } catch (Exception e) {
                Logger.error("start OnboardingActivity", e);
            }
            finish();
        } else if (AppPrefs.getInstance().needsWallpaperSetup()) {
            try {
                startActivity(new Intent(this, StartWallpaper.class));
            } catch (Exception e) {
                Logger.error("start StartWallpaperActivity", e);
            }
            finish();
        } else if (AppPrefs.getInstance().needsPermissions()) {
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
        // Back moves on to the next step
        finishLanguageSelection();
    }

    @Override
    protected void onDestroy() {
        // binding is null when onCreate took the guard path, so the banner release is wrapped to
        // let onDestroy carry on.
        try {
            binding.adBanner.destroy();
        } catch (Exception ignored) {
        }
        super.onDestroy();
        AdsManager.releaseNativeAds();
    }
}
