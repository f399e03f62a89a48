/*
 * Turns a press on the left shortcut into a hold. A touch down grows it to 1.1 over 240 ms with
 * CameraOpenListener waiting for the end. An up or cancel cancels that animation and shrinks the
 * shortcut back.
 */
package app.notifications;

import android.view.MotionEvent;
import android.view.View;

class ScaleTouchListener implements View.OnTouchListener {
    final LockScreenView lockScreen;

    ScaleTouchListener(LockScreenView lockScreenview) {
        lockScreen = lockScreenview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch here cancels a pending long press, so holding the shortcut never opens the
        // wallpaper editor.
        lockScreen.removeCallbacks(lockScreen.longPressRunnable);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lockScreen.animator = lockScreen.binding.leftShortcut.animate();
                lockScreen.animator.scaleX(1.1F).scaleY(1.1F).setDuration(240).setListener(new CameraOpenListener(this)).start();

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The cancel toast listener is attached before cancel so only this interruption
                // reports through it. setListener(null) then clears it before the shrink.
                lockScreen.animator.setListener(new CancelToastListener(this));
                lockScreen.animator.cancel();
                lockScreen.animator.setListener(null).scaleX(1).scaleY(1).setDuration(120).start();

                break;
        }
        return true;
    }
}
