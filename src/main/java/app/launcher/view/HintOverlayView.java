/*
 * Full-screen hint overlay whose button grows in and then pulses in a loop until the view stops
 * being visible or is tapped. pulseHint grows the pulse image. When that ends while the view is
 * visible, it fires a one-off ripple and shrinks the pulse back, and the shrink's end calls
 * pulseHint again. Taps go to HintClickListener, which, with HintAnimationListener, reads the
 * package-level binding and removeStarted fields.
 */
package app.launcher.view;

import common.AppPrefs;
import common.AppUtils;

import binding.HintOverlayBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public class HintOverlayView extends FrameLayout {
    HintOverlayBinding binding;
    /**
     * Set by HintAnimationListener when the first tap's shrink completes; after that, a further
     * tap removes the overlay.
     */
    boolean removeStarted = false;

    public HintOverlayView(Context context) {
        super(context);
        setUpViews();
    }

    /**
     * The ripple expands to twice its size at 0.4 alpha over 400ms. It is then reset to 1.1 scale
     * and full alpha and hidden, ready for the next cycle.
     */
    private void hideHint() {
        binding.ripple.animate().setDuration(400).scaleX(2).scaleY(2).alpha(.4f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.ripple.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.ripple.setScaleX(1.1f);
                binding.ripple.setScaleY(1.1f);
                binding.ripple.setAlpha(1f);
                binding.ripple.setVisibility(GONE);
            }
        }).start();
    }

    /**
     * One cycle is 600ms growing to 1.1 scale plus 400ms shrinking back to 1, about a second per
     * pulse.
     */
    final void pulseHint() {
        binding.pulse.animate().setDuration(600).scaleX(1.1f).scaleY(1.1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the view is not visible the shrink is not started, so the loop ends here.
                if (getVisibility() == VISIBLE) {
                    hideHint();
                    shrinkHint();
                }
            }
        }).start();
    }

    private void shrinkHint() {
        binding.pulse.animate().setDuration(400).scaleX(1).scaleY(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulseHint();
            }
        }).start();
    }

    private void setUpViews() {
        binding = HintOverlayBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), params);

        setOnClickListener(new HintClickListener(this));

        ConstraintLayout.LayoutParams textLayoutParam = (ConstraintLayout.LayoutParams) binding.header.getLayoutParams();
        // Half the stored status bar height, using integer division. When this gives 0, for a
        // stored height of 0 or 1, a 16dp top margin is used instead.
        textLayoutParam.topMargin = AppPrefs.getInstance().getStatusBarHeight() / 2;
        if (textLayoutParam.topMargin == 0) {
            textLayoutParam.topMargin = AppUtils.dpToPx(getContext(), 16);
        }

        // Posting starts the grow-in and the first pulse on a later main-thread pass instead of
        // inside the constructor.
        post(() -> {
            binding.button.animate().scaleX(1).scaleY(1).setListener(null).start();
            pulseHint();
        });
    }
}
