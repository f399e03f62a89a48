/*
 * Receives the ACTION_BATTERY_CHANGED broadcasts that Application registers it for. Each one goes
 * to Application.handleBatteryIntent on a background task, so reading the intent and refreshing
 * the views and widgets stays off the main thread.
 */
package com.ralrefen.openlauncher;

import common.BackgroundTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {
    final Application app;

    BatteryReceiver(Application application) {
        this.app = application;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents without an action are dropped before any task is queued.
        if ((intent == null) || (intent.getAction() == null)) return;
        BackgroundTask.execute(() -> {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                app.handleBatteryIntent(intent);
            }
        });
    }
}
