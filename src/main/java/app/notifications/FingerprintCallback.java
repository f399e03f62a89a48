/*
 * Relays fingerprint results from FingerprintHelper to the lock screen. Text from info, help and
 * error events goes to the message line, and an unLock report is passed on to the lock listener.
 */
package app.notifications;

import common.Logger;

import android.hardware.fingerprint.FingerprintManager;

import launcher.popup.FingerprintResultListener;

class FingerprintCallback implements FingerprintResultListener {
    final LockScreenView lockScreen;

    FingerprintCallback(LockScreenView lockScreenview) {
        lockScreen = lockScreenview;
    }

    @Override
    public void onInfo(String result) {
        // Each text handler checks the binding before writing to it, and unLock checks for a
        // listener, so a missing one is skipped silently.
        if (lockScreen.binding != null) {
            lockScreen.binding.messageText.setText(result);
        }
    }

    @Override
    public void unLock() {
        // A lock screen built with a null listener ignores a successful match.
        if (lockScreen.lockListener != null) {
            lockScreen.lockListener.unLock();
        }
    }

    @Override
    public void onError(int errMsgId, String errString) {
        // These three codes only add a log line. Every error still shows its text.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE || errMsgId == FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS || errMsgId == FingerprintManager.FINGERPRINT_ERROR_NO_SPACE) {
            Logger.info("finger print");
        }
        if (lockScreen.binding != null) {
            lockScreen.binding.messageText.setText(errString);
        }
    }

    @Override
    public void onHelp(String helpString) {
        if (lockScreen.binding != null) {
            lockScreen.binding.messageText.setText(helpString);
        }
    }
}
