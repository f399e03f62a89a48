package anim;

import android.view.View;

/**
 * Re-attaches the bottom help view; after 8000 ms removeViews clears the overlays, unless another
 * overlay has replaced this bottom view by then.
 */
class BottomHelpRunnable implements Runnable {
    final OverlayWindows overlayWindows;

    BottomHelpRunnable(OverlayWindows overlayWindows) {
        this.overlayWindows = overlayWindows;
    }

    @Override
    public void run() {
        if (overlayWindows.bottomView == null) return;
        try {
            overlayWindows.windowManager.removeView(overlayWindows.bottomView);
        } catch (Exception e) {
        }
        try {
            overlayWindows.windowManager.addView(overlayWindows.bottomView, overlayWindows.bottomView.getLayoutParams());
        } catch (Exception e) {
        }
        final View shown = overlayWindows.bottomView;
        overlayWindows.bottomView.postDelayed(() -> {
            if (overlayWindows.bottomView == shown) overlayWindows.removeViews();
        }, 8000);
    }
}
