/*
 * Runs once the widget picker's main panel has finished sliding in: it sorts the device's
 * installed widget providers into groups on a background task, then shows them in the picker's
 * list. Providers from this app's own package go into the three fixed weather, battery and photo
 * groups. Providers from other packages are grouped one group per package in the activity's
 * allItems. Everything is reached through the PanelEnterRunnable that started the animation, which
 * holds the WidgetChoose activity.
 */
package com.ralrefen.openlauncher.activity;

import common.BackgroundTask;
import common.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.model.WidgetChooseItem;
import com.ralrefen.openlauncher.widgets.receiver.Battery11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Battery21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Battery22Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo22Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather22Provider;

import launcher.popup.AppLockManager;
import launcher.popup.AppManager;
import launcher.popup.AppPackageList;

/**
 * Animator listener attached by PanelEnterRunnable to the main panel's entry animation; it does
 * its work only in onAnimationEnd.
 */
class PanelEnterListener extends AnimatorListenerAdapter {
    private final PanelEnterRunnable runnable;

    PanelEnterListener(PanelEnterRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Cleared first so the panel's drag handling works again while the list is still loading.
        runnable.activity.animating = false;
        // The scan runs off the UI thread; views are touched only in the runOnUiThread block at
        // the end.
        BackgroundTask.execute(() -> {
            try {
                for (AppWidgetProviderInfo appWidgetProviderInfo : AppWidgetManager.getInstance(Application.getInstance().getApplicationContext()).getInstalledProviders()) {
                    if (appWidgetProviderInfo.provider != null) {
                        // A provider of this app is placed only by class name. One of the app's
                        // own providers that matches none of the nine classes is dropped, and it
                        // never reaches allItems.
                        if (appWidgetProviderInfo.provider.getPackageName().equals(runnable.activity.getPackageName())) {
                            if (appWidgetProviderInfo.provider.getClassName().equals(Weather11Provider.class.getName())
                                    || appWidgetProviderInfo.provider.getClassName().equals(Weather21Provider.class.getName())
                                    || appWidgetProviderInfo.provider.getClassName().equals(Weather22Provider.class.getName())) {
                                // setProvider is called for each match, so the group keeps the
                                // last matching provider, while getList collects all of them.
                                runnable.activity.weatherItem.setProvider(appWidgetProviderInfo.provider);
                                runnable.activity.weatherItem.getList().add(appWidgetProviderInfo);
                            }
                            if (appWidgetProviderInfo.provider.getClassName().equals(Battery11Provider.class.getName())
                                    || appWidgetProviderInfo.provider.getClassName().equals(Battery21Provider.class.getName())
                                    || appWidgetProviderInfo.provider.getClassName().equals(Battery22Provider.class.getName())) {
                                runnable.activity.batteryItem.setProvider(appWidgetProviderInfo.provider);
                                runnable.activity.batteryItem.getList().add(appWidgetProviderInfo);
                            }
                            if (appWidgetProviderInfo.provider.getClassName().equals(Photo11Provider.class.getName())
                                    || appWidgetProviderInfo.provider.getClassName().equals(Photo21Provider.class.getName())
                                    || appWidgetProviderInfo.provider.getClassName().equals(Photo22Provider.class.getName())) {
                                runnable.activity.photoItem.setProvider(appWidgetProviderInfo.provider);
                                runnable.activity.photoItem.getList().add(appWidgetProviderInfo);
                            }
                        } else if (appWidgetProviderInfo.provider.getClassName().equals("com.android.calendar.widget.month.MonthWidgetProvider") ||
                                appWidgetProviderInfo.provider.getClassName().equals("com.android.calendar.widget.countdown.CountdownWidgetProvider")) {
                        } else {
                            // Linear search for an existing group whose provider has the same
                            // package; the first such group takes the provider, so one app's
                            // widgets stay in one entry.
                            boolean isFound = false;
                            for (WidgetChooseItem item : runnable.activity.allItems) {
                                if (item.getProvider().getPackageName().equals(appWidgetProviderInfo.provider.getPackageName())) {
                                    isFound = true;
                                    item.getList().add(appWidgetProviderInfo);
                                    break;
                                }
                            }
                            if (!isFound) {
                                // A new group is made unless the package resolves to a known app
                                // whose lock status is Gone. A package with no matching app is
                                // still added.
                                App app = AppManager.getInstance(runnable.activity).findApp(appWidgetProviderInfo.provider.getPackageName());
                                if (app != null && AppLockManager.getInstance().getItemStatus(Item.toIntent(app)) == AppPackageList.ItemStatus.Gone.ordinal()) {
                                } else {
                                    runnable.activity.allItems.add(new WidgetChooseItem(appWidgetProviderInfo));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the scan early, but the UI update below still runs with
                // whatever was collected up to that point.
                Logger.error("widgetChoose rlContent", e);
            }
            // Replaces the adapter's contents with the full group list, leaves search mode, and
            // hides the loading indicator.
            runnable.activity.runOnUiThread(() -> {
                runnable.activity.listAdapter.getList().clear();
                runnable.activity.listAdapter.getList().addAll(runnable.activity.allItems);
                runnable.activity.listAdapter.setSearchMode(false);
                runnable.activity.listAdapter.notifyDataSetChanged();
                runnable.activity.binding.loadingView.setVisibility(View.GONE);
            });
        });
    }
}
