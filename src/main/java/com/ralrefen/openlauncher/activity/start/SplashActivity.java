/*
 * Shows the launch screen, asks for ad consent and then routes to the first unfinished setup step,
 * or to settings once setup is complete. Navigation starts at most once. The consent result, the
 * banner's loaded or failed callback and a seven-second timeout all race to call
 * scheduleNavigation, and its navigationStarted flag lets only the first one through. After the
 * chosen delay, the inherited showOpenAppAd is given openNextScreen as its continuation.
 */
package com.ralrefen.openlauncher.activity.start;

import common.AppPrefs;
import common.Logger;

import app.ui.binding.SplashBinding;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.huyanh.base.BaseAdsActivity;

import ads.AdsBannerListener;

import ads.AdsManager;

import ads.AdsConfig;

public class SplashActivity extends BaseAdsActivity {

    private SplashBinding binding;
    /**
     * Holds only the timeout; the delayed navigation is posted on a separate Handler, so
     * removeCallbacks here cannot cancel it.
     */
    private Handler handler = new Handler();
    private boolean consentHandled = false;
    /**
     * Fires when the banner has not reported within seven seconds and navigates after one more
     * second.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            scheduleNavigation(1000L);
        }
    };
    private boolean navigationStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug("onCreate SplashActivity " + this.getIntent().getAction());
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

        // A launch with exactly this action stores the pre_version flag and shows a toast before
        // the layout is built.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())
                && getIntent().getAction().equals("com.os.premium.CHECK")) {
            AppPrefs.getInstance().putBoolean("pre_version", true);
            Toast.makeText(this, R.string.activated_premium_version, Toast.LENGTH_LONG).show();
        }

        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleText.setText(getString(R.string.app_name) + " " + getString(R.string.os));

        binding.adBanner.setAdsBannerListener(new AdsBannerListener() {
            @Override
            public void onAdFailed() {
                handler.removeCallbacks(timeoutRunnable);
                // Each banner callback cancels the timeout first. Example: the banner loads two
                // seconds after loading starts, the timeout is removed, and navigation follows
                // four seconds later, about six seconds in; a failure waits two seconds instead.
                scheduleNavigation(2000);
            }

            @Override
            public void onAdLoaded() {
                handler.removeCallbacks(timeoutRunnable);
                scheduleNavigation(4000);
            }
        });
        AdsManager.requestConsent(this, new AdsManager.ConsentCallback() {
            @Override
            public void onConsentResult(boolean canRequestAds) {
                Logger.debug("ump onDone doneGDPR: " + consentHandled + " canRequestAds: " + canRequestAds);
                // The consent result is acted on only once, even if the callback fires again.
                if (consentHandled) return;
                consentHandled = true;
                if (canRequestAds) {
                    if (AdsConfig.getInstance().isSplashAdEnabled()) {
                        // Move on after 7 seconds if the banner has not answered by then
                        handler.postDelayed(timeoutRunnable, 7000);
                        binding.adBanner.load();
                    } else
                        scheduleNavigation(1000);
                } else {
                    // Without consent no ad is loaded and the next screen opens at once, skipping
                    // scheduleNavigation and the app-open ad.
                    openNextScreen();
                }
            }
        });
    }

    private void openNextScreen() {
        // Checks the steps in setup order (language, onboarding, wallpaper, permissions) and opens
        // the first one still pending; every branch finishes the splash even when the start fails.
        if (AppPrefs.getInstance().needsLanguageSelection()) {
            try {
                startActivity(new Intent(this, StartLanguage.class));
            } catch (Exception e) {
                Logger.error("start StartLanguage", e);
            }
            finish();
        } else if (AppPrefs.getInstance().needsOnboarding()) {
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
                // With setup complete the splash opens settings in a new task, marked with the
                // fromSplash extra.
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromSplash", true);
                startActivity(intent);
            } catch (Exception e) {
                Logger.error("start Settings from Splash", e);
            }
            finish();
        }
    }

    private void scheduleNavigation(long delayMillis) {
        if (navigationStarted) return;
        navigationStarted = true;
        Logger.debug("showOpenApp " + delayMillis);
        // Preloads the ad the next screen will want: the native ad for the language step,
        // otherwise the app-open ad when onboarding is still pending.
        if (AppPrefs.getInstance().needsLanguageSelection()) {
            AdsManager.preloadNativeAd();
        } else if (AppPrefs.getInstance().needsOnboarding()) {
            AdsManager.loadAppOpenAd();
        }
        new Handler().postDelayed(() -> {
            showOpenAppAd(this::openNextScreen);
        }, delayMillis);
    }
}
