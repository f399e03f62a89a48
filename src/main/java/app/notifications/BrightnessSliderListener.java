/*
 * Drives the brightness slider from touches. A down checks the write-settings permission; if it is
 * missing, the down shows the permission overlay and declines the gesture. Each move maps the
 * finger's y within the track to a fill height, picks one of four icons by that height, and writes
 * a 0–255 brightness to system settings inside BackgroundTask.execute.
 */
package app.notifications;

import common.Logger;
import common.BackgroundTask;

import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.theme.IconPackManager;

class BrightnessSliderListener implements View.OnTouchListener {
    final ControlCenterPanel panel;

    BrightnessSliderListener(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                try {
                    // Returning false on the down tells the view not to send the rest of the
                    // gesture here. If canWrite throws, the error is logged and the touch goes on
                    // as if it were permitted.
                    if (!Settings.System.canWrite(panel.getContext())) {
                        panel.showPermissionOverlay("Brightness Settings");
                        return false;
                    }
                } catch (Exception ee) {
                    Logger.error("settings system", ee);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                float rawY = event.getY();

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.binding.brightnessFill.getLayoutParams();

                // The clamp keeps the fill between 0 and the track height. The fill grows from the
                // bottom, so a touch at y=0 fills the whole track.
                rawY = Math.min(Math.max(0, rawY), panel.binding.brightnessTrack.getHeight());
                params.height = panel.binding.brightnessTrack.getHeight() - (int) rawY;
                panel.binding.brightnessFill.setLayoutParams(params);

                // There are four icon bands: up to 1/6 of the track, up to 1/3, up to 2/3, and
                // above that. On a 300 px track a 40 px fill picks the first band and a 90 px fill
                // picks the second.
                if (params.height <= panel.binding.brightnessTrack.getHeight() / 6.0f) {
                    panel.binding.brightnessIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231233));
                } else if (params.height <= panel.binding.brightnessTrack.getHeight() / 3.0f) {
                    panel.binding.brightnessIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231234));
                } else if (params.height <= panel.binding.brightnessTrack.getHeight() * 2.0f / 3.0f) {
                    panel.binding.brightnessIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231235));
                } else {
                    panel.binding.brightnessIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231236));
                }

                int height = panel.binding.brightnessTrack.getHeight();
                BackgroundTask.execute(() -> {
                    // Example: a fill of 150 on a 300 px track gives (150*255)/300 = 127.5,
                    // truncated to 127. The track height is read on the UI thread before the task
                    // and captured.
                    int brightness = (int) ((params.height * 255.0f) / height);

                    Settings.System.putInt(panel.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                });

        }
        // The down (when permitted), every move and any other action all return true.
        return true;
    }
}
