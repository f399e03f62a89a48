package com.ralrefen.openlauncher;

import common.BackgroundTask;

import L3.c_2;

import M3.d_2;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

/**
 * Receives the Bitmap produced by one photo widget's asBitmap request and writes it into that
 * widget's imgPhoto on a background thread.
 */
class WidgetPhotoTarget extends c_2 {
    final Application application;
    final AppWidgetManager appWidgetManager;
    final int widgetId;

    WidgetPhotoTarget(Application application, AppWidgetManager appWidgetManager, int widgetId) {
        this.application = application;
        this.appWidgetManager = appWidgetManager;
        this.widgetId = widgetId;
    }

    @Override
    public void h(Drawable placeholder) {
    }

    @Override
    public void d(Object resource, d_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        setWidgetBitmap(bitmap, transition);
    }

    /**
     * Sends a layout holding only the bitmap. Failures are dropped, and the widget keeps whatever
     * it last showed.
     */
    public void setWidgetBitmap(Bitmap bitmap, d_2 transition) {
        BackgroundTask.execute(() -> {
            try {
                RemoteViews remoteViews = new RemoteViews(Application.instance.getPackageName(), R.layout.widget_photo);
                remoteViews.setImageViewBitmap(R.id.imgPhoto, bitmap);
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            } catch (Exception e) {
            }
        });
    }
}
