/*
 * On a tap, detaches the listeners of the ripple and pulse animations and cancels them so the
 * pulse loop stops, then shrinks the button away and lets HintAnimationListener act when the
 * shrink ends.
 */
package app.launcher.view;

import android.view.View;

class HintClickListener implements View.OnClickListener {
    final HintOverlayView hintView;

    HintClickListener(HintOverlayView hintView) {
        this.hintView = hintView;
    }

    @Override
    public void onClick(View v) {
        hintView.binding.ripple.animate().setListener(null).cancel();
        hintView.binding.pulse.animate().setListener(null).cancel();
        hintView.binding.button.animate().scaleX(0).scaleY(0).setListener(new HintAnimationListener(this)).start();
    }
}
