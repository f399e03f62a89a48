package app.notifications;

import launcher.popup.TorchStateCallback;

/**
 * Sets slot 1's image and background from the reported state. The change is posted so it runs on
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
                panel.ccSlot1.setImageResource(2131231246);
                panel.ccSlot1.setBackgroundResource(2131231208);
            } else {
                panel.ccSlot1.setImageResource(2131231245);
                panel.ccSlot1.setBackgroundResource(2131231207);
            }
        });
    }
}
