/*
 * Toggles Wi-Fi from the control center. Inside BackgroundTask.execute it asks WifiManager to flip
 * the current state. When that call returns true, it posts the new button image, background, tint
 * and a hint text. When it returns false, it hides the panel and opens the system internet panel
 * on API 29+, or the Wi-Fi settings screen with a hint on older releases. Exceptions thrown in the
 * task are logged.
 */
package app.notifications;

import common.Logger;
import common.BackgroundTask;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.ralrefen.openlauncher.theme.IconPackManager;

class WifiToggleListener implements View.OnClickListener {
    final ControlCenterPanel panel;

    WifiToggleListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        BackgroundTask.execute(() -> {
            try {
                WifiManager wifiManager = (WifiManager) panel.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // enable is the opposite of the state read here, and the posted UI update captures
                // it.
                boolean enable = !wifiManager.isWifiEnabled();
                // On success the button reflects the requested state and is not re-read from
                // WifiManager.
                if (wifiManager.setWifiEnabled(enable)) {
                    panel.post(() -> {
                        String toastText;
                        if (enable) {
                            // The enabled state uses the select tint and the disabled state the
                            // plain tint, in both cases only when icon_style is 0.
                            panel.binding.wifiButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231273));
                            panel.binding.wifiButton.setBackgroundResource(2131231221);
                            toastText = panel.getResources().getString(2132017358);
                            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                                panel.binding.wifiButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
                            }
                        } else {
                            panel.binding.wifiButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231272));
                            panel.binding.wifiButton.setBackgroundResource(2131231220);
                            toastText = panel.getResources().getString(2132017357);
                            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                                panel.binding.wifiButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                            }
                        }
                        panel.showHintText(toastText);
                    });
                } else {
                    // Apps may not toggle Wi-Fi themselves here, so fall back to the system UI
                    panel.post(() -> panel.setPanelVisible(false));
                    // The API 29+ path starts the connectivity panel directly. The older path
                    // checks resolveActivity first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        panel.getContext().startActivity(intent);
                    } else {
                        // The hint is posted to the UI thread, and the settings screen is then
                        // launched from the background task.
                        panel.post(() -> panel.showHintText(panel.getResources().getString(2132017356)));
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(panel.getContext().getPackageManager()) != null) {
                            panel.getContext().startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("ivWifi", e);
            }
        });
    }
}
