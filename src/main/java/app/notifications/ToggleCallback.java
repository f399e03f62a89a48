package app.notifications;

import launcher.popup.CameraHelper;
import launcher.popup.TorchStateCallback;

/**
 * Toggles the torch from its reported state: on (true) turns it off and off turns it on, and the
 * flashlight slot's image and background are swapped to match.
 */
class ToggleCallback implements TorchStateCallback {
    final ControlCenterPanel panel;

    ToggleCallback(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(boolean torchOn) {

        // Both the helper call and the view updates run on the UI thread through post.
        panel.post(() -> {
            if(torchOn) {
                CameraHelper.turnOff(panel.getContext());
                panel.ccFlashlight.setImageResource(2131231245);
                panel.ccFlashlight.setBackgroundResource(2131231207);

            } else {
                CameraHelper.turnOn(panel.getContext());
                panel.ccFlashlight.setImageResource(2131231246);
                panel.ccFlashlight.setBackgroundResource(2131231208);
            }
        });

    }
}
