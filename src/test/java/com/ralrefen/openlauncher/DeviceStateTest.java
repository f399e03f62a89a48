/*
 * Exercises the app's own Application as a receiver of battery and screen broadcasts and as the
 * source of three home-screen widgets. Widgets are bound in Robolectric's AppWidgetManager shadow,
 * updated through broadcasts or provider calls, and read back as inflated views. Updates run on
 * BackgroundTask's pool, so each check polls with waitFor, which alternates a main-looper idle
 * with a sleep. The photo case installs MergingWidgetService so that partial updates build on a
 * widget's last full views.
 */
package com.ralrefen.openlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lorlarix.appcon.photo.PhotosActivityTest;
import com.ralrefen.openlauncher.widgets.receiver.Battery21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather11Provider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import common.BackgroundTask;
import launcher.popup.ScreenStateHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The device-state hub: battery broadcasts and the home-screen widgets built from that state. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {
    /**
     * Cast to the app's own Application class, whose batteryLevel and isCharging fields the
     * battery case reads.
     */
    private final Application app = (Application) RuntimeEnvironment.getApplication();

    /** Waits up to 10 s for background work. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs 200 rounds of an idle and a 50 ms sleep. When time runs out it returns quietly, so
        // the assertions that follow report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void batteryBroadcastUpdatesStateAndBatteryWidget() throws Exception {
        // The start's own battery update runs in the background: let it end first, so that on a
        // loaded machine it can't overwrite the broadcast's level.
        Field pool = BackgroundTask.class.getDeclaredField("EXECUTOR");
        // EXECUTOR is private, so setAccessible is required; it is static, so get(null) reads it
        // without an instance.
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(null);
        // An idle pool means the start's own battery update has finished before the broadcast is
        // sent.
        waitFor(() -> executor.getActiveCount() == 0);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, Battery21Provider.class);
        // Binds widget id 7 to Battery21Provider so the battery update has a widget to draw into.
        shadowOf(manager).addBoundWidget(7, info);

        // A full battery on the charger counts as charging.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        // The wait needs the text to read 42%, not merely a view to exist, because an earlier
        // update could have drawn another level.
        waitFor(() -> shadowOf(manager).getViewFor(7) != null
                && "42%".contentEquals(((TextView) shadowOf(manager).getViewFor(7).findViewById(R.id.txt_percent)).getText()));

        assertEquals(42, app.batteryLevel);
        assertTrue(app.isCharging);
        View widget = shadowOf(manager).getViewFor(7);
        assertEquals("42%", ((TextView) widget.findViewById(R.id.txt_percent)).getText().toString());
        // The charge icon shows because a full status on the charger counts as charging.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.battery_charge_icon).getVisibility());
    }

    @Test
    public void screenOffBroadcastRecordsTheScreenAsOff() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // ScreenStateHolder.screenOn is static, and the wait ends once the broadcast has cleared
        // it.
        waitFor(() -> !ScreenStateHolder.screenOn);

        assertFalse(ScreenStateHolder.screenOn);
    }

    /** As the system's widget service: a partial update is merged into the widget's last views. */
    @Implements(AppWidgetManager.class)
    public static class MergingWidgetService extends ShadowAppWidgetManager {
        /**
         * Holds the last full RemoteViews for each widget id, which later partial updates are
         * merged into.
         */
        private final Map<Integer, RemoteViews> last = new HashMap<>();

        @Implementation
        @Override
        protected void updateAppWidget(int id, RemoteViews views) {
            // Stores the views before passing them on, so a later partial update has a base to
            // merge into.
            last.put(id, views);
            super.updateAppWidget(id, views);
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int id, RemoteViews views) {
            // Needs an earlier updateAppWidget for the same id; otherwise last.get(id) is null and
            // the call throws. The stored views are changed in place and reapplied as a full
            // update, so a later rebuild sees the merged result.
            last.get(id).mergeRemoteViews(views);
            super.updateAppWidget(id, last.get(id));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = MergingWidgetService.class)
    public void photoWidgetShowsTheNewestImageInMediaStoreAndKeepsItsClick() throws Exception {
        // MediaStore holds one red image.
        Robolectric.setupContentProvider(PhotosActivityTest.OneImageMediaStore.class, MediaStore.AUTHORITY);
        // A 40×40 bitmap filled with red and encoded as PNG; its center pixel identifies it on the
        // widget.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Reading the uri for image id 7, the id the provider's cursor returns, yields a fresh
        // stream of the same PNG bytes on every open.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), () -> new ByteArrayInputStream(png.toByteArray()));

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, Photo21Provider.class);
        // Binds widget id 8 to Photo21Provider, the id the update broadcast below names.
        shadowOf(manager).addBoundWidget(8, info);

        // The system's update broadcast for the new widget.
        new Photo21Provider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{8}));
        // While the view is missing or the image has not yet been set, the center color is not
        // red, so polling continues.
        waitFor(() -> centerColor(shadowOf(manager).getViewFor(8)) == Color.RED);

        assertEquals(Color.RED, centerColor(shadowOf(manager).getViewFor(8)));
        // The host builds the view again from the last views the widget received.
        shadowOf(manager).reconstructWidgetViewAsIfPhoneWasRotated(8);
        assertEquals(Color.RED, centerColor(shadowOf(manager).getViewFor(8)));
        // The tap handler must also survive the rebuild, not only the image.
        assertTrue(shadowOf(manager).getViewFor(8).findViewById(R.id.imgPhoto).hasOnClickListeners());
    }

    /** The middle pixel of the photo widget's image. */
    private static int centerColor(View widget) {
        // A missing view gives 0, which is not red, so waitFor keeps polling.
        if (widget == null) return 0;
        // The drawable must be a BitmapDrawable, otherwise the cast throws.
        Bitmap shown = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.imgPhoto)).getDrawable()).getBitmap();
        // Samples the pixel at half the width and half the height of the bitmap the widget shows,
        // whatever size it was scaled to.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void weatherWidgetWithoutDataShowsTheError() {
        // createWidget binds a new id and runs the provider's update, so the view is read below
        // without waiting.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Weather11Provider.class, R.layout.widget_weather_1x1);

        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        // With no weather data, the temperature text holds the error_gg_api string, the empty view
        // shows and the main layout is hidden.
        assertEquals(app.getString(R.string.error_gg_api), ((TextView) widget.findViewById(R.id.txt_temp)).getText().toString());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.rel_root).getVisibility());
    }
}
