/*
 * Dismiss callback for the tutorial opened from the notice button. Dismissing it does nothing.
 */
package app.notifications;

import app.launcher.view.TutorialCallback;

class TutorialDismissListener implements TutorialCallback {
    final LockScreenView lockScreen;

    TutorialDismissListener(LockScreenView lockScreenview) {
        lockScreen = lockScreenview;
    }

    @Override
    public void onDismiss() {

    }
}
