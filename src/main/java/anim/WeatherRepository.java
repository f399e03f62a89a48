/*
 * Keeps three kinds of weather answers (current, forecast and air quality) as raw JSON in one
 * preferences file, each under a key of kind and place id, next to a fetch timestamp. A fetch
 * builds a query URL, runs it on the shared OkHttp client, parses the body with Gson, stores the
 * raw body and then calls the matching callback method. The get methods parse the stored JSON
 * again on every read. getCurrent for the device id also calls refreshIfDue, which chains a
 * current fetch and a forecast fetch and guards itself with an atomic flag.
 */
package anim;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.resources2.AppContextHolder;
import common.AppPrefs;
import common.BackgroundTask;
import common.Logger;
import launcher.popup.AppSettings;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the weather of a place from the weather server (base address
 * {@code AppSettings.getServerUrl()}) and keeps the last answer of each kind per place id in shared
 * preferences, for the cached reads of the widgets and the weather screen.
 * <p>
 * The fetches are asynchronous; their callbacks run on a worker thread, after the answer is
 * cached. Reading the device location's current weather ({@link #getCurrent} with id "1", as the
 * widgets do) also starts a refresh when it is due: the update interval has passed since the last
 * fetch, or the sync mode was just changed, and the sync mode allows it (0 always, 1 on Wi-Fi only,
 * 2 never). The widgets are redrawn when that refresh succeeds.
 */
public final class WeatherRepository {
    /**
     * One preferences file holds every kind for every place.
     */
    private static final String PREFS = "weather_cache";
    /**
     * Kind names serve as key prefixes and appear in failure messages: the current weather of
     * place 1 is stored under current_1, and its fetch time under time_current_1.
     */
    private static final String CURRENT = "current";
    private static final String FORECAST = "forecast";
    private static final String AIR = "air";

    /**
     * One Gson instance is shared by fetches and cache reads.
     */
    private static final Gson gson = new Gson();
    /**
     * True while a refresh chain runs; refreshIfDue sets it by compareAndSet, and each way the
     * chain can end clears it.
     */
    private static final AtomicBoolean refreshing = new AtomicBoolean(false);

    private WeatherRepository() {
    }

    /**
     * Results of one fetch. Only the method of the fetched kind is called, or onFailure with a
     * short message and the exception if there was one.
     */
    public abstract static class WeatherCallback {
        /**
         * Empty defaults, so a caller overrides only onFailure and the success method for the kind
         * it fetches.
         */
        public void onCurrentWeather(WeatherData.CurrentData currentData) {
        }

        public void onForecast(WeatherData.Forecast forecast) {
        }

        public void onAirQuality(WeatherData.Air air) {
        }

        public void onFailure(String message, Exception e) {
        }
    }

    /** The cached current weather of the place, or null if it was never fetched. */
    public static WeatherData.CurrentData getCurrent(Context context, String id) {
        // The refresh is asynchronous, so this read still returns the older cache; the new answer
        // appears on a later read.
        if (LocationWeather.DEVICE_ID.equals(id)) refreshIfDue(context);
        return read(context, CURRENT, id, WeatherData.CurrentData.class);
    }

    /** The cached forecast of the place, or null. */
    public static WeatherData.Forecast getForecast(Context context, String id) {
        return read(context, FORECAST, id, WeatherData.Forecast.class);
    }

    /** The cached air quality of the place, or null. */
    public static WeatherData.Air getAirQuality(Context context, String id) {
        return read(context, AIR, id, WeatherData.Air.class);
    }

    public static void fetchCurrentWeather(Context context, LocationWeather location, WeatherCallback callback) {
        // The three fetch methods differ only in path, kind and result class.
        fetch(context, "weather.php", CURRENT, location, WeatherData.CurrentData.class, callback);
    }

    public static void fetchForecast(Context context, LocationWeather location, WeatherCallback callback) {
        fetch(context, "forecast.php", FORECAST, location, WeatherData.Forecast.class, callback);
    }

    public static void fetchAirQuality(Context context, LocationWeather location, WeatherCallback callback) {
        fetch(context, "air_quality.php", AIR, location, WeatherData.Air.class, callback);
    }

    /**
     * The device's location (id "1") from the newest last-known fix of the enabled providers.
     * Without a fix, one update is asked of an enabled provider and onFix runs on the main thread
     * when it arrives. Without the location permission or a fix, its coordinates are NaN and
     * fetches for it fail.
     */
    public static LocationWeather getDeviceLocation(Context context, Runnable onFix) {
        Location best = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Passing true limits the list to enabled providers.
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp, so the newest fix wins whichever
                // provider supplied it.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best == null) {
                for (String provider : providers) {
                    // the passive provider only hands on fixes that others asked for
                    if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
                    // Only the first non-passive provider is asked. The location it delivers is
                    // not used here; onFix is only a signal, and refreshIfDue passes a runnable
                    // that reads the last-known fixes again.
                    manager.requestSingleUpdate(provider, location -> onFix.run(), Looper.getMainLooper());
                    break;
                }
            }
        }
        // NaN coordinates mark a missing fix, and fetch treats a location without coordinates as a
        // failure.
        return best == null
                ? new LocationWeather(LocationWeather.DEVICE_ID, Double.NaN, Double.NaN)
                : new LocationWeather(LocationWeather.DEVICE_ID, best.getLatitude(), best.getLongitude());
    }

    private static <T> void fetch(Context context, String path, String kind, LocationWeather location,
                                  Class<T> type, WeatherCallback callback) {
        // The application context is kept for the store step in the callback.
        Context appContext = context.getApplicationContext();
        if (!location.hasCoordinates()) {
            // Like the network answers, this failure is handed to a worker rather than called
            // here.
            BackgroundTask.execute(() -> callback.onFailure("no location", null));
            return;
        }
        // The query has the form <server>/<path>?lat=<lat>&lon=<lon>&lang=<code>, with the doubles
        // written by string concatenation.
        String url = AppSettings.getInstance().getServerUrl() + "/" + path
                + "?lat=" + location.getLat()
                + "&lon=" + location.getLon()
                + "&lang=" + AppPrefs.getInstance().getLanguageCode();
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; OkHttp calls onFailure or onResponse later on one of its own
        // threads.
        AppContextHolder.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(kind + " request failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path.
                try (Response r = response) {
                    // Any non-2xx status is reported with its code, for example "current answer
                    // 500", and nothing is cached.
                    if (!r.isSuccessful()) {
                        callback.onFailure(kind + " answer " + r.code(), null);
                        return;
                    }
                    // The raw text is kept so the cache stores exactly what the server sent.
                    String body = r.body().string();
                    T data = gson.fromJson(body, type);
                    // Gson yields null for an empty body.
                    if (data == null) {
                        callback.onFailure(kind + " answer empty", null);
                        return;
                    }
                    // A Forecast needs init after parsing; read repeats this because the cache
                    // holds raw JSON.
                    if (data instanceof WeatherData.Forecast) ((WeatherData.Forecast) data).init();
                    // Stored before the callback runs, so the callback already sees the new answer
                    // through the get methods.
                    store(appContext, kind, location.getId(), body);
                    if (data instanceof WeatherData.CurrentData) {
                        callback.onCurrentWeather((WeatherData.CurrentData) data);
                    } else if (data instanceof WeatherData.Forecast) {
                        callback.onForecast((WeatherData.Forecast) data);
                    } else {
                        // Any other parsed type is taken as Air, the only other class the fetch
                        // methods pass in.
                        callback.onAirQuality((WeatherData.Air) data);
                    }
                } catch (Exception e) {
                    // An exception from reading, parsing, storing or the success callbacks above
                    // ends here.
                    callback.onFailure(kind + " answer unreadable", e);
                }
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T read(Context context, String kind, String id, Class<T> type) {
        String key = kind + "_" + id;
        String json = prefs(context).getString(key, null);
        if (json == null) return null;
        try {
            // An unparseable cache entry is logged and treated as missing; it stays stored until a
            // successful fetch overwrites it.
            T data = gson.fromJson(json, type);
            if (data instanceof WeatherData.Forecast) ((WeatherData.Forecast) data).init();
            return data;
        } catch (Exception e) {
            Logger.error("weather cache " + key, e);
            return null;
        }
    }

    private static void store(Context context, String kind, String id, String json) {
        String key = kind + "_" + id;
        // The fetch time is stored with the body for refreshIfDue. apply writes to disk
        // asynchronously, but later reads see the new values at once.
        prefs(context).edit()
                .putString(key, json)
                .putLong("time_" + key, System.currentTimeMillis())
                .apply();
    }

    /**
     * Fetches the device location's current weather and forecast when a refresh is due (see the
     * class comment), then redraws the weather widgets. One refresh runs at a time.
     */
    public static void refreshIfDue(Context context) {
        AppSettings settings = AppSettings.getInstance();
        int mode = settings.getWeatherSyncMode();
        if (mode == 2) return;
        // Mode 1 also skips the refresh when Application has no instance.
        if (mode == 1 && !(Application.getInstance() != null && Application.getInstance().isWifiConnected())) return;
        // The default is 0 when the device location was never fetched, so the first call is always
        // due.
        long last = prefs(context).getLong("time_" + CURRENT + "_" + LocationWeather.DEVICE_ID, 0);
        // The interval is in minutes: 30 gives 1,800,000 ms. The L suffix keeps the product in
        // long arithmetic.
        boolean due = System.currentTimeMillis() - last >= settings.getWeatherUpdateInterval() * 60_000L;
        // A changed sync mode forces a refresh even before the interval has passed.
        if (!due && !settings.isWeatherChanged()) return;
        // Only the caller that flips the flag from false to true goes on; others return while a
        // chain runs.
        if (!refreshing.compareAndSet(false, true)) return;
        // The changed flag is cleared only after winning the refresh flag, so a losing caller
        // leaves it for a later refresh.
        settings.setWeatherChanged(false);
        Context appContext = context.getApplicationContext();
        // With no fix yet, this fetch fails with "no location" and frees the flag. Because the
        // timestamp is untouched, the rerun from onFix still finds a time-based refresh due.
        LocationWeather location = getDeviceLocation(appContext, () -> refreshIfDue(appContext));
        // The forecast is fetched only after the current weather succeeded, and every ending path
        // clears the flag.
        fetchCurrentWeather(appContext, location, new WeatherCallback() {
            @Override
            public void onCurrentWeather(WeatherData.CurrentData currentData) {
                fetchForecast(appContext, location, new WeatherCallback() {
                    @Override
                    public void onForecast(WeatherData.Forecast forecast) {
                        refreshing.set(false);
                        // The widgets are redrawn only when both fetches succeeded.
                        if (Application.getInstance() != null) Application.getInstance().updateWeatherWidgets();
                    }

                    @Override
                    public void onFailure(String message, Exception e) {
                        refreshing.set(false);
                        Logger.warn("weather refresh: " + message);
                    }
                });
            }

            @Override
            public void onFailure(String message, Exception e) {
                refreshing.set(false);
                Logger.warn("weather refresh: " + message);
            }
        });
    }
}
