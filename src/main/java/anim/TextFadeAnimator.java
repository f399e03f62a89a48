/*
 * Chains two alpha animations on the view's ViewPropertyAnimator and runs the change between them.
 */
package anim;

import android.view.View;

/** Fades a view out, applies a change to it, and fades it back in. */
public final class TextFadeAnimator {
    /**
     * Each half lasts 150 ms, so a full change takes 300 ms.
     */
    private static final long HALF_DURATION = 150;

    private TextFadeAnimator() {
    }

    /** change runs once the view is invisible; a later call cancels the fade of an earlier one. */
    public static void animateChange(View view, Runnable change) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(HALF_DURATION).withEndAction(() -> {
            change.run();
            view.animate().alpha(1f).setDuration(HALF_DURATION).start();
        }).start();
    }
}
