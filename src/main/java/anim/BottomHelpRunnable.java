package anim;

/**
 * Re-attaches the bottom help view; after 8000 ms removeViews clears every overlay current at that
 * time, not only this one.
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
        overlayWindows.bottomView.postDelayed(() -> {
            overlayWindows.removeViews();
        }, 8000);
    }
}
