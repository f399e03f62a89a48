package app.notifications;

import launcher.popup.TorchStateCallback;

/**
 * Sets the flashlight slot's image and background from the reported state. The change is posted so it runs on
 * the UI thread.
 */
class StateIconCallback implements TorchStateCallback {
    final ControlCenterPanel panel;

    StateIconCallback(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(boolean active) {
        panel.post(() -> {
            if (active) {
                panel.ccFlashlight.setImageResource(2131231246);
                panel.ccFlashlight.setBackgroundResource(2131231208);
            } else {
                panel.ccFlashlight.setImageResource(2131231245);
                panel.ccFlashlight.setBackgroundResource(2131231207);
            }
        });
    }
}
