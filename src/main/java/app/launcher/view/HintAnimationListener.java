/*
 * Runs when the hint button's shrink animation ends and drives a two-step flow through the owning
 * HintOverlayView's removeStarted flag. The first end rebuilds the constraints so that the header
 * sits right of the anchor and the message starts at the button's left edge. It then swaps in new
 * message text and regrows and pulses the button. Any later end, once the flag is set, asks
 * OverlayService to remove all overlays.
 */
package app.launcher.view;

import common.AppUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.constraintlayout.widget.ConstraintSet;

import com.ralrefen.openlauncher.service.OverlayService;

class HintAnimationListener extends AnimatorListenerAdapter {
    final HintClickListener clickListener;

    HintAnimationListener(HintClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is false only before the first completed shrink, so the relayout happens once
        // per view.
        if (!clickListener.hintView.removeStarted) {
            clickListener.hintView.removeStarted = true;
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the current constraints so that only the four connections below
            // change; applyTo then pushes them onto the layout.
            constraintSet.clone(clickListener.hintView.binding.layout);
            constraintSet.connect(clickListener.hintView.binding.header.getId(), ConstraintSet.LEFT, clickListener.hintView.binding.anchor.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(clickListener.hintView.binding.header.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(clickListener.hintView.binding.message.getId(), ConstraintSet.LEFT, clickListener.hintView.binding.button.getId(), ConstraintSet.LEFT);
            constraintSet.connect(clickListener.hintView.binding.message.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.applyTo(clickListener.hintView.binding.layout);

            clickListener.hintView.binding.message.setText(2132017642);
            // The message is inset 72dp on the left, measured from an edge that now lines up with
            // the button's left edge, and 16dp on the right.
            clickListener.hintView.binding.message.setPadding(AppUtils.dpToPx(clickListener.hintView.getContext(), 72), 0, AppUtils.dpToPx(clickListener.hintView.getContext(), 16), 0);

            // Posting runs the regrow and the pulse restart on a later pass of the main thread,
            // after this callback has returned.
            clickListener.hintView.post(() -> {
                clickListener.hintView.binding.button.animate().scaleX(1).scaleY(1).setListener(null).start();
                clickListener.hintView.pulseHint();
            });
        } else {
            // The flag was already set, so this is the second shrink and it removes the overlay
            // instead of relaying it out.
            OverlayService.startServiceExt(clickListener.hintView.getContext(), OverlayService.ACTION_REMOVE_ALL_EXT);
        }
    }
}
