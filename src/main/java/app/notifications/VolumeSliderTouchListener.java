/*
 * Maps the vertical finger position on the volume track to the music stream volume. A down resets
 * the drag state, schedules panel.volumeSettingsRunnable and may show a hint. Moves past 54 px
 * become a drag that sizes the fill, picks one of five icons and sets the volume inside
 * BackgroundTask.execute. Up or cancel clears the drag and the pending runnable.
 * panel.volumeDragBlocked is shared with VolumeSettingsRunnable.
 */
package app.notifications;

import common.BackgroundTask;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.theme.IconPackManager;

import launcher.popup.AppSettings;

/**
 * Volume slider. A drag sets the music stream volume, and holding still runs
 * panel.volumeSettingsRunnable after twice the long-press timeout.
 */
class VolumeSliderTouchListener implements View.OnTouchListener {
    /**
     * The y of the down, in the track's own coordinates. The 54 px drag threshold is measured from
     * it.
     */
    private float touchStartY;
    /**
     * True once a press has moved far enough to count as a drag. It is reset on down, up and
     * cancel.
     */
    private boolean isDragging;
    final ControlCenterPanel panel;

    VolumeSliderTouchListener(ControlCenterPanel panel) {
        this.panel = panel;
        isDragging = false;
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each new press clears volumeDragBlocked. While it is set (VolumeSettingsRunnable
                // sets it), moves do not drag.
                panel.volumeDragBlocked = false;
                isDragging = false;
                touchStartY = event.getY();
                // Removing before posting leaves at most one pending runnable when a new press
                // arrives.
                panel.binding.volumeTrack.removeCallbacks(panel.volumeSettingsRunnable);
                panel.binding.volumeTrack.postDelayed(panel.volumeSettingsRunnable, ViewConfiguration.getLongPressTimeout() * 2L);
                // The hint is shown only while isVolumeHintPending is true, and setVolumeHintShown
                // is called right after it.
                if (AppSettings.getInstance().isVolumeHintPending()) {
                    panel.showHintText(panel.getContext().getString(2132017355));
                    AppSettings.getInstance().setVolumeHintShown();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float rawY = event.getY();
                // Moving far enough turns the press into a drag and cancels the pending long press
                if (Math.abs(rawY - touchStartY) >= 54) {
                    panel.binding.volumeTrack.removeCallbacks(panel.volumeSettingsRunnable);
                    isDragging = true;
                }
                // Before the finger has moved 54 px, or once volumeDragBlocked is set, moves are
                // not consumed.
                if (isDragging && !panel.volumeDragBlocked) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.binding.volumeFill.getLayoutParams();

                    // The clamp keeps the fill between 0 and the track height. A touch at the top
                    // fills the whole track.
                    rawY = Math.min(Math.max(0, rawY), panel.binding.volumeTrack.getHeight());
                    params.height = panel.binding.volumeTrack.getHeight() - (int) rawY;

                    panel.binding.volumeFill.setLayoutParams(params);

                    // There are five icon bands: exactly 0, up to 1/6 of the track, up to 1/3, up
                    // to 2/3, and above that.
                    if (params.height == 0) {
                        panel.binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231268));
                    } else if (params.height <= panel.binding.volumeTrack.getHeight() / 6.0f) {
                        panel.binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231267));
                    } else if (params.height <= panel.binding.volumeTrack.getHeight() / 3.0f) {
                        panel.binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231269));
                    } else if (params.height <= panel.binding.volumeTrack.getHeight() * 2.0f / 3.0f) {
                        panel.binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231270));
                    } else {
                        panel.binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231271));
                    }

                    // The track height is read on the UI thread and captured for the background
                    // task.
                    int height = panel.binding.volumeTrack.getHeight();
                    BackgroundTask.execute(() -> {
                        try {
                            AudioManager audioManager = (AudioManager) panel.getContext().getSystemService(Context.AUDIO_SERVICE);
                            if (audioManager != null) {
                                // The volume scales linearly and is truncated. With a max of 15
                                // and a fill of 100 of 300 px, 15*100/300 = 5. Flags of 0 show no
                                // system volume UI.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * (float) params.height / height), 0);
                            }
                        } catch (Exception ignored) {
                        }
                    });
                } else {
                    return false;
                }
                break;
            }
        case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Releasing before the delay cancels the settings runnable, so a short tap only
                // resets state and may show the hint.
                isDragging = false;
                panel.binding.volumeTrack.removeCallbacks(panel.volumeSettingsRunnable);
                break;
            }
        }
        return true;
    }
}
