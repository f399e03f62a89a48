/*
 * Saves the checked state of every item on the app-lock settings screen, then decides where the
 * user goes next. A click shows the screen's loading view and writes each item's status to
 * AppLockManager on a background thread. It then returns to the UI thread to hide the loading
 * view. In lock mode 0 the screen just closes. Otherwise, if no lock type or passcode is stored,
 * the user is sent to the pass screen, sometimes after choosing a lock type; if one is stored, a
 * toast confirms and the screen closes.
 */
package com.ralrefen.openlauncher.activity.settings;

import common.BackgroundTask;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.AppLockItem;

import launcher.popup.AppLauncher;
import launcher.popup.AppLockManager;
import launcher.popup.AppSettings;
import launcher.popup.KeyguardUtils;

class LockApplyClickListener implements View.OnClickListener {

    /**
     * Activity whose binding and allItems list this listener reads; allItems is iterated on a
     * background thread.
     */
    final SettingsAppLock settingsAppLock;

    LockApplyClickListener(SettingsAppLock settingsAppLock) {
        this.settingsAppLock = settingsAppLock;
    }

    @Override
    public void onClick(View view) {
        // Shown before any work starts so the screen ignores input (SettingsAppLock swallows
        // clicks on this view) until the UI-thread callback hides it again.
        settingsAppLock.binding.loadingView.setVisibility(View.VISIBLE);
        BackgroundTask.execute(() -> {
            // Walks allItems rather than the search-filtered list, so items hidden by a search are
            // written too; each entry is cast to AppLockItem, so the list must hold only those.
            for (Object entry : settingsAppLock.allItems) {
                AppLockItem item = (AppLockItem) entry;
                // Lock state is keyed by package and class name; a checked item is stored as 1 and
                // an unchecked one as 0.
                AppLockManager.getInstance().setLocked(item.getApp().getPackageName(), item.getApp().getClassName(),
                        (item.isStatus() ? 1 : 0));
            }

            // View changes and navigation must run on the main thread, hence the hop back once all
            // writes are done.
            settingsAppLock.runOnUiThread(() -> {
                settingsAppLock.binding.loadingView.setVisibility(View.GONE);
                if (AppLockManager.getInstance().getLockMode() == 0) {
                    settingsAppLock.finish();
                } else {
                    // A lock type of -1 or an empty passcode means no credential is set up yet, so
                    // applying the locks leads to passcode setup instead of simply finishing.
                    if (AppSettings.getInstance().getLockType() == -1
                            || TextUtils.isEmpty(AppSettings.getInstance().getPasscode())) {
                        // The type choice is offered only when the keyguard helper reports
                        // support, hardware and an enrolled credential; otherwise the pass screen
                        // opens directly with the stored lock type, and this screen is not
                        // finished.
                        if (KeyguardUtils.isSupported() && KeyguardUtils.hasHardware(settingsAppLock)
                                && KeyguardUtils.hasEnrolled(settingsAppLock)) {
                            final AlertDialog.Builder builder = AppLauncher.createDialogBuilder(settingsAppLock);
                            builder.setTitle(settingsAppLock.getString(R.string.dialog_msg_change_lock_type_title));
                            builder.setMessage(settingsAppLock.getString(R.string.dialog_msg_change_lock_type_message));
                            builder.setIcon(R.drawable.ic_lock);
                            // Each choice stores its lock type (0 PIN, 1 pattern), opens the pass
                            // screen and closes this one.
                            builder.setPositiveButton(settingsAppLock.getString(R.string.friendly_pin_text),
                                    (dialog, which) -> {
                                        AppSettings.getInstance().setLockType(0);
                                        Intent intent = new Intent(settingsAppLock, SettingsAppLockPass.class);
                                        settingsAppLock.startActivity(intent);
                                        settingsAppLock.finish();
                                    });
                            builder.setNegativeButton(settingsAppLock.getString(R.string.friendly_password_text),
                                    (dialog, which) -> {
                                        AppSettings.getInstance().setLockType(1);

                                        Intent intent = new Intent(settingsAppLock, SettingsAppLockPass.class);
                                        settingsAppLock.startActivity(intent);
                                        settingsAppLock.finish();
                                    });
                            // Not cancelable, so the user must pick one of the two buttons, and
                            // both lead on to the pass screen.
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            Intent intent = new Intent(settingsAppLock, SettingsAppLockPass.class);
                            settingsAppLock.startActivity(intent);
                        }
                    } else {
                        // A credential already exists, so the saved locks need no further setup.
                        Toast.makeText(settingsAppLock, settingsAppLock.getString(R.string.toast_item_protect_done), Toast.LENGTH_SHORT).show();
                        settingsAppLock.finish();
                    }
                }
            });
        });
    }
}
