/*
 * Finishes a hold on the left shortcut. When the 240 ms grow animation that ScaleTouchListener
 * starts runs to its end, it shows a toast if the setting asks for one, vibrates and shrinks the
 * shortcut back. It then asks CameraHelper for the current torch state, and CameraStateCallback
 * flips that state.
 */
package app.notifications;

import common.AppUtils;

import android.animation.Animator;
import android.widget.Toast;

import launcher.popup.AppSettings;
import launcher.popup.CameraHelper;

class CameraOpenListener implements Animator.AnimatorListener {
    final ScaleTouchListener scaleTouchListener;

    CameraOpenListener(ScaleTouchListener scaleTouchListener) {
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
        if (AppSettings.getInstance().isToastOnEnd()) {
            Toast.makeText(scaleTouchListener.lockScreen.getContext(), scaleTouchListener.lockScreen.getContext().getString(2132017798), Toast.LENGTH_SHORT).show();
        }
        AppUtils.vibrate(scaleTouchListener.lockScreen.getContext(), 60);
        // setListener(null) comes first because a listener set on this shared animator stays for
        // later animations, so without it the shrink's own end would call back here and toggle
        // again.
        scaleTouchListener.lockScreen.animator.setListener(null).scaleX(1).scaleY(1).setDuration(120).start();
        CameraHelper.checkState(scaleTouchListener.lockScreen.getContext(), new CameraStateCallback(this));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
