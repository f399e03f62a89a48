/*
 * Wraps an inflated fragment_weather layout, the weather page of one place, and finds all of its
 * required views once. inflate inflates without attaching, adds the root to the parent only when
 * asked, and passes it to bind. bind looks the ids up in a fixed order, starting with the ad
 * container and ending with the loading view, and builds the binding only when every one is
 * present. Otherwise it throws with the name of the first missing id. Nothing is filled in here;
 * the views are handed over empty for the caller to set.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huyanh.base.ads.AdsNative;

import androidx.viewbinding.ViewBindings;

/** Typed handles to the views of fragment_weather, the weather page of one place. */
public final class FragmentWeatherBinding {
    /**
     * bind casts the view it is given to FrameLayout, so it must be the root of fragment_weather
     * or a ClassCastException follows.
     */
    private final FrameLayout rootView;

    /**
     * Required like the weather views: a layout without the ad container makes bind throw even
     * when every weather view is present.
     */
    public final AdsNative adContainer;

    public final TextView cityName;

    public final TextView description;

    public final TextView temp;

    public final TextView highLow;

    public final TextView feelsLike;

    public final TextView wind;

    public final TextView humidity;

    public final TextView pressure;

    public final TextView visibility;

    public final TextView rainFall;

    public final TextView sunrise;

    public final TextView sunset;

    public final TextView aqi;

    public final TextView aqiDescription;

    /**
     * Only found here; the caller must give both lists a layout manager and an adapter before they
     * show anything.
     */
    public final RecyclerView hourlyRecycler;

    public final RecyclerView dailyRecycler;

    /**
     * Kept as a plain View, so any view type can carry the loading id.
     */
    public final View loading;

    /**
     * The arguments are positional, so the order of the call in bind must match this parameter
     * list; swapping two TextViews would compile and show values in the wrong fields.
     */
    private FragmentWeatherBinding(FrameLayout rootView, AdsNative adContainer, TextView cityName, TextView description, TextView temp, TextView highLow, TextView feelsLike, TextView wind, TextView humidity, TextView pressure, TextView visibility, TextView rainFall, TextView sunrise, TextView sunset, TextView aqi, TextView aqiDescription, RecyclerView hourlyRecycler, RecyclerView dailyRecycler, View loading) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.cityName = cityName;
        this.description = description;
        this.temp = temp;
        this.highLow = highLow;
        this.feelsLike = feelsLike;
        this.wind = wind;
        this.humidity = humidity;
        this.pressure = pressure;
        this.visibility = visibility;
        this.rainFall = rainFall;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.aqi = aqi;
        this.aqiDescription = aqiDescription;
        this.hourlyRecycler = hourlyRecycler;
        this.dailyRecycler = dailyRecycler;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentWeatherBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static FragmentWeatherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Adding the root by hand after inflating without attaching keeps the returned view the
        // page's own root; a null parent with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.fragment_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWeatherBinding bind(View rootView) {
        int id;
        missingId: {
            // Checked first, so a missing ad container is reported before any weather view.
            id = R.id.weather_ad_container;
            // A null result means no descendant has this id; each break skips the remaining
            // lookups and the construction.
            AdsNative adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.weather_city_name;
            TextView cityName = ViewBindings.findChildViewById(rootView, id);
            if (cityName == null) {
                break missingId;
            }

            id = R.id.weather_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.weather_temp;
            TextView temp = ViewBindings.findChildViewById(rootView, id);
            if (temp == null) {
                break missingId;
            }

            id = R.id.weather_high_low;
            TextView highLow = ViewBindings.findChildViewById(rootView, id);
            if (highLow == null) {
                break missingId;
            }

            id = R.id.weather_feels_like;
            TextView feelsLike = ViewBindings.findChildViewById(rootView, id);
            if (feelsLike == null) {
                break missingId;
            }

            id = R.id.weather_wind;
            TextView wind = ViewBindings.findChildViewById(rootView, id);
            if (wind == null) {
                break missingId;
            }

            id = R.id.weather_humidity;
            TextView humidity = ViewBindings.findChildViewById(rootView, id);
            if (humidity == null) {
                break missingId;
            }

            id = R.id.weather_pressure;
            TextView pressure = ViewBindings.findChildViewById(rootView, id);
            if (pressure == null) {
                break missingId;
            }

            id = R.id.weather_visibility;
            TextView visibility = ViewBindings.findChildViewById(rootView, id);
            if (visibility == null) {
                break missingId;
            }

            id = R.id.weather_rain_fall;
            TextView rainFall = ViewBindings.findChildViewById(rootView, id);
            if (rainFall == null) {
                break missingId;
            }

            id = R.id.weather_sunrise;
            TextView sunrise = ViewBindings.findChildViewById(rootView, id);
            if (sunrise == null) {
                break missingId;
            }

            id = R.id.weather_sunset;
            TextView sunset = ViewBindings.findChildViewById(rootView, id);
            if (sunset == null) {
                break missingId;
            }

            id = R.id.weather_aqi;
            TextView aqi = ViewBindings.findChildViewById(rootView, id);
            if (aqi == null) {
                break missingId;
            }

            id = R.id.weather_aqi_description;
            TextView aqiDescription = ViewBindings.findChildViewById(rootView, id);
            if (aqiDescription == null) {
                break missingId;
            }

            // The two lists are checked after all the text fields, so a layout missing both a text
            // field and a list reports the text field.
            id = R.id.weather_hourly_list;
            RecyclerView hourlyRecycler = ViewBindings.findChildViewById(rootView, id);
            if (hourlyRecycler == null) {
                break missingId;
            }

            id = R.id.weather_daily_list;
            RecyclerView dailyRecycler = ViewBindings.findChildViewById(rootView, id);
            if (dailyRecycler == null) {
                break missingId;
            }

            // The last lookup; once it passes, every field is known to be non-null.
            id = R.id.weather_loading;
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // Reached only when all eighteen child views were found.
            return new FragmentWeatherBinding((FrameLayout) rootView, adContainer, cityName, description, temp, highLow, feelsLike, wind, humidity, pressure, visibility, rainFall, sunrise, sunset, aqi, aqiDescription, hourlyRecycler, dailyRecycler, loading);
        }
        // id still holds the id of the lookup that failed, and its resource name identifies the
        // view in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing at bind time makes a layout without one of these views fail at once, instead of
        // at the first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
