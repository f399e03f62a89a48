package app.notifications;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Sets volumeDragBlocked so the current slider drag stops, then hides the panel. It opens the
 * system volume panel on API 29+ and shows a toast on older releases.
 */
class VolumeSettingsRunnable implements Runnable {
    final ControlCenterPanel panel;

    VolumeSettingsRunnable(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.volumeDragBlocked = true;
        panel.post(() -> panel.setPanelVisible(false));
        // Settings.Panel exists from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Settings.Panel.ACTION_VOLUME);
            // NEW_TASK is required when starting an activity from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            panel.getContext().startActivity(intent);
            return;
        }
        panel.post(() -> Toast.makeText(panel.getContext(), 2132018105, Toast.LENGTH_SHORT).show());
    }
}
