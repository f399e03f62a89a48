package anim;

import android.view.View;

// Re-attaches the top help view and removes it again after four seconds
class TopHelpRunnable implements Runnable {
    final OverlayWindows overlayWindows;

    TopHelpRunnable(OverlayWindows overlayWindows) {
        this.overlayWindows = overlayWindows;
    }

    @Override
    public void run() {
        if (overlayWindows.topView == null) return;
        try {
            overlayWindows.windowManager.removeView(overlayWindows.topView);
        } catch (Exception e) {
        }
        try {
            overlayWindows.windowManager.addView(overlayWindows.topView, overlayWindows.topView.getLayoutParams());
        } catch (Exception e) {
        }
        // After 4000 ms removeViews clears the overlays, unless another overlay has replaced this
        // top view by then.
        final View shown = overlayWindows.topView;
        overlayWindows.topView.postDelayed(() -> {
            try {
                if (overlayWindows.topView == shown) overlayWindows.removeViews();
            } catch (Exception e) {
            }
        }, 4000);
    }
}
