package anim;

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
        // After 4000 ms removeViews clears whatever overlay is current then, including one shown
        // after this one.
        overlayWindows.topView.postDelayed(() -> {
            try {
                overlayWindows.removeViews();
            } catch (Exception e) {
            }
        }, 4000);
    }
}
