/*
 * Glide target bound to one photo widget id. When a bitmap is ready, it sends it to the widget's
 * imgPhoto view as a partial update on a background task. The click that
 * Application.updatePhotoWidgets set stays in place. A new target is made for each widget on each
 * load, so results can't cross between widgets.
 */
package com.ralrefen.openlauncher;

import common.BackgroundTask;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

class WidgetPhotoTarget extends CustomTarget<Bitmap> {
    final Application application;
    final AppWidgetManager appWidgetManager;
    final int widgetId;

    WidgetPhotoTarget(Application application, AppWidgetManager appWidgetManager, int widgetId) {
        this.application = application;
        this.appWidgetManager = appWidgetManager;
        this.widgetId = widgetId;
    }

    /**
     * No view of its own holds the bitmap, so there is nothing to clear.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        setWidgetBitmap(bitmap, transition);
    }

    /**
     * Sends the bitmap as a partial update, so the widget keeps the click it was given. Failures
     * are dropped, and the widget keeps whatever it last showed.
     */
    public void setWidgetBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
        BackgroundTask.execute(() -> {
            try {
                // Only the image is set on this RemoteViews; the partial update merges it into the
                // widget's current views.
                RemoteViews remoteViews = new RemoteViews(Application.instance.getPackageName(), R.layout.widget_photo);
                remoteViews.setImageViewBitmap(R.id.imgPhoto, bitmap);
                appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
            } catch (Exception e) {
            }
        });
    }
}
