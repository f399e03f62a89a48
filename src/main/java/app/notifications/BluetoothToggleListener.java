/*
 * Handles a tap on the control center's Bluetooth button. On API 33 and up it opens the system
 * Bluetooth settings and hides the panel. On API 31–32 without BLUETOOTH_CONNECT it asks for that
 * permission through the Home activity and hides the panel. Otherwise it flips the default adapter
 * inside BackgroundTask.execute and posts the matching button image, background and tint back to
 * the panel.
 */
package app.notifications;

import common.BackgroundTask;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.theme.IconPackManager;

class BluetoothToggleListener implements View.OnClickListener {
    final ControlCenterPanel panel;

    BluetoothToggleListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // From API 33 the adapter is not toggled here. If building or starting the intent throws,
        // the exception is swallowed and control falls through to the permission check and the
        // direct toggle below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity skips the launch when no activity handles this action. The panel
                // is hidden either way.
                if (intent.resolveActivity(panel.getContext().getPackageManager()) != null) {
                    panel.getContext().startActivity(intent);
                }
                panel.setPanelVisible(false);
                return;
            } catch (Exception ee) {

            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(panel.getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // The permission request needs an Activity. With no Home instance the panel is only
            // hidden and no permission is asked for.
            Home home = Home.instance;
            if (home == null) {
                panel.setPanelVisible(false);
                return;
            }
            ActivityCompat.requestPermissions(home, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1258);
            panel.setPanelVisible(false);
            return;
        }
        BackgroundTask.execute(() -> {
            // A null default adapter means the device has no Bluetooth, so the button is left as
            // it is.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return;
            }
            if (bluetoothAdapter.isEnabled()) {

                bluetoothAdapter.disable();
                // The icon change is posted so it runs on the panel's UI thread. The tint is
                // applied only when icon_style is 0.
                panel.post(() -> {
                    panel.binding.bluetoothButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231229));
                    panel.binding.bluetoothButton.setBackgroundResource(2131231220);
                    if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                        panel.binding.bluetoothButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                    }
                });
            } else {
                // The button is updated right after the enable call, whatever that call returns.
                bluetoothAdapter.enable();
                panel.post(() -> {
                    panel.binding.bluetoothButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231230));
                    panel.binding.bluetoothButton.setBackgroundResource(2131231221);
                    if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                        panel.binding.bluetoothButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
                    }
                });
            }
        });
    }
}
