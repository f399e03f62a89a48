/*
 * Checks the weather screen against a local API server started for each test, using a network
 * location fix set up in the Robolectric location shadow. setUp starts the server on a free port
 * and points the app settings at it. It also grants coarse location and installs a recent
 * last-known fix. Each test builds the activity, then waits with waitUntil, which sleeps so the
 * fetch threads can answer and drains the main looper so their posted UI updates run. tearDown
 * stops the server, and the third test stops it early to reach the failure path.
 */
package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;

import java.util.function.BooleanSupplier;

import launcher.popup.AppSettings;
import server.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather screen for the device's location, with the local stand-in server up and then down. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    private LocalApiServer server;
    private LocationManager manager;
    private Location location;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, so getBaseUrl is read back and stored before
        // any activity starts; otherwise the screen would fetch from the configured default URL.
        server = LocalApiServer.start(0);
        AppSettings.getInstance().setServerUrl(server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant the activity has no permission to read the location manager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(21.0);
        location.setLongitude(105.8);
        // The fix is stamped with the current time, so its age is zero when the activity reads it.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network provider is enabled and holds this fix, so a freshly built activity finds a
        // last-known location at once.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheTemperatureAndForecastOfTheDeviceLocation() {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        RecyclerView daily = activity.findViewById(R.id.weather_daily_list);
        // Both conditions are needed because the daily adapter and the city name are filled by
        // posted callbacks, and a name check alone could pass before the lists are bound.
        waitUntil(() -> daily.getAdapter() != null && text(activity, R.id.weather_city_name).equals("Hanoi"));

        assertEquals("22°", text(activity, R.id.weather_temp));
        assertEquals("Few clouds", text(activity, R.id.weather_description));
        // the current conditions lead the 8 hourly entries
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.weather_hourly_list)).getAdapter().getItemCount());
        assertEquals(5, daily.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.weather_error).getVisibility());
        // the city's sunrise and sunset in its own time (UTC+7)
        assertEquals("06:48", text(activity, R.id.weather_sunrise));
        assertEquals("Sunset: 17:43", text(activity, R.id.weather_sunset));
    }

    @Test
    public void withoutAFixItAsksTheProviderForOneAndShowsTheWeatherThere() {
        // a device whose only location provider is the network, with no fix yet
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Clearing the last-known fix leaves the activity nothing to use until the provider
        // delivers one.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // With no fix, the error view is expected to show first; the test waits for it before
        // feeding a location.
        waitUntil(() -> activity.findViewById(R.id.weather_error).getVisibility() == View.VISIBLE);

        // Delivering a fix to the listener the activity registered should trigger a fetch, after
        // which the error view hides again.
        shadowOf(manager).simulateLocation(LocationManager.NETWORK_PROVIDER, location);
        waitUntil(() -> text(activity, R.id.weather_city_name).equals("Hanoi"));
        assertEquals(View.GONE, activity.findViewById(R.id.weather_error).getVisibility());
    }

    @Test
    public void withTheServerDownItShowsTheErrorOverTheCachedWeather() {
        WeatherActivity first = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        waitUntil(() -> text(first, R.id.weather_city_name).equals("Hanoi"));
        // The first activity has already loaded the weather once, so there is something cached
        // when the server is gone.
        server.stop();

        // A second activity now fails its fetch and must show the error while still showing the
        // cached city and temperature.
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        View error = activity.findViewById(R.id.weather_error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Hanoi", text(activity, R.id.weather_city_name));
        assertEquals("22°", text(activity, R.id.weather_temp));
    }

    /**
     * Throws ClassCastException if the id does not point at a TextView.
     */
    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the fetch threads answer and runs what they post to the main thread. */
    private static void waitUntil(BooleanSupplier condition) {
        // Polls at most 200 times with a 25 ms sleep, which gives about 5 seconds before the final
        // assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Sleeping lets background threads finish, and idling then runs whatever they posted
            // to the main looper; both steps are needed in each round.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks the condition one last time, so a condition that became true on the final idle
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
