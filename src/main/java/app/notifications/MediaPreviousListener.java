/*
 * Moves to the previous track from the control center. It uses the notification service's media
 * controller or, if that throws, sends a previous-track key through AudioManager. The volume
 * slider is refreshed after one second.
 */
package app.notifications;

import common.BackgroundTask;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.ralrefen.openlauncher.service.NotificationServiceCustom;

class MediaPreviousListener implements View.OnClickListener {
    final ControlCenterPanel panel;

    MediaPreviousListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.postDelayed(() -> panel.updateVolumeSlider(), 1_000);
        // The controller call and the fallback run off the UI thread.
        BackgroundTask.execute(() -> {
            try {
                NotificationServiceCustom.myService.getMediaController().getTransportControls().skipToPrevious();
            } catch (Exception e) {
                // The fallback sends only a key-down event. A null AudioManager leaves the tap
                // with no effect beyond the delayed refresh.
                AudioManager audioManager = (AudioManager) panel.getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                }
            }
        });
    }
}
