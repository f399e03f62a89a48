package app.notifications;

import android.view.KeyEvent;

import com.ralrefen.openlauncher.service.NotificationServiceCustom;

/**
 * Sends a next-track key to the current controller and ignores any failure. MediaNextListener does
 * not post it after skipToNext, which already moves one track.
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
