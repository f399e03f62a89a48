/*
 * Attached by ScaleTouchListener to the shortcut's grow animation just before a release cancels
 * it, so a release before the 240 ms grow ends reports through this listener and not
 * CameraOpenListener. Only the cancel callback acts, showing a toast when the setting asks for
 * one.
 */
package app.notifications;

import android.animation.Animator;
import android.widget.Toast;

import launcher.popup.AppSettings;

class CancelToastListener implements Animator.AnimatorListener {
    final ScaleTouchListener scaleTouchListener;

    CancelToastListener(ScaleTouchListener scaleTouchListener) {
        this.scaleTouchListener = scaleTouchListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (AppSettings.getInstance().isToastOnCancel()) {
            Toast.makeText(scaleTouchListener.lockScreen.getContext(), scaleTouchListener.lockScreen.getContext().getString(2132017798), Toast.LENGTH_SHORT).show();
        }
    }
}
