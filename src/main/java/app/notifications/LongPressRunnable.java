/*
 * Opens the lock screen's wallpaper editor when a long press fires. LockScreenView posts it after
 * the long-press timeout on a touch down while the recent group is visible, and removes it on
 * movement, release or shortcut touches. It stops fingerprint listening and wires the two edit
 * buttons. It then reloads the pager on the selected wallpaper and scales the content out while
 * fading the editor in.
 */
package app.notifications;

import common.AppUtils;
import common.Logger;

import android.content.Intent;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.settings.SettingsLSLayout;
import com.ralrefen.openlauncher.activity.settings.SettingsWallpaper;

class LongPressRunnable implements Runnable {
    final LockScreenView lockScreen;

    LongPressRunnable(LockScreenView lockScreenview) {
        lockScreen = lockScreenview;
    }

    @Override
    public void run() {
        // An editor that is already showing makes a second long press do nothing.
        if (lockScreen.binding.wallpaperEditor.getVisibility() == View.VISIBLE)
            return;
        Logger.info("runnableLongClick --------");
        try {
            // Fingerprint listening stops while editing. Because fingerprintActive becomes false,
            // onWindowFocusChanged starts it again on the next focus gain.
            lockScreen.cancelFingerprint();
            AppUtils.vibrate(lockScreen.getContext(), 48);

            lockScreen.binding.wallpaperButton.setOnClickListener(v -> {
                Intent intent = new Intent(lockScreen.getContext(), SettingsWallpaper.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lockScreen.getContext().startActivity(intent);
                // slideOutPanel(true) hides the bottom panel, then animateTo(true) restores the
                // content and calls hidePanel.
                lockScreen.slideOutPanel(true);
            });

            lockScreen.binding.layoutButton.setOnClickListener(v -> {
                Intent intent = new Intent(lockScreen.getContext(), SettingsLSLayout.class);
                intent.putExtra("style", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(lockScreen.getContext().getPackageManager()) != null) {
                    lockScreen.getContext().startActivity(intent);
                }
                lockScreen.slideOutPanel(true);
            });

            lockScreen.wallpaperAdapter.reload();
            lockScreen.wallpaperAdapter.notifyDataSetChanged();
            lockScreen.binding.wallpaperPager.setAdapter(lockScreen.wallpaperAdapter);
            lockScreen.binding.wallpaperPager.setCurrentItem(lockScreen.wallpaperAdapter.getItems().indexOf(Application.getInstance().getDatabase().getSelectedWallpaper()));
            // Alpha is set to 0 before the editor becomes visible so it does not flash at full
            // opacity before the fade.
            lockScreen.binding.wallpaperEditor.setAlpha(0);
            lockScreen.binding.wallpaperEditor.setVisibility(View.VISIBLE);
            lockScreen.binding.pageIndicator.setViewPager(lockScreen.binding.wallpaperPager);
            // The scale-out and fade-in run from a post on the pager, after this round of setup
            // has returned.
            lockScreen.binding.wallpaperPager.post(() -> {
                lockScreen.binding.contentView.animate().scaleX(0.6f).scaleY(0.6f).alpha(0).setListener(null).start();
                lockScreen.binding.wallpaperEditor.animate().alpha(1).setListener(new TutorialAnimationListener(this)).start();
            });
        } catch (Exception e) {
            Logger.error("runnableLongClick", e);
        }
    }
}
