package anim;

import android.view.View;

// Re-attaches the notification view and removes it again after four seconds
class NotificationRunnable implements Runnable {
    final OverlayWindows overlayWindows;

    NotificationRunnable(OverlayWindows overlayWindows) {
        this.overlayWindows = overlayWindows;
    }

    @Override
    public void run() {
        // Null when removeViews ran before this runnable, so nothing is attached.
        if (overlayWindows.notificationView == null) return;
        try {
            overlayWindows.windowManager.removeView(overlayWindows.notificationView);
        } catch (Exception e) {
        }
        try {
            overlayWindows.windowManager.addView(overlayWindows.notificationView, overlayWindows.notificationView.getLayoutParams());
        } catch (Exception e) {
        }
        // removeViews clears the overlays, unless another overlay has replaced this notification
        // view by then.
        final View shown = overlayWindows.notificationView;
        overlayWindows.notificationView.postDelayed(() -> {
            try {
                if (overlayWindows.notificationView == shown) overlayWindows.removeViews();
            } catch (Exception e) {
            }
        }, 4000);
    }
}
