/*
 * Shows a progress screen while a theme package is applied on a background thread, then finishes.
 * onCreate reads the intent extras and builds a spinner-and-text layout in code. It then hands the
 * settings changes and the IconPackManager reload to BackgroundTask. When that work is done, the
 * UI thread redraws the two overlays, shows a toast, launches home when the caller was not
 * settings, and finishes.
 */
package com.ralrefen.openlauncher.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huyanh.base.BaseAdsActivity;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeSettings;

import common.BackgroundTask;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;

/**
 * Applies an installed theme package (extra "packageName", shown by "label") as the icon pack:
 * stores it, reloads IconPackManager with its theme config and redraws the overlays, the reverse
 * of ThemeDetailActivity's unset. Opened from settings ("settings" true) it returns there;
 * otherwise it goes on to the home screen.
 */
public class ApplyThemeActivity extends BaseAdsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("packageName");
        String label = getIntent().getStringExtra("label");
        boolean fromSettings = getIntent().getBooleanExtra("settings", false);
        // Without a package there is nothing to apply, so the activity closes before any layout is
        // built or background work starts.
        if (packageName == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        // When the caller sent no "label" extra, the package name is shown instead; the toast
        // below uses the same fallback.
        text.setText(getString(R.string.themes_applying, label == null ? packageName : label));
        root.addView(text);
        setContentView(root);

        BackgroundTask.execute(() -> {
            // The changed flag is what Home.onResume checks before reloading its apps, so it is
            // set before the pack changes, and Home redraws every icon when it comes back.
            AppSettings.getInstance().setIconPackChanged(true);
            AppSettings.getInstance().setIconPack(packageName);
            // Release and init run only after the new pack name is stored, so the manager is
            // rebuilt after the setting has changed.
            IconPackManager.release(true);
            ThemeSettings.get().usingBack(true);
            IconPackManager.init(true, false, false);
            runOnUiThread(() -> {
                // The background work may end after the activity is gone; a destroyed activity
                // must not start services, toast or launch home, so it stops here.
                if (isDestroyed()) {
                    return;
                }
                OverlayService.startServiceExt(this, "ACTION_DRAW_TOUCH");
                OverlayService.startServiceExt(this, "ACTION_DRAW_CENTER");
                Toast.makeText(this, getString(R.string.themes_applied, label == null ? packageName : label),
                        Toast.LENGTH_SHORT).show();
                // From settings, finishing alone reveals the settings screen again; otherwise home
                // is launched first so the user lands on the redrawn desktop.
                if (!fromSettings) {
                    AppLauncher.launchHome(this);
                }
                finish();
            });
        });
    }
}
