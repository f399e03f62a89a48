/*
 * Forwards each update broadcast's ids to Application.updateBatteryWidgets with false. An option
 * or size change for one widget goes there with true, so Application rebuilds the RemoteViews for
 * just those ids.
 */
package com.ralrefen.openlauncher.widgets.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import com.ralrefen.openlauncher.Application;

/**
 * The battery home-screen widget of 2x2 cells (layout widget_battery_1x1). Application builds its
 * RemoteViews; a resize also rebuilds the copy hosted on the launcher's own desktop.
 */
public class Battery11Provider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Application.getInstance().updateBatteryWidgets(appWidgetIds, false);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // The single id is wrapped in an array so that it uses the same update path as a full
        // broadcast.
        Application.getInstance().updateBatteryWidgets(new int[]{appWidgetId}, true);
    }
}
