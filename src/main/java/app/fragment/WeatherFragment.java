/*
 * Shows the weather for one location: current conditions, hourly and daily forecasts, air quality
 * and an optional native ad. On first view creation it fills the fields from data
 * WeatherRepository already holds, then starts three fetches whose callbacks move each result onto
 * the UI thread and redraw the matching section. The latest current data is kept in currentData
 * and placed in front of the hourly list whenever a forecast is shown. A registered
 * WeatherListener gets current-weather results, and failures of the current or forecast fetch are
 * reported to the host, which must be a WeatherActivity.
 */
package app.fragment;

import common.Logger;

import app.notification.ui.DailyForecastAdapter;
import app.notification.ui.HourlyForecastAdapter;
import app.ui.binding.FragmentWeatherBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import anim.WeatherRepository;

import ads.AdsConfig;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

public class WeatherFragment extends Fragment {
    /**
     * Inflated once and kept across view recreations, so text and adapters set earlier carry over
     * to a new view.
     */
    FragmentWeatherBinding binding;
    private FrameLayout container;
    private LocationWeather location;
    private WeatherListener listener;

    /**
     * The location travels in the arguments bundle under "object", so LocationWeather must be
     * Serializable. onCreate reads it back, and arguments survive the system recreating the
     * fragment.
     */
    public static WeatherFragment newInstance(LocationWeather location) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", location);
        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location = (LocationWeather) getArguments().get("object");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.debug("onCreateView FragmentWeather " + binding);
        // Detaches the kept binding root from the previous wrapper so it can be added to the new
        // one, because a view can have only one parent.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (binding == null) {

            binding = FragmentWeatherBinding.inflate(inflater, container, false);
            // Ad styling happens only on first inflation. The headline and body views are cast to
            // TextView; the headline is set to white and the body to the white80 colour.
            if (AdsConfig.getInstance().isNativeAdEnabled()) {
                binding.adContainer.show();
                ((TextView) binding.adContainer.nativeAd.getHeadlineView()).setTextColor(Color.WHITE);
                ((TextView) binding.adContainer.nativeAd.getBodyView()).setTextColor(ContextCompat.getColor(getContext(), R.color.white80));
            } else {
                binding.adContainer.hide();
            }
            updateViews();
        }
        this.container.addView(binding.getRoot());
        return this.container;
    }

    /**
     * Fills each section from data WeatherRepository already holds for this location's id, so the
     * screen has content before any reply, then calls loadData to refresh. A section whose stored
     * value is null is skipped, except air quality, whose two fields are cleared.
     */
    private void updateViews() {
        currentData = WeatherRepository.getCurrent(getContext(), location.getId());
        if (currentData != null) {
            binding.cityName.setText(currentData.getName());
            // Capitalises the first letter of the first weather entry's description, so "light
            // rain" becomes "Light rain".
            binding.description.setText(currentData.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentData.getWeather().get(0).getDescription().substring(1));
            binding.temp.setText(currentData.getMain().getTemp() + "°");
            binding.highLow.setText("H:" + currentData.getMain().getTemp_max() + "°  L:" + currentData.getMain().getTemp_min() + "°");
            binding.feelsLike.setText(currentData.getMain().getFeels_like() + "°");
            binding.wind.setText(currentData.getWind().getSpeed() + " km/h");
            binding.humidity.setText(currentData.getMain().getHumidity() + "%");
            binding.pressure.setText(currentData.getMain().getPressure() + " hPa");
            // Below 1000 the value is shown in metres, so 800 gives "800 m". From 1000 up, it is
            // divided by 1000 and shown in km.
            if (currentData.getVisibility() < 1000) {
                binding.visibility.setText(currentData.getVisibility() + " m");
            } else {
                binding.visibility.setText(currentData.getVisibility() / 1000 + " km");
            }
            binding.rainFall.setText(currentData.getRainFall() + " mm");
            if (listener != null) listener.onCurrentWeather(currentData);
            binding.sunrise.setText(currentData.getSys().getSunrise());
            binding.sunset.setText(getString(R.string.ios_sunset) + ": " + currentData.getSys().getSunset());
        }
        WeatherData.Air air = WeatherRepository.getAirQuality(getContext(), location.getId());
        if (air != null) {
            binding.aqi.setText("" + air.getMain().getAqi());
            // Only levels 1 to 5 have a text, and any other value leaves aqiDescription unchanged.
            // For example, aqi 3 shows "3" with the moderate text.
            switch (air.getMain().getAqi()) {
                case 1 -> binding.aqiDescription.setText(R.string.air_quality_level_good);
                case 2 -> binding.aqiDescription.setText(R.string.air_quality_level_fair);
                case 3 -> binding.aqiDescription.setText(R.string.air_quality_level_moderate);
                case 4 -> binding.aqiDescription.setText(R.string.air_quality_level_poor);
                case 5 -> binding.aqiDescription.setText(R.string.air_quality_level_very_poor);
            }
        } else {
            binding.aqi.setText("");
            binding.aqiDescription.setText("");
        }
        // The layout managers are set here, once per inflation, so the later adapter swaps in
        // updateForecast do not need to set them.
        binding.hourlyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.hourlyRecycler.setHasFixedSize(true);
        binding.dailyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        binding.dailyRecycler.setHasFixedSize(true);
        WeatherData.Forecast forecast = WeatherRepository.getForecast(getContext(), location.getId());
        if (forecast != null) {
            // init is called on the stored forecast before its lists and time zone are read.
            forecast.init();
            HourlyForecastAdapter adapter = new HourlyForecastAdapter(getContext(), forecast.getHourlies(), forecast.getTimeZone());
            // the current conditions go in front of the hourly forecast
            if (currentData != null)
                adapter.items.add(0, new WeatherData.Hourly(0, currentData.getMain(), currentData.getWeather()));
            binding.hourlyRecycler.setAdapter(adapter);
            binding.dailyRecycler.setAdapter(new DailyForecastAdapter(getContext(), forecast.getDailies(), forecast.getTimeZone()));
        }
        loadData();
    }

    /**
     * Shows the loading indicator, then starts three separate fetches. The current and forecast
     * callbacks hide the indicator on success or failure, but the air-quality callback does not,
     * so the indicator goes away at the first current or forecast reply.
     */
    private void loadData() {
        binding.loading.setVisibility(View.VISIBLE);
        WeatherRepository.fetchCurrentWeather(getContext(), location, new CurrentWeatherCallback(this));
        WeatherRepository.fetchForecast(getContext(), location, new ForecastWeatherCallback(this));
        WeatherRepository.fetchAirQuality(getContext(), location, new AirQualityWeatherCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null when onCreateView never ran. That exception, or any other thrown by
        // hide, is ignored so destruction can continue.
        try {
            binding.adContainer.hide();
        } catch (Exception ignored) {
        }
    }

    /**
     * Written by CurrentWeatherCallback before it posts to the UI thread, and read there by
     * updateCurrentWeather and updateForecast. It is null until stored or fetched data exists.
     */
    public WeatherData.CurrentData currentData;

    /**
     * The listener is told before the views change. Any failure while filling the fields is
     * logged, and the remaining fields keep their earlier text.
     */
    final void updateCurrentWeather() {
        if (listener != null) listener.onCurrentWeather(currentData);
        try {
            binding.loading.setVisibility(View.GONE);
            binding.cityName.setText(currentData.getName());
            binding.description.setText(currentData.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentData.getWeather().get(0).getDescription().substring(1));
            binding.temp.setText(currentData.getMain().getTemp() + "°");
            binding.highLow.setText("H:" + currentData.getMain().getTemp_max() + "°  L:" + currentData.getMain().getTemp_min() + "°");
            binding.feelsLike.setText(currentData.getMain().getFeels_like() + "°");
            binding.wind.setText(currentData.getWind().getSpeed() + " km/h");
            binding.humidity.setText(currentData.getMain().getHumidity() + "%");
            binding.pressure.setText(currentData.getMain().getPressure() + " hPa");
            if (currentData.getVisibility() < 1000) {
                binding.visibility.setText(currentData.getVisibility() + " m");
            } else {
                binding.visibility.setText(currentData.getVisibility() / 1000 + " km");
            }
            binding.rainFall.setText(currentData.getRainFall() + " mm");
            binding.sunrise.setText(currentData.getSys().getSunrise());
            binding.sunset.setText(getString(R.string.ios_sunset) + ": " + currentData.getSys().getSunset());
        } catch (Exception e) {
            Logger.error("weather", e);
        }
    }

    /**
     * Replaces both adapters with new ones built from this forecast, putting currentData in front
     * of the hourly items when it is known. A forecast that arrives before any current weather
     * gets no leading entry.
     */
    final void updateForecast(WeatherData.Forecast forecast) {
        binding.loading.setVisibility(View.GONE);
        if (binding != null) {
            HourlyForecastAdapter adapter = new HourlyForecastAdapter(getContext(), forecast.getHourlies(), forecast.getTimeZone());
            if (currentData != null)
                adapter.items.add(0, new WeatherData.Hourly(0, currentData.getMain(), currentData.getWeather()));
            binding.hourlyRecycler.setAdapter(adapter);
        }
        if (binding != null) {
            binding.dailyRecycler.setAdapter(new DailyForecastAdapter(getContext(), forecast.getDailies(), forecast.getTimeZone()));
        }
    }

    /**
     * Uses the same level mapping as updateViews: a level outside 1 to 5 shows the number and
     * leaves the earlier description in place.
     */
    final void updateAirQuality(WeatherData.Air air) {
        binding.aqi.setText("" + air.getMain().getAqi());
        switch (air.getMain().getAqi()) {
            case 1 -> binding.aqiDescription.setText(R.string.air_quality_level_good);
            case 2 -> binding.aqiDescription.setText(R.string.air_quality_level_fair);
            case 3 -> binding.aqiDescription.setText(R.string.air_quality_level_moderate);
            case 4 -> binding.aqiDescription.setText(R.string.air_quality_level_poor);
            case 5 -> binding.aqiDescription.setText(R.string.air_quality_level_very_poor);
        }
    }

    /**
     * Stores the result in the fragment before posting, so currentData is set even when the
     * fragment has no activity and the redraw is dropped.
     */
    private class CurrentWeatherCallback extends WeatherRepository.WeatherCallback {
        final WeatherFragment fragment;

        CurrentWeatherCallback(WeatherFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCurrentWeather(WeatherData.CurrentData currentData) {
            fragment.currentData = currentData;
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(() -> fragment.updateCurrentWeather());
        }

        @Override
        public void onFailure(String message, Exception e) {
            // Hides the loading indicator and lets the host show its error. The second activity
            // check covers a detach between posting and running.
            if (e != null) Logger.warn("onFailure current " + message + " " + e.getMessage());
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(() -> {
                    binding.loading.setVisibility(View.GONE);
                    if (fragment.getActivity() != null)
                        ((WeatherActivity) fragment.getActivity()).showWeatherError();
                });
        }
    }

    /**
     * Unlike the current-weather callback, this one keeps nothing, so a forecast that arrives
     * while the fragment is detached is dropped.
     */
    private class ForecastWeatherCallback extends WeatherRepository.WeatherCallback {
        final WeatherFragment fragment;

        ForecastWeatherCallback(WeatherFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onForecast(WeatherData.Forecast forecast) {
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(() -> fragment.updateForecast(forecast));
        }

        @Override
        public void onFailure(String message, Exception e) {
            if (e != null) Logger.warn("onFailure forecast " + message + " " + e.getMessage());
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(() -> {
                    binding.loading.setVisibility(View.GONE);
                    if (fragment.getActivity() != null)
                        ((WeatherActivity) fragment.getActivity()).showWeatherError();
                });
        }
    }


    /**
     * Only success is handled here. A failure goes to the base WeatherCallback behaviour, and this
     * class neither hides the loading indicator nor reports an error to the host.
     */
    private class AirQualityWeatherCallback extends WeatherRepository.WeatherCallback {
        final WeatherFragment fragment;

        AirQualityWeatherCallback(WeatherFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAirQuality(final WeatherData.Air air) {
            super.onAirQuality(air);
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(() -> fragment.updateAirQuality(air));
        }

        @Override
        public void onFailure(String message, Exception e) {
            super.onFailure(message, e);
        }
    }

    /**
     * Set this before the view is created if updateViews should report stored current data; later
     * results reach the listener through updateCurrentWeather.
     */
    public void setListener(WeatherListener listener) {
        this.listener = listener;
    }
}
