/*
 * Skips to the next track when the next button is tapped. It uses the notification service's media
 * controller and, if that throws, sends a next-track key through AudioManager. The volume slider
 * is refreshed one second later.
 */
package app.notifications;

import common.BackgroundTask;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.ralrefen.openlauncher.service.NotificationServiceCustom;

class MediaNextListener implements View.OnClickListener {
    final ControlCenterPanel panel;

    MediaNextListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The refresh is posted before the skip is attempted, so it runs even if both attempts
        // fail.
        panel.postDelayed(() -> panel.updateVolumeSlider(), 1_000);
        BackgroundTask.execute(() -> {
            try {
                // Any exception here, including a null service or controller, leads to the
                // AudioManager fallback, which sends only a key-down event.
                NotificationServiceCustom.myService.getMediaController().getTransportControls().skipToNext();
            } catch (Exception e) {
                AudioManager audioManager = (AudioManager) panel.getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                }
            }
        });
    }


}
