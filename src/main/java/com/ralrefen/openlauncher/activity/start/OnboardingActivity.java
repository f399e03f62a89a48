/*
 * Runs the onboarding pager step of first-run setup and then hands off to whichever later step is
 * still pending. onCreate either forwards at once when AppPrefs says onboarding is done, or
 * inflates a pager whose pages advance through the adapter's OnNextListener. On the page at index
 * 4, both next and back call finishOnboarding. It records completion and then starts the wallpaper
 * step, the permission step or the home launcher, checked in that order, before finishing this
 * activity.
 */
package com.ralrefen.openlauncher.activity.start;

import app.ui.binding.StatusPagerBinding;

import common.AppPrefs;
import common.Logger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huyanh.base.BaseAdsActivity;

import launcher.popup.AppLauncher;

import ads.AdsManager;

public class OnboardingActivity extends BaseAdsActivity {
    private StatusPagerBinding binding;
    private OnboardingPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The flags are read back after the first set so the light-bar bits are added on top of
        // the immersive bits instead of replacing them; from API 26 the navigation bar is made
        // light too, below that only the status bar.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);

        // Guard: if onboarding already done, forward to the next setup step
        if (!AppPrefs.getInstance().needsOnboarding()) {
            finishOnboarding();
            return;
        }

        binding = StatusPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setListener(new OnboardingPagerAdapter.OnNextListener() {
            @Override
            public void onNextClicked() {
                // Index 4 is treated as the last page: there the flow ends, on any other page the
                // pager scrolls one page forward with animation.
                if (binding.pager.getCurrentItem() == 4) {
                    finishOnboarding();
                } else {
                    binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1, true);
                }
            }
        });

        // With a limit of five on each side, none of the pages is torn down and rebuilt while the
        // user swipes.
        binding.pager.setOffscreenPageLimit(5);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerAdapter.refreshPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never returns to an earlier page: it advances like the next button and ends
        // onboarding on the last page.
        if (binding.pager.getCurrentItem() == 4) {
            finishOnboarding();
        } else {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1, true);
        }
    }

    private void finishOnboarding() {
        // Marked done before forwarding, so reopening this activity takes the guard in onCreate;
        // every branch finishes this activity even when the start fails, and the failure is only
        // logged.
        AppPrefs.getInstance().markOnboardingDone();

        if (AppPrefs.getInstance().needsWallpaperSetup()) {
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
    protected void onDestroy() {
        super.onDestroy();
        AdsManager.destroy();
    }
}
