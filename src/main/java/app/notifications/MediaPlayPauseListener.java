/*
 * Toggles play and pause from the control center's button. It reads the playback state from the
 * notification service's controller and calls pause or play. 400 ms later it sends the matching
 * media key to the same controller. If any of that throws, it falls back to AudioManager, chooses
 * by whether music is active, and swaps the button image.
 */
package app.notifications;

import common.Logger;

import android.content.Context;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.KeyEvent;
import android.view.View;

import com.ralrefen.openlauncher.service.NotificationServiceCustom;

class MediaPlayPauseListener implements View.OnClickListener {
    final ControlCenterPanel panel;

    MediaPlayPauseListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.postDelayed(() -> panel.updateVolumeSlider(), 1_000);
        try {
            MediaController controller = NotificationServiceCustom.myService.getMediaController();
            // A null controller or playback state throws here and leads to the fallback. Any state
            // other than STATE_PLAYING leads to play.
            if (controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                controller.getTransportControls().pause();
                // The delayed key goes through panel.mainHandler after the transport call. The
                // captured controller is the one read at the tap.
                panel.mainHandler.postDelayed(() -> controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)), 400);
            } else {
                controller.getTransportControls().play();
                panel.mainHandler.postDelayed(() -> controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)), 400);
            }
        } catch (Exception e) {
            try {
                AudioManager audioManager = (AudioManager) panel.getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    if (audioManager.isMusicActive()) {
                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
                        // Only the fallback path changes the button image. The controller path
                        // leaves it as it is.
                        panel.binding.playPauseButton.setImageResource(2131232035);
                    } else {
                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
                        panel.binding.playPauseButton.setImageResource(2131232033);
                    }
                }
            } catch (Exception e1) {
                Logger.error("ivPlay", e1);
            }
        }
    }
}
