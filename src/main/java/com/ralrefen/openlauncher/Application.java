/*
 * Application-wide hub of the launcher. It keeps live device state (battery level and charging,
 * phone signal level, an incoming-call flag) that the screen, battery and phone listeners it
 * registers keep current. It also redraws the app's own home-screen widgets (battery, photo and
 * weather) through AppWidgetManager. Broadcast callbacks hand work to background tasks, write the
 * shared public fields here, and push the values into Home's status bar, the OverlayService panels
 * and the widgets. Each widget updater can also make Home rebuild the matching widget views on the
 * desktop and slide menu. onCreate sets everything up and ends by registering the receivers, and
 * an activity-lifecycle callback decides when an interstitial ad shows on resume.
 */
package com.ralrefen.openlauncher;

import common.AppPrefs;
import common.AppUtils;
import common.BackgroundTask;
import common.Logger;

import app.ui.binding.HomeBinding;

import org.greenrobot.eventbus.EventBus;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.WidgetContainer;
import com.ralrefen.openlauncher.widgets.receiver.Battery11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Battery21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Battery22Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo22Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather22Provider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.huyanh.base.dao.BaseTypeface;

import anim.WeatherRepository;

import db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.SimpleTimeZone;

import launcher.popup.AppLauncher;
import launcher.popup.AppManager;
import launcher.popup.AppPackageList;
import launcher.popup.AppSettings;
import launcher.popup.StatusBarHelper;
import launcher.popup.EventBusIndex;
import launcher.popup.PackageChangeReceiver;

import app.notifications.ControlCenterPanel;
import app.notifications.LockScreenView;
import app.notifications.NotificationPanelView;

import app.resources2.AppContextHolder;

import ads.InterstitialAdManager;
import ads.InterstitialAds;

import ads.AdsConfig;

import locale.LanguageHelper;

/**
 * One instance is stored in the static field during onCreate. The receivers and the listener get
 * it through their constructors, and other code reaches it through getInstance().
 */
public class Application extends AppContextHolder {
    public Bitmap placeholderBitmap;
    /** The blurred home wallpaper the control center shows; null makes it blur the wallpaper itself. */
    public Bitmap wallpaperBlur;
    /**
     * Time of the last pause of any activity other than Home. onActivityResumed skips the resume
     * ad when a resume comes within 5000 ms of it, so moving between the app's own screens shows
     * no ad.
     */
    private long lastPausedTime;

    public boolean adsSkipped = false;

    /**
     * Creation time in milliseconds, keyed by activity class name. A later creation of the same
     * class overwrites the entry. It is read on resume to hold the ad back for 5000 ms after an
     * activity is created.
     */
    private HashMap<String, Long> activityCreateTimes = new HashMap<>();

    /**
     * Set on the first registerReceivers call, so later calls return at once and no receiver is
     * registered twice.
     */
    private boolean receiversRegistered = false;
    /**
     * Set only once listen() has really been called. On Android 12 and up, a call made before
     * READ_PHONE_STATE was granted can therefore be repeated later.
     */
    private boolean phoneListenerRegistered = false;
    /**
     * Signal bars from 0 to 4. PhoneSignalListener writes this on a background thread, and the
     * status bar and overlay panels are refreshed after each write.
     */
    public int signalLevel = 0;

    /**
     * Both receivers are registered at runtime in registerReceivers. Each keeps a reference to
     * this object so it can write the shared state here.
     */
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    /**
     * Percent taken from the last ACTION_BATTERY_CHANGED intent, or -1 when that intent had no
     * EXTRA_LEVEL. It stays 0 until the first battery intent is handled.
     */
    public int batteryLevel;
    /**
     * True while charging and also when the status is FULL, so a full battery on the charger still
     * shows the charge icon on the battery widgets.
     */
    public boolean isCharging;
    static Application instance;
    /**
     * PhoneSignalListener sets this when a call rings or goes off-hook while the lock screen is
     * shown, and clears it when the call goes idle. ScreenStateReceiver reads it to keep the lock
     * screen from being added during the call.
     */
    public boolean incomingCall = false;
    /**
     * Only attached to TelephonyManager through registerPhoneStateListener.
     */
    private PhoneStateListener phoneStateListener = new PhoneSignalListener(this);

    /**
     * Reads the battery intent into the shared fields, then pushes them to every place that shows
     * the battery. That means the lock screen, notification center and control center when
     * OverlayService exists, Home's status bar when Home is bound, and all battery widgets. A null
     * intent or a read failure is logged and keeps the previous values, but the views are still
     * refreshed. BatteryReceiver and registerReceivers call it from background tasks.
     */
    final void handleBatteryIntent(Intent intent) {
        try {
            // EXTRA_LEVEL is used directly as a percent; the scale extra is not read.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        } catch (Exception e) {
            Logger.error("broadcastReceiver", e);
        }
        // The service and each of its three panels may be null, so each one is checked before use.
        OverlayService overlayService = OverlayService.overlayService;
        if (overlayService != null) {
            LockScreenView lockScreen = overlayService.lockScreen;
            if (lockScreen != null) {
                lockScreen.updateBattery();
            }
            NotificationPanelView notificationCenter = OverlayService.overlayService.notificationCenter;
            if (notificationCenter != null) {
                notificationCenter.updateBattery();
            }
            ControlCenterPanel controlCenter = OverlayService.overlayService.controlCenter;
            if (controlCenter != null) {
                controlCenter.updateBatteryText();
            }
        }
        Home home = Home.instance;
        if (home != null) {
            HomeBinding binding = home.binding;
            if (binding != null) {
                binding.statusBar.updateBattery();
            }
        }
        // A null id array means every battery widget of the three providers. False leaves the
        // desktop and slide-menu views alone.
        updateBatteryWidgets(null, false);
    }

    /**
     * Makes Home rebuild the desktop and slide-menu views of the given widget ids. On the UI
     * thread, each WidgetContainer whose item's intValue is in the list is removed and its item
     * added again: on the same page index for the desktop, at position 0 for the slide menu. A
     * null or empty list does nothing, and so does a missing Home. Each of the two passes swallows
     * its own failure, so an error on the desktop still lets the slide-menu pass run.
     */
    private void removeWidgetViews(ArrayList<Integer> viewsRemove) {
        if (viewsRemove != null && viewsRemove.size() > 0) {
            if (Home.instance == null) return;
            // View changes must happen on the UI thread, and callers such as updatePhotoWidgets
            // run on background tasks.
            Home.instance.runOnUiThread(() -> {
                try {
                    ArrayList<CellContainer> pages = Home.instance.binding.desktop.getPages();
                    for (CellContainer page : pages) {
                        for (View cell : page.getAllCells()) {
                            if (cell instanceof WidgetContainer) {
                                Item item = ((WidgetContainer) cell).getItem();
                                if (viewsRemove.contains(item.intValue)) {
                                    page.removeView(cell);
                                    // The page index is looked up after the removal, so the item
                                    // goes back onto the page it came from.
                                    Home.instance.binding.desktop.addItemToPage(item, Home.instance.binding.desktop.getPages().indexOf(page));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    for (View cell : Home.instance.binding.slideMenu.getSmChild().getAllCells()) {
                        if (cell instanceof WidgetContainer) {
                            Item item = ((WidgetContainer) cell).getItem();
                            if (viewsRemove.contains(item.intValue)) {
                                Home.instance.binding.slideMenu.getSmChild().removeView(cell);
                                Home.instance.binding.slideMenu.getSmChild().addItem(item, 0);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * Builds the battery widget for one id and sends it. The layout follows the provider class:
     * Battery11Provider gets the 1x1 layout, Battery21Provider the 2x1 layout, and any other
     * provider the 2x2 layout. For example, an id owned by Battery22Provider ends in type 3. Any
     * failure, including an id with no provider info, is dropped and that widget keeps its old
     * content.
     */
    private void updateBatteryWidget(AppWidgetManager appWidgetManager, int widgetId) {
        try {
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetId);
            int type = 0;
            String cls = info.provider.getClassName();
            if (cls.equals(Battery11Provider.class.getName())) {
                type = 1;
            } else if (cls.equals(Battery21Provider.class.getName())) {
                type = 2;
            } else {
                type = 3;
            }

            String packageName = instance.getPackageName();
            // Only a starting value: type is always 1, 2 or 3 here, so one of the branches below
            // replaces it.
            RemoteViews remoteViews = new RemoteViews(packageName, R.layout.widget_battery_1x1);

            if (type == 1) {
                remoteViews = new RemoteViews(packageName, R.layout.widget_battery_1x1);
            } else if (type == 2) {
                remoteViews = new RemoteViews(packageName, R.layout.widget_battery_2x1);
            } else if (type == 3) {
                remoteViews = new RemoteViews(packageName, R.layout.widget_battery_2x2);
            }

            // Battery charge icon
            remoteViews.setViewVisibility(R.id.battery_charge_icon, isCharging ? View.VISIBLE : View.GONE);
            // Reads the shared fields, so real values need handleBatteryIntent to have run first.
            // Before that the widget shows 0%.
            remoteViews.setTextViewText(R.id.txt_percent, batteryLevel + "%");

            // The battery icon resource for the current level comes from StatusBarHelper.
            remoteViews.setImageViewResource(R.id.battery_icon, StatusBarHelper.getIconRes(batteryLevel, true));

            // Only dark mode changes the colors. In light mode the layout's own background and
            // text colors stay.
            if (AppSettings.getInstance().isDarkMode()) {
                remoteViews.setInt(R.id.widgetRootView, "setBackgroundResource", R.drawable.widget_background_dark);
                remoteViews.setTextColor(R.id.txt_percent, ContextCompat.getColor(this, R.color.battery_text_color_dark));
                remoteViews.setInt(R.id.battery_border, "setColorFilter", ContextCompat.getColor(this, R.color.battery_text_color_dark));
                remoteViews.setInt(R.id.battery_charge_icon, "setColorFilter", ContextCompat.getColor(this, R.color.battery_text_color_dark));
            }

            // Click intent
            Intent clickIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = instance.getPackageManager();
            if (clickIntent.resolveActivity(packageManager) != null) {
                // Request code 1101 keeps this PendingIntent apart from those of the other widget
                // kinds. A mutability flag such as FLAG_IMMUTABLE is required for PendingIntents
                // from Android 12 on.
                PendingIntent pendingIntent = PendingIntent.getActivity(instance, 1101, clickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                if (pendingIntent != null) {
                    remoteViews.setOnClickPendingIntent(R.id.widgetRootView, pendingIntent);
                }
            }
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        } catch (Exception e) {
        }
    }

    /**
     * Null until onCreate has stored the instance.
     */
    public static Application getInstance() {
        return instance;
    }

    /**
     * Starts listening for signal strength and call state, at most once. Below Android 12 it
     * listens at once. From Android 12 on it listens only when READ_PHONE_STATE is granted;
     * otherwise the flag stays false so the call can be repeated once the permission is given.
     */
    public void registerPhoneStateListener() {
        if (!phoneListenerRegistered) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE);
                phoneListenerRegistered = true;
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE);
                phoneListenerRegistered = true;
            }
        }

    }

    /**
     * True when the mobile network is connected or connecting, judged from the legacy per-type
     * NetworkInfo. A missing service or a null NetworkInfo throws inside the try and yields false.
     */
    public boolean isMobileDataConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            isConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        } catch (Exception e) {
        }
        return isConnected;
    }

    /**
     * Same check as isMobileDataConnected for the Wi-Fi network type. ScreenStateReceiver asks
     * this first, so Wi-Fi wins over mobile data.
     */
    public boolean isWifiConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isConnected = networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
        }
        return isConnected;
    }

    /**
     * Whether the Wi-Fi radio is on, connected or not. False on any failure.
     */
    public boolean isWifiEnabled() {
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isWifiEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether mobile data is switched on, connected or not. False on any failure.
     */
    public boolean isMobileDataEnabled() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.isDataEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isAdsEnabled() {
        return true;
    }

    public float getLabelLetterSpacing() {
        return 0.03F;
    }

    /**
     * Restarts the whole process. It clears the restarting flag, resets cached typefaces and the
     * overlay service, and schedules the home activity to open 100 ms from now through
     * AlarmManager. It then ends the process with System.exit(0). The alarm is what brings the app
     * back, so it must be set before the exit.
     */
    public void restartApplication() {
        AppSettings.getInstance().setRestarting(false);
        BaseTypeface.reset();
        OverlayService.resetService();
        Intent intent = null;
        try {
            // If the home intent can't be built, Home is started directly. NEW_TASK is needed
            // because the start comes from a PendingIntent, outside any activity.
            intent = AppLauncher.getHomeIntent(instance);
        } catch (Exception e) {
            intent = new Intent(instance, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A fixed request code with FLAG_UPDATE_CURRENT means a repeated restart reuses the same
        // PendingIntent rather than making another.
        PendingIntent mPendingIntent = PendingIntent.getActivity(instance, 123456, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager) instance.getSystemService(Context.ALARM_SERVICE);
        // RTC alarms don't wake the device, so the relaunch fires once the device is awake.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    /**
     * Refreshes battery widgets on the caller's thread. A null array means all ids of the three
     * battery providers, gathered in the order 1x1, 2x1, 2x2; otherwise only the given ids are
     * used. A failure while gathering is logged and keeps the ids collected so far. With
     * checkRemove, the host views for those same ids are rebuilt afterward.
     */
    public void updateBatteryWidgets(int[] widgetIdsNeedUpdate, boolean checkRemove) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(Application.getInstance().getApplicationContext());
        ArrayList<Integer> list = new ArrayList<>();
        try {
            if (widgetIdsNeedUpdate == null) {
                int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(instance, Battery11Provider.class));
                for (int i : ids) {
                    list.add(i);
                }
                ids = appWidgetManager.getAppWidgetIds(new ComponentName(instance, Battery21Provider.class));
                for (int i : ids) {
                    list.add(i);
                }
                ids = appWidgetManager.getAppWidgetIds(new ComponentName(instance, Battery22Provider.class));
                for (int i : ids) {
                    list.add(i);
                }
            } else {
                for (int i : widgetIdsNeedUpdate) {
                    list.add(i);
                }
            }
        } catch (Exception e) {
            Logger.error("updateWidgetBatteries widgetIdsNeedUpdate", e);
        }

        for (int id : list) {
            updateBatteryWidget(appWidgetManager, id);
        }

        if (checkRemove) removeWidgetViews(list);
    }

    /**
     * Refreshes photo widgets on a background task. It first maps every placed widget item on the
     * desktop and slide menu by intValue, which links a widget id to its spans, container and
     * chosen image. It then finds the newest gallery image as a fallback and works out the pixel
     * size each widget is drawn at. Finally it sends each widget a layout with its click intent
     * and has Glide load the image into a WidgetPhotoTarget, which sets the bitmap later. A null
     * array means all ids of the three photo providers.
     */
    public void updatePhotoWidgets(int[] widgetIdsNeedUpdate, boolean checkRemove) {
        BackgroundTask.execute(() -> {
            // Keyed by item.intValue, which is matched against widget ids below. A widget found in
            // both containers keeps the slide-menu item, because that pass runs second and
            // overwrites the entry.
            HashMap<Integer, Item> map = new HashMap<>();

            try {
                if (Home.instance != null) {
                    ArrayList<CellContainer> pages = Home.instance.binding.desktop.getPages();
                    for (CellContainer page : pages) {
                        for (View cell : page.getAllCells()) {
                            if (cell instanceof WidgetContainer) {
                                Item item = ((WidgetContainer) cell).getItem();
                                map.put(item.intValue, item);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("updateWidgetPhotos 0", e);
            }

            try {
                if (Home.instance != null && Home.instance.binding.slideMenu.getSmChild() != null) {
                    for (View cell : Home.instance.binding.slideMenu.getSmChild().getAllCells()) {
                        if (cell instanceof WidgetContainer) {
                            Item item = ((WidgetContainer) cell).getItem();
                            map.put(item.intValue, item);
                        }
                    }
                }

            } catch (Exception e) {
                Logger.error("updateWidgetPhotos 1", e);
            }

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(Application.this);
            ArrayList<Integer> list = new ArrayList<>();
            try {
                if (widgetIdsNeedUpdate == null) {
                    int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(Application.this, Photo11Provider.class));
                    for (int i : ids) {
                        list.add(i);
                    }
                    ids = appWidgetManager.getAppWidgetIds(new ComponentName(Application.this, Photo21Provider.class));
                    for (int i : ids) {
                        list.add(i);
                    }
                    ids = appWidgetManager.getAppWidgetIds(new ComponentName(Application.this, Photo22Provider.class));
                    for (int i : ids) {
                        list.add(i);
                    }
                } else {
                    for (int i : widgetIdsNeedUpdate) {
                        list.add(i);
                    }
                }
            } catch (Exception e) {
                Logger.error("updateWidgetPhotos widgetIdsNeedUpdate", e);
            }

            // Stays null when the query throws, the cursor is null or no image exists. Widgets
            // without their own image then show the bundled background instead.
            Uri defaultUri = null;
            try {
                // Projection chứa thông tin cần lấy
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATE_ADDED
                };

                // Querying the MediaStore
                ContentResolver contentResolver = getContentResolver();
                Uri collectionUri;
                collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                // Query
                Cursor cursor = contentResolver.query(
                        collectionUri,
                        projection,
                        "",
                        null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC" // Sắp xếp theo ngày thêm
                );

                // Only the first row is read; with the newest-first order it is the most recently
                // added image.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        // Tạo URI của hình ảnh
                        defaultUri = ContentUris.withAppendedId(collectionUri, id);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
            }

            try {
                for (int id : list) {
                    AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(id);
                    // Ids that are no longer bound return null provider info and are skipped.
                    if (info == null) continue;

                    int width;
                    int height;
                    try {
                        // Default spans by provider, used when the id has no placed item:
                        // Photo11Provider gives 2 by 2, Photo21Provider 4 by 2, and any other
                        // provider 4 by 4.
                        int cell_span_x;
                        int cell_span_y;
                        if (info.provider.getClassName().equals(Photo11Provider.class.getName())) {
                            cell_span_x = 2;
                            cell_span_y = 2;
                        } else if (info.provider.getClassName().equals(Photo21Provider.class.getName())) {
                            cell_span_x = 4;
                            cell_span_y = 2;
                        } else {
                            cell_span_x = 4;
                            cell_span_y = 4;
                        }

                        // A placed item's own spans replace the defaults. For example, an item
                        // spanning 3 by 2 is sized as 3 by 2 whatever its provider.
                        Item item = map.get(id);
                        if (item != null) {
                            cell_span_x = item.spanX;
                            cell_span_y = item.spanY;
                        }

                        // the side margin shrinks by a quarter of widthUnit for each extra column
                        int quarter = AppSettings.getInstance().getWidthUnit() / 4;
                        int margin;
                        if (cell_span_x == 1) {
                            margin = AppSettings.getInstance().getWidthUnit();
                        } else if (cell_span_x == 2) {
                            margin = AppSettings.getInstance().getWidthUnit() - quarter;
                        } else if (cell_span_x == 3) {
                            margin = AppSettings.getInstance().getWidthUnit() - quarter * 2;
                        } else {
                            margin = AppSettings.getInstance().getWidthUnit() - quarter * 3;
                        }
                        // Example: widthUnit 40 gives quarter 10, so a 2-wide item has margin 40 -
                        // 10 = 30. With cellWidth 100 its width is 100 * 2 - 30 * 2 = 140. quarter
                        // uses integer division, so widthUnit 42 also gives 10, and every span of
                        // 4 or more uses the three-quarter cut.
                        width = AppSettings.getInstance().getCellWidth() * cell_span_x - margin * 2;

                        // kiểm tra item này thuộc container nào
                        if (item != null && item.getItemPosition() == AppPackageList.ItemPosition.SlideMenu) {
                            // Slide-menu items take half of padding * 2 + spacing off each side,
                            // truncated to an int. With padding 8 and spacing 5, par is (16 + 5) /
                            // 2 = 10.5, truncated to 10, so two cells of height 120 give 240 - 20
                            // = 220. Desktop items take padding off twice and spacing once: 240 -
                            // 8 - 8 - 5 = 219.
                            int par = (int) ((AppSettings.getInstance().getPadding() * 2 + AppSettings.getInstance().getSpacing()) / 2f);
                            height = (AppSettings.getInstance().getCellHeight() * cell_span_y) - par * 2;
                        } else {
                            height = (AppSettings.getInstance().getCellHeight() * cell_span_y) - (AppSettings.getInstance().getPadding()) - (AppSettings.getInstance().getPadding()) - (int) AppSettings.getInstance().getSpacing();
                        }

                        // Equal spans force a square image, whatever the cell heights give.
                        if (cell_span_x == cell_span_y) {
                            height = width;
                        }
                    } catch (Exception e) {
                        // If any layout value can't be read, the size falls back to the provider's
                        // minimum size less two width units across and two paddings down.
                        Logger.error("widget gen w h", e);
                        width = info.minWidth - AppSettings.getInstance().getWidthUnit() - AppSettings.getInstance().getWidthUnit();
                        height = info.minHeight - AppSettings.getInstance().getPadding() - AppSettings.getInstance().getPadding();
                    }

                    // The image is chosen in order. First comes a MediaStore id saved for this
                    // item, where -1 means none. Then comes the saved image path: a path with the
                    // theme_data: prefix names a bitmap in IconPackManager by the rest of the
                    // string, and any other non-empty path is parsed as a URI. Widgets with no
                    // placed item get neither and fall back to the newest gallery image.
                    Item item = map.get(id);
                    long iImageId = -1;
                    Uri iPhotoUri = null;
                    if (item != null) {
                        iImageId = AppSettings.getInstance().getMediaId(item.intValue);
                        if (iImageId != -1) {
                            iPhotoUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, iImageId);
                        }
                    }

                    Bitmap iBitmap = null;
                    if (item != null && iPhotoUri == null) {
                        String iImagePath = AppSettings.getInstance().getImagePath(item.intValue);
                        if (iImagePath.contains("theme_data:")) {
                            String iHash = iImagePath.replace("theme_data:", "");
                            iBitmap = IconPackManager.get().getBitmap(iHash);
                        } else {
                            if (!TextUtils.isEmpty(iImagePath)) {
                                iPhotoUri = Uri.parse(iImagePath);
                            }
                        }
                    }

                    String packageName = Application.instance.getPackageName();
                    RemoteViews remoteViews = new RemoteViews(packageName, R.layout.widget_photo);

                    // Click intent
                    Intent clickIntent = new Intent(Intent.ACTION_VIEW);
                    // Opens the chosen image, or else the newest gallery image, in a viewer. All
                    // photo widgets share request code 1102, but the data URI is part of a
                    // PendingIntent's identity. Widgets with different images therefore keep
                    // different clicks, while widgets with the same image share one.
                    clickIntent.setDataAndType((iPhotoUri == null) ? defaultUri : iPhotoUri, "image/*");

                    PendingIntent pendingIntent = PendingIntent.getActivity(Application.instance, 1102, clickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    if (pendingIntent != null) {
                        remoteViews.setOnClickPendingIntent(R.id.imgPhoto, pendingIntent);
                    }

                    // The full update goes out before the image loads, so the click works at once.
                    // WidgetPhotoTarget later sends only the bitmap as a partial update, leaving
                    // this click in place.
                    appWidgetManager.updateAppWidget(id, remoteViews);

                    // Glide source: a theme bitmap is only resized, with no crop or rounding. With
                    // no image at all, the bundled widget_background drawable is loaded. Otherwise
                    // the chosen URI, or the newest gallery image, is loaded. The last two are
                    // center-cropped to width by height and given corners of 20 dp radius.
                    RequestBuilder<Bitmap> request = null;
                    if (iBitmap != null) {
                        request = Glide.with(Application.instance)
                                .asBitmap()
                                .load(iBitmap).override(width, height);
                    } else if (iPhotoUri == null && defaultUri == null) {
                        request = Glide.with(Application.instance)
                                .asBitmap()
                                .load(R.drawable.widget_background)
                                .override(width, height)
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(Application.instance, 20))));
                    } else {
                        request = Glide.with(Application.instance)
                                .asBitmap()
                                .load(iPhotoUri == null ? defaultUri : iPhotoUri)
                                .override(width, height)
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(Application.instance, 20))));
                    }

                    // The load is asynchronous. Each widget gets its own target, bound to its id,
                    // so results can't land on the wrong widget.
                    request.into(new WidgetPhotoTarget(Application.this, appWidgetManager, id));
                }
            } catch (Exception e) {
                // stop updating the remaining widgets
            }

            // Host views are rebuilt after the loop has sent every layout, or after it stopped
            // early on an error.
            if (checkRemove) removeWidgetViews(list);
        });
    }

    /**
     * Refreshes every weather widget of each of the three providers without rebuilding desktop
     * views. Each size reads the stored weather on its own, so the data is read once per size.
     */
    public void updateWeatherWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(this, Weather11Provider.class));
        updateWeather11Widgets(ids, false);
        ids = appWidgetManager.getAppWidgetIds(new ComponentName(this, Weather21Provider.class));
        updateWeather21Widgets(ids, false);
        ids = appWidgetManager.getAppWidgetIds(new ComponentName(this, Weather22Provider.class));
        updateWeather22Widgets(ids, false);
    }

    /**
     * Fills 1x1 weather widgets with current conditions for the device location, read once from
     * WeatherRepository for all ids. With no data, each widget shows the empty view, puts the
     * error string in txt_temp and hides the main content, but still gets the click. A failure on
     * one id is logged and the loop goes on to the next. The id array must not be null.
     */
    public void updateWeather11Widgets(int[] widgetIdsNeedUpdate, boolean checkRemove) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        WeatherData.CurrentData currentData = WeatherRepository.getCurrent(Application.instance, LocationWeather.DEVICE_ID);

        ArrayList<Integer> list = new ArrayList<>();
        // Each id is added before its update, so checkRemove also rebuilds host views for ids
        // whose update failed.
        for (int id : widgetIdsNeedUpdate) {
            list.add(id);
            try {
                RemoteViews remoteViews = new RemoteViews(Application.instance.getPackageName(), R.layout.widget_weather_1x1);

                if (currentData == null) {
                    remoteViews.setViewVisibility(R.id.tv_empty, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_temp, getApplicationContext().getString(R.string.error_gg_api));
                    remoteViews.setViewVisibility(R.id.rel_root, View.GONE);
                } else {
                    remoteViews.setViewVisibility(R.id.tv_empty, View.GONE);
                    remoteViews.setViewVisibility(R.id.rel_root, View.VISIBLE);

                    remoteViews.setTextViewText(R.id.txt_location_name, currentData.getName());
                    remoteViews.setTextViewText(R.id.txt_temp, currentData.getMain().getTemp() + "°");

                    // Only the first weather condition drives the icon, the background and the
                    // description.
                    remoteViews.setImageViewResource(R.id.image, currentData.getWeather().get(0).getIcon());
                    remoteViews.setInt(R.id.weatherRootView, "setBackgroundResource", currentData.getWeather().get(0).getBG());

                    // The description gets its first letter upper-cased, so light rain becomes
                    // Light rain. An empty description throws here, which only leaves txt_info
                    // unset.
                    try {
                        remoteViews.setTextViewText(R.id.txt_info, currentData.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentData.getWeather().get(0).getDescription().substring(1));
                    } catch (Exception e) {
                        Logger.error("updateWidgetWeathers11 0", e);
                    }

                    remoteViews.setTextViewText(R.id.txt_temp_min_max, "H:" + currentData.getMain().getTemp_max() + "° L:" + currentData.getMain().getTemp_min() + "°");
                }

                // Click intent
                Intent clickIntent = new Intent(Application.instance, WeatherActivity.class);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                PendingIntent pendingIntent = PendingIntent.getActivity(Application.instance, 1103, clickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                if (pendingIntent != null) {
                    remoteViews.setOnClickPendingIntent(R.id.weatherRootView, pendingIntent);
                }

                appWidgetManager.updateAppWidget(id, remoteViews);
            } catch (Exception e) {
                Logger.error("updateWidgetWeathers11", e);
            }
        }

        if (checkRemove) {
            removeWidgetViews(list);
        }
    }

    /**
     * Works like updateWeather11Widgets and adds a row of six hourly forecasts. The empty view
     * shows when either the current data or the forecast is missing.
     */
    public void updateWeather21Widgets(int[] widgetIdsNeedUpdate, boolean checkRemove) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        WeatherData.CurrentData currentData = WeatherRepository.getCurrent(Application.instance, LocationWeather.DEVICE_ID);
        WeatherData.Forecast forecast = WeatherRepository.getForecast(Application.instance, LocationWeather.DEVICE_ID);
        ArrayList<Integer> list = new ArrayList<>();
        for (int id : widgetIdsNeedUpdate) {
            list.add(id);
            try {
                RemoteViews remoteViews = new RemoteViews(Application.instance.getPackageName(), R.layout.widget_weather_2x1);

                if (currentData == null || forecast == null) {
                    remoteViews.setViewVisibility(R.id.tv_empty, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_temp, getApplicationContext().getString(R.string.error_gg_api));
                    remoteViews.setViewVisibility(R.id.rel_root, View.GONE);
                } else {
                    remoteViews.setViewVisibility(R.id.tv_empty, View.GONE);
                    remoteViews.setViewVisibility(R.id.rel_root, View.VISIBLE);

                    remoteViews.setTextViewText(R.id.txt_location_name, currentData.getName());
                    remoteViews.setTextViewText(R.id.txt_temp, currentData.getMain().getTemp() + "°");

                    remoteViews.setImageViewResource(R.id.image, currentData.getWeather().get(0).getIcon());
                    remoteViews.setInt(R.id.weatherRootView, "setBackgroundResource", currentData.getWeather().get(0).getBG());

                    try {
                        remoteViews.setTextViewText(R.id.txt_info, currentData.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentData.getWeather().get(0).getDescription().substring(1));
                    } catch (Exception e) {
                        Logger.error("updateWidgetWeathers21 0", e);
                    }

                    remoteViews.setTextViewText(R.id.txt_temp_min_max, "H:" + currentData.getMain().getTemp_max() + "° L:" + currentData.getMain().getTemp_min() + "°");


                    // Time 1
                    forecast.init();
                    // init() runs on the forecast before the hourly list is read. The six slots
                    // are filled from the first six hourlies; slots past the end of the list get
                    // empty text and image resource -1.
                    ArrayList<WeatherData.Hourly> list_hourly = forecast.getHourlies();
                    if (list_hourly.size() > 0) {
                        WeatherData.Hourly item = list_hourly.get(0);
                        // The hour is formatted with the pattern kk in a zone offset by
                        // getTimeZone() seconds. For example, 25200 gives 25,200,000 ms, seven
                        // hours ahead of GMT. dt is in seconds, and 1000L turns it into
                        // milliseconds as a long, so values like 1,700,000,000 don't overflow int.
                        remoteViews.setTextViewText(R.id.txtTime1, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime1, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp1, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime1, "");
                        remoteViews.setImageViewResource(R.id.imgTime1, -1);
                        remoteViews.setTextViewText(R.id.txtTemp1, "");
                    }

                    // Time 2
                    if (list_hourly.size() > 1) {
                        WeatherData.Hourly item = list_hourly.get(1);
                        remoteViews.setTextViewText(R.id.txtTime2, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime2, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp2, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime2, "");
                        remoteViews.setImageViewResource(R.id.imgTime2, -1);
                        remoteViews.setTextViewText(R.id.txtTemp2, "");
                    }

                    // Time 3
                    if (list_hourly.size() > 2) {
                        WeatherData.Hourly item = list_hourly.get(2);
                        remoteViews.setTextViewText(R.id.txtTime3, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime3, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp3, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime3, "");
                        remoteViews.setImageViewResource(R.id.imgTime3, -1);
                        remoteViews.setTextViewText(R.id.txtTemp3, "");
                    }

                    // Time 4
                    if (list_hourly.size() > 3) {
                        WeatherData.Hourly item = list_hourly.get(3);
                        remoteViews.setTextViewText(R.id.txtTime4, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime4, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp4, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime4, "");
                        remoteViews.setImageViewResource(R.id.imgTime4, -1);
                        remoteViews.setTextViewText(R.id.txtTemp4, "");
                    }

                    // Time 5
                    if (list_hourly.size() > 4) {
                        WeatherData.Hourly item = list_hourly.get(4);
                        remoteViews.setTextViewText(R.id.txtTime5, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime5, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp5, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime5, "");
                        remoteViews.setImageViewResource(R.id.imgTime5, -1);
                        remoteViews.setTextViewText(R.id.txtTemp5, "");
                    }

                    // Time 6
                    if (list_hourly.size() > 5) {
                        WeatherData.Hourly item = list_hourly.get(5);
                        remoteViews.setTextViewText(R.id.txtTime6, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime6, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp6, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime6, "");
                        remoteViews.setImageViewResource(R.id.imgTime6, -1);
                        remoteViews.setTextViewText(R.id.txtTemp6, "");
                    }
                }

                // Click intent
                Intent clickIntent = new Intent(Application.instance, WeatherActivity.class);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                PendingIntent pendingIntent = PendingIntent.getActivity(Application.instance, 1104, clickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                if (pendingIntent != null) {
                    remoteViews.setOnClickPendingIntent(R.id.weatherRootView, pendingIntent);
                }

                appWidgetManager.updateAppWidget(id, remoteViews);
            } catch (Exception e) {
                Logger.error("updateWidgetWeathers21", e);
            }
        }

        if (checkRemove) {
            removeWidgetViews(list);
        }
    }

    /**
     * Works like updateWeather21Widgets and adds up to five daily rows below the hourly slots.
     */
    public void updateWeather22Widgets(int[] widgetIdsNeedUpdate, boolean checkRemove) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        WeatherData.CurrentData currentData = WeatherRepository.getCurrent(Application.instance, LocationWeather.DEVICE_ID);
        WeatherData.Forecast forecast = WeatherRepository.getForecast(Application.instance, LocationWeather.DEVICE_ID);
        ArrayList<Integer> list = new ArrayList<>();
        for (int id : widgetIdsNeedUpdate) {
            list.add(id);
            try {
                RemoteViews remoteViews = new RemoteViews(Application.instance.getPackageName(), R.layout.widget_weather_2x2);

                if (currentData == null || forecast == null) {
                    remoteViews.setViewVisibility(R.id.tv_empty, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_temp, getApplicationContext().getString(R.string.error_gg_api));
                    remoteViews.setViewVisibility(R.id.rel_root, View.GONE);
                } else {
                    remoteViews.setViewVisibility(R.id.tv_empty, View.GONE);
                    remoteViews.setViewVisibility(R.id.rel_root, View.VISIBLE);

                    remoteViews.setTextViewText(R.id.txt_location_name, currentData.getName());
                    remoteViews.setTextViewText(R.id.txt_temp, currentData.getMain().getTemp() + "°");

                    remoteViews.setImageViewResource(R.id.image, currentData.getWeather().get(0).getIcon());
                    remoteViews.setInt(R.id.weatherRootView, "setBackgroundResource", currentData.getWeather().get(0).getBG());

                    try {
                        remoteViews.setTextViewText(R.id.txt_info, currentData.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentData.getWeather().get(0).getDescription().substring(1));
                    } catch (Exception e) {
                        Logger.error("updateWidgetWeathers22 0", e);
                    }

                    remoteViews.setTextViewText(R.id.txt_temp_min_max, "H:" + currentData.getMain().getTemp_max() + "° L:" + currentData.getMain().getTemp_min() + "°");


                    // Time 1
                    forecast.init();
                    ArrayList<WeatherData.Hourly> list_hourly = forecast.getHourlies();
                    if (list_hourly.size() > 0) {
                        WeatherData.Hourly item = list_hourly.get(0);
                        remoteViews.setTextViewText(R.id.txtTime1, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime1, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp1, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime1, "");
                        remoteViews.setImageViewResource(R.id.imgTime1, -1);
                        remoteViews.setTextViewText(R.id.txtTemp1, "");
                    }

                    // Time 2
                    if (list_hourly.size() > 1) {
                        WeatherData.Hourly item = list_hourly.get(1);
                        remoteViews.setTextViewText(R.id.txtTime2, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime2, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp2, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime2, "");
                        remoteViews.setImageViewResource(R.id.imgTime2, -1);
                        remoteViews.setTextViewText(R.id.txtTemp2, "");
                    }

                    // Time 3
                    if (list_hourly.size() > 2) {
                        WeatherData.Hourly item = list_hourly.get(2);
                        remoteViews.setTextViewText(R.id.txtTime3, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime3, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp3, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime3, "");
                        remoteViews.setImageViewResource(R.id.imgTime3, -1);
                        remoteViews.setTextViewText(R.id.txtTemp3, "");
                    }

                    // Time 4
                    if (list_hourly.size() > 3) {
                        WeatherData.Hourly item = list_hourly.get(3);
                        remoteViews.setTextViewText(R.id.txtTime4, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime4, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp4, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime4, "");
                        remoteViews.setImageViewResource(R.id.imgTime4, -1);
                        remoteViews.setTextViewText(R.id.txtTemp4, "");
                    }

                    // Time 5
                    if (list_hourly.size() > 4) {
                        WeatherData.Hourly item = list_hourly.get(4);
                        remoteViews.setTextViewText(R.id.txtTime5, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime5, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp5, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime5, "");
                        remoteViews.setImageViewResource(R.id.imgTime5, -1);
                        remoteViews.setTextViewText(R.id.txtTemp5, "");
                    }

                    // Time 6
                    if (list_hourly.size() > 5) {
                        WeatherData.Hourly item = list_hourly.get(5);
                        remoteViews.setTextViewText(R.id.txtTime6, AppUtils.formatTime(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"), item.getDt() * 1000L, "kk"));
                        remoteViews.setImageViewResource(R.id.imgTime6, item.getWeather().get(0).getIcon());
                        remoteViews.setTextViewText(R.id.txtTemp6, item.getMain().getTemp() + "°");
                    } else {
                        remoteViews.setTextViewText(R.id.txtTime6, "");
                        remoteViews.setImageViewResource(R.id.imgTime6, -1);
                        remoteViews.setTextViewText(R.id.txtTemp6, "");
                    }


                    // Day 1 get
                    ArrayList<WeatherData.Daily> list_dailies = forecast.getDailies();
                    // One Calendar in the forecast's zone is reused for every day; only its time
                    // is reset per row. Day names are long weekday names in the locale from
                    // AppPrefs.
                    Calendar calendar = Calendar.getInstance(new SimpleTimeZone(forecast.getTimeZone() * 1000, "GMT"));

                    // Day 1
                    if (list_dailies.size() > 0) {
                        WeatherData.Daily item = list_dailies.get(0);

                        // Rows past the end of the daily list are hidden rather than blanked,
                        // unlike the hourly slots.
                        remoteViews.setViewVisibility(R.id.row1, View.VISIBLE);
                        calendar.setTimeInMillis(item.getDt() * 1000L);
                        remoteViews.setTextViewText(R.id.txtDay1, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, AppPrefs.getInstance().getLocale()));
                        remoteViews.setImageViewResource(R.id.imgDay1, item.getWeather().get(0).getIcon());

                        // The max goes in the day column and the min in the night column.
                        remoteViews.setTextViewText(R.id.txtTempDay1, item.getTemp().getMax() + "°");
                        remoteViews.setTextViewText(R.id.txtTempNightDay1, item.getTemp().getMin() + "°");
                    } else {
                        remoteViews.setViewVisibility(R.id.row1, View.GONE);
                    }

                    // Day 2
                    if (list_dailies.size() > 1) {
                        WeatherData.Daily item = list_dailies.get(1);

                        remoteViews.setViewVisibility(R.id.row2, View.VISIBLE);
                        calendar.setTimeInMillis(item.getDt() * 1000L);
                        remoteViews.setTextViewText(R.id.txtDay2, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, AppPrefs.getInstance().getLocale()));
                        remoteViews.setImageViewResource(R.id.imgDay2, item.getWeather().get(0).getIcon());

                        remoteViews.setTextViewText(R.id.txtTempDay2, item.getTemp().getMax() + "°");
                        remoteViews.setTextViewText(R.id.txtTempNightDay2, item.getTemp().getMin() + "°");
                    } else {
                        remoteViews.setViewVisibility(R.id.row2, View.GONE);
                    }

                    // Day 3
                    if (list_dailies.size() > 2) {
                        WeatherData.Daily item = list_dailies.get(2);

                        remoteViews.setViewVisibility(R.id.row3, View.VISIBLE);
                        calendar.setTimeInMillis(item.getDt() * 1000L);
                        remoteViews.setTextViewText(R.id.txtDay3, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, AppPrefs.getInstance().getLocale()));
                        remoteViews.setImageViewResource(R.id.imgDay3, item.getWeather().get(0).getIcon());

                        remoteViews.setTextViewText(R.id.txtTempDay3, item.getTemp().getMax() + "°");
                        remoteViews.setTextViewText(R.id.txtTempNightDay3, item.getTemp().getMin() + "°");
                    } else {
                        remoteViews.setViewVisibility(R.id.row3, View.GONE);
                    }

                    // Day 4
                    if (list_dailies.size() > 3) {
                        WeatherData.Daily item = list_dailies.get(3);

                        remoteViews.setViewVisibility(R.id.row4, View.VISIBLE);
                        calendar.setTimeInMillis(item.getDt() * 1000L);
                        remoteViews.setTextViewText(R.id.txtDay4, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, AppPrefs.getInstance().getLocale()));
                        remoteViews.setImageViewResource(R.id.imgDay4, item.getWeather().get(0).getIcon());

                        remoteViews.setTextViewText(R.id.txtTempDay4, item.getTemp().getMax() + "°");
                        remoteViews.setTextViewText(R.id.txtTempNightDay4, item.getTemp().getMin() + "°");
                    } else {
                        remoteViews.setViewVisibility(R.id.row4, View.GONE);
                    }

                    // Day 5
                    if (list_dailies.size() > 4) {
                        WeatherData.Daily item = list_dailies.get(4);

                        remoteViews.setViewVisibility(R.id.row5, View.VISIBLE);
                        calendar.setTimeInMillis(item.getDt() * 1000L);
                        remoteViews.setTextViewText(R.id.txtDay5, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, AppPrefs.getInstance().getLocale()));
                        remoteViews.setImageViewResource(R.id.imgDay5, item.getWeather().get(0).getIcon());

                        remoteViews.setTextViewText(R.id.txtTempDay5, item.getTemp().getMax() + "°");
                        remoteViews.setTextViewText(R.id.txtTempNightDay5, item.getTemp().getMin() + "°");
                    } else {
                        remoteViews.setViewVisibility(R.id.row5, View.GONE);
                    }
                }

                // Click intent
                Intent clickIntent = new Intent(Application.instance, WeatherActivity.class);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                PendingIntent pendingIntent = PendingIntent.getActivity(Application.instance, 1105, clickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                if (pendingIntent != null) {
                    remoteViews.setOnClickPendingIntent(R.id.weatherRootView, pendingIntent);
                }

                appWidgetManager.updateAppWidget(id, remoteViews);
            } catch (Exception e) {
                Logger.error("updateWidgetWeathers22", e);
            }
        }

        if (checkRemove) {
            removeWidgetViews(list);
        }
    }

    /**
     * Applies the saved language right after the base context is attached, which is before
     * onCreate runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LanguageHelper.apply(this);
    }

    /**
     * Registers the runtime receivers and the phone listener once. The flag is set before anything
     * else, so any later call, even one made while this is still running, returns at once.
     */
    @Override
    public void registerReceivers() {
        if (receiversRegistered) return;
        receiversRegistered = true;
        super.registerReceivers();

        try {
            // SCREEN_ON, SCREEN_OFF and TIME_TICK reach only receivers registered at runtime, so
            // they can't be declared in the manifest.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(screenReceiver, intentFilter);
        } catch (Exception e) {
            Logger.error("registerReceiver 0", e);
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the current battery
            // state at once. That state is handled on a background task, so the fields and widgets
            // fill without waiting for the next change.
            Intent batteryStatus = registerReceiver(batteryReceiver, intentFilter);

            BackgroundTask.execute(() -> handleBatteryIntent(batteryStatus));
        } catch (Exception e1) {
            Logger.error("registerReceiver battery", e1);
        }

        // Runs even when a receiver registration failed; its own flag guards against a second
        // listen.
        registerPhoneStateListener();
    }

    @Override
    public void onCreate() {
        startTime = System.currentTimeMillis();
        super.onCreate();
        // getInstance() returns this object from here on.
        instance = this;

        try {
            // installDefaultEventBus throws when a default bus already exists; the catch logs that
            // instead of stopping the start.
            EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
        } catch (Exception e) {
            Logger.error("installDefaultEventBus", e);
        }

        // Apps are loaded before init is called on the same AppManager.
        AppManager.getInstance(this).loadApps(null);
        AppManager.getInstance(this).init();

        try {
            IntentFilter intentFilter = new IntentFilter();
            // Package broadcasts carry a package: data URI, so the filter needs this scheme to
            // match them.
            intentFilter.addDataScheme("package");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
            registerReceiver(new PackageChangeReceiver(), intentFilter);
        } catch (Exception e) {
            Logger.error("registerReceiver 1", e);
        }

        // Each typeface getter is called once on a background task, so that work happens off the
        // main thread.
        BackgroundTask.execute(() -> {
            BaseTypeface.getBold();
            BaseTypeface.getItalic();
            BaseTypeface.getMedium();
            BaseTypeface.getRegular();
            BaseTypeface.getThin();
        });

        log("done Application");

        // These callbacks run on the main thread for every activity of this app.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                String className = activity.getComponentName().getClassName();
                activityCreateTimes.put(className, System.currentTimeMillis());
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            // Decides whether an interstitial ad shows when an activity resumes. No ad shows when
            // skipAdsResume is set, and that flag is cleared so only one resume is skipped. No ad
            // shows within 5000 ms of the last non-Home pause, for Home itself, or within 5000 ms
            // of the activity's creation. An activity with no recorded creation time makes the
            // unboxing throw, and the catch logs a warning with no ad shown.
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                try {
                    if (skipAdsResume) {
                        skipAdsResume = false;
                        Logger.info("skipAdsResume true. bỏ qua adsResumed");
                        return;
                    }

                    // For example, a pause at time t followed by a resume at t + 3000 ms is
                    // skipped. A resume at t + 6000 ms goes on to the next checks.
                    if (System.currentTimeMillis() - lastPausedTime <= 5000) {
                        Logger.info("lastPaused và resumed <= 5s. bỏ qua adsResumed");
                        return;
                    }

                    String className = activity.getComponentName().getClassName();
                    if (className.equals(Home.class.getName())) {
                        return;
                    }

                    long timeCreate = activityCreateTimes.get(className);
                    if (System.currentTimeMillis() - timeCreate <= 5000) {
                        Logger.info("create và resumed <= 5s. bỏ qua adsResumed");
                        return;
                    }

                    Logger.info("show adsResumed");

                    // Both ad sources are tried; AdsConfig only decides which goes first. When it
                    // is enabled InterstitialAds is preferred, otherwise InterstitialAdManager.
                    // Nothing shows if neither is ready.
                    if (AdsConfig.getInstance().isEnabled()) {
                        if (InterstitialAds.getInstance().isLoaded()) InterstitialAds.getInstance().show(activity, null);
                        else if (InterstitialAdManager.getInstance().isReady())
                            InterstitialAdManager.getInstance().show(activity, null, false, false);
                    } else {
                        if (InterstitialAdManager.getInstance().isReady())
                            InterstitialAdManager.getInstance().show(activity, null, false, false);
                        else if (InterstitialAds.getInstance().isLoaded())
                            InterstitialAds.getInstance().show(activity, null);
                    }
                } catch (Exception e) {
                    Logger.warn("onActivityResumed " + e.getMessage());
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Home pauses don't count, so leaving Home never delays the ad on the next
                // activity. contains() also matches any class name that includes Home's name.
                if (activity.getComponentName().getClassName().contains(Home.class.getName()))
                    return;
                lastPausedTime = System.currentTimeMillis();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

        // Screen, battery and phone state feed the status bar, overlays and widgets from here on.
        registerReceivers();
    }

    /**
     * Opened lazily by getDatabase and kept for the life of the process.
     */
    private DatabaseHelper dbHelper;

    /**
     * Creates and opens the database on the first call. An open failure is logged, and the
     * unopened helper is still kept and returned, so later calls don't try to open it again.
     */
    public DatabaseHelper getDatabase() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(getApplicationContext());
            try {
                dbHelper.open();
            } catch (Exception e) {
                Logger.error("creat, open db", e);
            }
        }
        return dbHelper;
    }

    /**
     * The screen height in pixels for Home's orientation: the long side in portrait, the short
     * side in landscape. With no Home instance, portrait is assumed.
     */
    public int getOrientedScreenHeight() {
        if (Home.instance != null && Home.instance.orientation == Configuration.ORIENTATION_LANDSCAPE)
            return getScreenShortSide();
        return getScreenLongSide();
    }

    /** The screen width in pixels for Home's orientation, the other side of the two. */
    public int getOrientedScreenWidth() {
        if (Home.instance != null && Home.instance.orientation == Configuration.ORIENTATION_LANDSCAPE)
            return getScreenLongSide();
        return getScreenShortSide();
    }
}
