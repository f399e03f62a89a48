/*
 * Walks the user through two grants before the home launcher opens: drawing over other apps, and
 * the access checked by NotificationAccessHelper. getPermissionState reports the first missing
 * grant, and onResume calls updateStepUi each time the user returns so the screen follows the
 * current state. Each step's button sends the user to system settings and then watches for the
 * grant, through an app-ops listener for the overlay or a one-second polling loop for the other.
 * Either one relaunches this activity when the grant appears. When nothing is missing, or continue
 * is pressed, continueToHome records the step and opens home, optionally behind an interstitial
 * ad.
 */
package com.ralrefen.openlauncher.activity.start;

import app.ui.binding.PermissionBinding;

import common.AppPrefs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.ralrefen.openlauncher.R;
import com.huyanh.base.BaseAdsActivity;

import launcher.popup.AppLauncher;
import launcher.popup.NotificationAccessHelper;

import ads.ActionCallback;
import ads.InterstitialAdManager;

import ads.AdsManager;

import ads.AdsConfig;

public class PermissionActivity extends BaseAdsActivity {
    /**
     * Stays null when onCreate forwarded straight to home; onResume checks for that before
     * touching any view.
     */
    PermissionBinding binding;

    /**
     * Created on the first overlay button tap and reused, so it can be unregistered before each
     * re-registration and again in onDestroy.
     */
    private AppOpsManager.OnOpChangedListener opChangedListener;
    private boolean overlayRequested = false;

    /**
     * Exists only on the full-screen path of onCreate and is nulled in onDestroy; the null check
     * inside recheckRunnable is what ends the polling loop.
     */
    Handler handler;
    /**
     * Checks once a second until the grant is seen, then starts this activity again to bring the
     * user back from settings and stops reposting; onResume removes it, so it only runs while the
     * user is away.
     */
    Runnable recheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (NotificationAccessHelper.isGranted(PermissionActivity.this)) {
                try {
                    Intent intent = new Intent(PermissionActivity.this, PermissionActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                // Poll again while the activity is alive
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);

        // Leaves before handler and binding exist, so the later lifecycle callbacks must cope with
        // both being null.
        if (getPermissionState() == 0 || !AppPrefs.getInstance().needsPermissions()) {
            continueToHome();
            return;
        }

        handler = new Handler();
        binding = PermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (AdsConfig.getInstance().isBannerEnabled()) {
            binding.adContainer.removeAllViews();
            binding.adContainer.addView(AdsManager.preloadBannerAd());
        }
    }

    /**
     * Returns 1 while drawing over other apps is not allowed and overlayRequested is false, 2
     * while only the other grant is missing, and 0 when both are in place; with both missing the
     * overlay check wins and the result is 1.
     */
    private int getPermissionState() {
        if (!Settings.canDrawOverlays(this) && !overlayRequested) {
            return 1; // Overlay permission missing
        }
        if (!NotificationAccessHelper.isGranted(this)) {
            return 2;
        }
        return 0; // Done
    }

    final void continueToHome() {
        // Recorded before launching, so the step counts as done even if the launch throws; the
        // exception is then swallowed and finish is skipped, leaving this screen open.
        AppPrefs.getInstance().markPermissionDone();
        if (AdsConfig.getInstance().isInterstitialEnabled()) {
            InterstitialAdManager.getInstance().show(this, new ActionCallback() {
                @Override
                public void onComplete() {
                    try {
                        AppLauncher.launchHome(PermissionActivity.this);
                        finish();
                    } catch (Exception ignored) {
                    }
                }
            }, false, false);
        } else {
            try {
                AppLauncher.launchHome(this);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    private void updateStepUi() {
        int state = getPermissionState();
        switch (state) {
            case 1:
                binding.titleText.setText(getString(R.string.step_needed_overlay_permisions_title));
                binding.iconImage.setImageResource(R.drawable.ic_permission_overlay);
                binding.descriptionText.setText(getString(R.string.step_needed_overlay_permisions_des));
                binding.actionButton.setOnClickListener(v -> {
                    // The settings page is opened only if some activity can handle it; the app-ops
                    // watch below is registered either way.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                     if (intent.resolveActivity(getPackageManager()) != null) {
                          startActivityForResult(intent, 1252);
                     }
                    AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
                    if (opChangedListener == null) {
                        opChangedListener = new AppOpsManager.OnOpChangedListener() {
                            @Override
                            public void onOpChanged(String op, String packageName) {
                                if (Settings.canDrawOverlays(PermissionActivity.this)) {
                                    Intent intent = new Intent(PermissionActivity.this, PermissionActivity.class);
                                    startActivity(intent);
                                }
                                // Unregisters itself after the first change it sees, whether or
                                // not the grant was given.
                                appOps.stopWatchingMode(this);
                            }
                        };
                    }
                    // Removing before starting keeps repeated taps from registering the same
                    // listener twice.
                    appOps.stopWatchingMode(opChangedListener);
                    appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getPackageName(), opChangedListener);
                });
                break;
            case 2:
                // Show the loading view while the step content fades out and back in
                binding.loadingView.setVisibility(View.VISIBLE);
                // After one second the content fades out, its texts, icon and buttons are swapped
                // while invisible, and it fades back in; the loading view is hidden only when the
                // fade-in ends.
                binding.stepContent.postDelayed(() -> {
                    binding.stepContent.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Continue lets the user leave this step without the grant, since
                            // continueToHome does not check it again.
                            binding.continueButton.setVisibility(View.VISIBLE);
                            binding.continueButton.setOnClickListener(v -> {
                                continueToHome();
                            });
                            binding.titleText.setText(getString(R.string.step_needed_usage_stats_title));
                            binding.iconImage.setImageResource(R.drawable.ic_permission_usage);
                            binding.descriptionText.setText(getString(R.string.step_needed_usage_stats_des));
                            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NotificationAccessHelper.requestPermission(PermissionActivity.this);
                                    if (handler != null) {
                                        // Remove any existing callbacks to avoid overlapping loops
                                        handler.removeCallbacks(recheckRunnable);
                                        // The first check runs at once; later checks are reposted
                                        // every 1000 ms from inside the runnable.
                                        handler.post(recheckRunnable);
                                    }
                                }
                            });
                            binding.stepContent.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    binding.loadingView.setVisibility(View.GONE);
                                }
                            }).start();
                        }
                    }).start();
                }, 1000);
                break;
            default:
                // All permissions granted, go to home
                continueToHome();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (opChangedListener != null) {
                ((AppOpsManager) getSystemService(APP_OPS_SERVICE)).stopWatchingMode(opChangedListener);
                opChangedListener = null;
            }
        } catch (Exception ignored) {
        }

        if (handler != null) {
            // Drops pending rechecks, and nulling the field stops a check that is already running
            // from reposting itself.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Release banner ad
        super.onDestroy();
        AdsManager.releaseBannerAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            // Returning to the screen ends any polling loop; updateStepUi then rebuilds the step
            // from the current state, so case 2 repeats its fade on every resume.
            handler.removeCallbacks(recheckRunnable);
        }
        if (binding != null) {
            updateStepUi();
        }
    }

}
