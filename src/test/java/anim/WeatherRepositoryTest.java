/*
 * Robolectric tests of WeatherRepository against a LocalApiServer that is started before each
 * test, set as the AppSettings server URL, and stopped after. Fetches report back through
 * WeatherRepository.WeatherCallback while the test thread is blocked, so the tests wait on a
 * CountDownLatch. They then read the cached results with getCurrent and getForecast, keyed by the
 * place id "1". The last test shows that reading the cache can itself start a refresh, depending
 * on the sync mode and the device's last known location.
 */
package anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import launcher.popup.AppSettings;
import server.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather data: fetched from the local stand-in server, cached, and refreshed by the sync settings. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRepositoryTest {
    /**
     * At these coordinates the server answers with the city London; the id "1" is the key the
     * cache getters are called with.
     */
    private static final LocationWeather LONDON = new LocationWeather("1", 51.5, -0.12);
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        // Pointing the app's server URL at this server sends every repository request in the test
        // to it.
        server = LocalApiServer.start(0);
        AppSettings.getInstance().setServerUrl(server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fetchesCurrentAndForecastAndCachesThem() throws Exception {
        AtomicReference<WeatherData.CurrentData> current = new AtomicReference<>();
        AtomicReference<WeatherData.Forecast> forecast = new AtomicReference<>();
        // The count is two, one per callback, since current weather and forecast come back on
        // their own, in either order.
        CountDownLatch done = new CountDownLatch(2);
        WeatherRepository.fetchCurrentWeather(context, LONDON, new WeatherRepository.WeatherCallback() {
            @Override
            public void onCurrentWeather(WeatherData.CurrentData data) {
                current.set(data);
                done.countDown();
            }
        });
        WeatherRepository.fetchForecast(context, LONDON, new WeatherRepository.WeatherCallback() {
            @Override
            public void onForecast(WeatherData.Forecast data) {
                forecast.set(data);
                done.countDown();
            }
        });
        // await gives false after ten seconds, so a callback that never fires fails the test
        // instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals("London", current.get().getName());
        assertEquals(8, current.get().getMain().getTemp());
        assertEquals(18, current.get().getWind().getSpeed());
        assertEquals(8, forecast.get().getHourlies().size());
        assertEquals(5, forecast.get().getDailies().size());
        // Reading by id with no further fetch shows that both results were cached under the
        // place's id.
        assertEquals("London", WeatherRepository.getCurrent(context, "1").getName());
        assertEquals(10, WeatherRepository.getForecast(context, "1").getDailies().get(0).getTemp().getMax());
    }

    @Test
    public void placeWithoutCityOnTheServerFails() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // At 0,0 the server has no city, so the current request fails; the failure message carries
        // the 404 status.
        WeatherRepository.fetchCurrentWeather(context, new LocationWeather("1", 0, 0), new WeatherRepository.WeatherCallback() {
            @Override
            public void onFailure(String message, Exception e) {
                failure.set(message);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("current answer 404", failure.get());
        // A failed fetch leaves nothing in the cache for that id.
        assertNull(WeatherRepository.getCurrent(context, "1"));
    }

    @Test
    public void readingTheDeviceWeatherRefreshesItUnlessSyncIsOff() throws Exception {
        putDeviceIn(51.5, -0.12);
        // Under sync mode 2, the read below finds nothing cached and starts no refresh: half a
        // second later the cache is still empty.
        AppSettings.getInstance().setWeatherSyncMode(2);
        assertNull(WeatherRepository.getCurrent(context, "1"));
        Thread.sleep(500);
        assertNull(WeatherRepository.getCurrent(context, "1"));

        AppSettings.getInstance().setWeatherSyncMode(0);
        WeatherRepository.getCurrent(context, "1");
        // Polls up to 100 times at 50 ms, about five seconds, for the refresh started by the read
        // above to fill the forecast.
        for (int i = 0; i < 100 && WeatherRepository.getForecast(context, "1") == null; i++) Thread.sleep(50);
        assertNotNull(WeatherRepository.getForecast(context, "1"));
        assertEquals("London", WeatherRepository.getCurrent(context, "1").getName());
    }

    /**
     * Grants coarse location, enables the network provider and gives it a current last known fix,
     * so the repository has a device location to refresh from.
     */
    private void putDeviceIn(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }
}
