/*
 * Queues a refresh of the overlay lock screen when OverlayService and its lock screen both exist,
 * and otherwise does nothing.
 */
package launcher.popup;

import android.content.Context;

import com.ralrefen.openlauncher.service.OverlayService;

/**
 * Keeps a hidden lock screen current: ScreenStateReceiver calls refresh each minute while the lock
 * screen exists but is not shown, so its signal, battery, torch icon and permission banner are up
 * to date when it appears.
 */
public final class LockScreenHelper {
    private LockScreenHelper() {
    }

    public static void refresh(Context context) {
        OverlayService service = OverlayService.overlayService;
        if (service != null && service.lockScreen != null) {
            // Posted to the view so that refresh runs on the view's UI thread, whatever thread
            // calls this.
            service.lockScreen.post(() -> service.lockScreen.refresh(false));
        }
    }
}
