/*
 * Passes each update broadcast's ids to Application.updatePhotoWidgets with false. An option or
 * size change for one widget goes there with true, so Application rebuilds the photo RemoteViews
 * for just those ids.
 */
package com.ralrefen.openlauncher.widgets.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import com.ralrefen.openlauncher.Application;

/**
 * The photo home-screen widget of 2x2 cells (layout widget_photo). Application builds its
 * RemoteViews; a resize also rebuilds the copy hosted on the launcher's own desktop.
 */
public class Photo11Provider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Application.getInstance().updatePhotoWidgets(appWidgetIds, false);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // The single id is wrapped in an array so that it shares the batch update path.
        Application.getInstance().updatePhotoWidgets(new int[]{appWidgetId}, true);
    }
}
