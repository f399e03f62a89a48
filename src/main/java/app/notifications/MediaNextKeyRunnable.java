package app.notifications;

import android.view.KeyEvent;

import com.ralrefen.openlauncher.service.NotificationServiceCustom;

/**
 * Delayed follow-up to skipToNext. It sends a next-track key to the current controller and ignores
 * any failure.
 */
class MediaNextKeyRunnable implements Runnable {
    final MediaNextListener listener;

    MediaNextKeyRunnable(MediaNextListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
            try {
                NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
            } catch (Exception ignored) {
            }

    }
}
