/*
 * Shows the left shortcut icon that matches a torch state reported by CameraHelper, without
 * changing the torch. LockScreenView.refresh creates one on every refresh.
 */
package app.notifications;

import com.ralrefen.openlauncher.theme.IconPackManager;

import launcher.popup.TorchStateCallback;

class IconUpdateCallback implements TorchStateCallback {
    final LockScreenView lockScreen;

    IconUpdateCallback(LockScreenView lockScreenview) {
        lockScreen = lockScreenview;
    }

    @Override
    public void onResult(boolean status) {
        try {
            // The icon change is posted to the view's thread. An exception thrown while posting is
            // swallowed.
            lockScreen.post(() -> {
                if (status) {
                    lockScreen.binding.leftShortcut.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(2131232132));
                } else {
                    lockScreen.binding.leftShortcut.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(2131232130));
                }
            });
        } catch (Exception e) {
        }
    }
}
