/*
 * Toggles the torch from the state CameraHelper reports and swaps the left shortcut icon to match.
 */
package app.notifications;

import com.ralrefen.openlauncher.theme.IconPackManager;

import launcher.popup.CameraHelper;
import launcher.popup.TorchStateCallback;

class CameraStateCallback implements TorchStateCallback {
    final CameraOpenListener cameraOpenListener;

    CameraStateCallback(CameraOpenListener listener) {
        cameraOpenListener = listener;
    }

    @Override
    public void onResult(boolean status) {
        // post moves the torch switch and the icon change onto the view's thread, whatever thread
        // reports the result.
        cameraOpenListener.scaleTouchListener.lockScreen.post(() -> {
            // True is treated as on: the torch is turned off and gets the icon IconUpdateCallback
            // shows for false. False does the reverse.
            if (status) {
                CameraHelper.turnOff(cameraOpenListener.scaleTouchListener.lockScreen.getContext());
                cameraOpenListener.scaleTouchListener.lockScreen.binding.leftShortcut.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(2131232130));
            } else {
                CameraHelper.turnOn(cameraOpenListener.scaleTouchListener.lockScreen.getContext());
                cameraOpenListener.scaleTouchListener.lockScreen.binding.leftShortcut.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(2131232132));
            }
        });
    }
}
