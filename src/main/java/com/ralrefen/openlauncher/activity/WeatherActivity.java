/*
 * Shows weather pages through a ViewPager of WeatherFragments. onCreate wires the settings button,
 * asks for coarse location if it is missing, and calls showLocations. showLocations builds the
 * place list from WeatherRepository.getDeviceLocation and installs a fresh LocationPagerAdapter.
 * Each fragment reports back through this activity as its WeatherListener: onCurrentWeather
 * repaints the background and showWeatherError reveals the banner. showLocations runs again when
 * permission is granted or the repository's callback fires. A RESULT_OK from the settings screen
 * calls WeatherRepository.refreshIfDue.
 */
package com.ralrefen.openlauncher.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsWeather;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;

import java.util.ArrayList;

import anim.WeatherRepository;
import app.fragment.WeatherFragment;
import app.fragment.WeatherListener;

/**
 * The weather screen, opened from the weather tool icon and the weather widgets: a page per place
 * (the device's location), each a WeatherFragment. The background follows the current conditions;
 * a failed update shows a banner over the last data. Settings opens SettingsWeather, and a changed
 * auto update mode there starts a widget refresh under the new mode.
 */
public class WeatherActivity extends AppCompatActivity implements WeatherListener {
    /**
     * Passed to startActivityForResult and checked in onActivityResult.
     */
    private static final int REQUEST_SETTINGS = 1;
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 2;

    private View root;
    private TextView errorView;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        root = findViewById(R.id.weather_root);
        errorView = findViewById(R.id.weather_error);
        pager = findViewById(R.id.weather_pager);
        findViewById(R.id.weather_settings_button).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SettingsWeather.class), REQUEST_SETTINGS));
        // The pages are built right away, even while the permission dialog is open. A grant builds
        // them again in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
        showLocations();
    }

    /** Builds the pages again, so each fragment shows its cached data and fetches anew. */
    private void showLocations() {
        // The banner is hidden on every rebuild, so an earlier failure does not stay over the new
        // pages.
        errorView.setVisibility(View.GONE);
        // The list holds only the device location entry, so the pager always has one page.
        ArrayList<LocationWeather> locations = new ArrayList<>();
        // Without a fix yet, the pages are built again when one arrives.
        locations.add(WeatherRepository.getDeviceLocation(this, () -> {
            // The callback can arrive after the activity has closed, so it rebuilds only while the
            // activity is alive.
            if (!isDestroyed()) showLocations();
        }));
        // A new adapter replaces every page, so each fragment is created again around the current
        // LocationWeather.
        pager.setAdapter(new LocationPagerAdapter(getSupportFragmentManager(), locations));
    }

    /** Called by a WeatherFragment when its current weather or forecast could not be fetched. */
    public void showWeatherError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCurrentWeather(WeatherData.CurrentData currentData) {
        // Null data or an empty conditions list keeps the current background. Otherwise only the
        // first condition's background is used.
        if (currentData != null && !currentData.getWeather().isEmpty()) {
            root.setBackgroundResource(currentData.getWeather().get(0).getBG());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled request, keeps the pages already built.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLocations();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SettingsWeather answers OK only when the auto update mode changed.
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK) {
            WeatherRepository.refreshIfDue(this);
        }
    }

    private class LocationPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<LocationWeather> locations;

        LocationPagerAdapter(FragmentManager manager, ArrayList<LocationWeather> locations) {
            // Only the page on screen is resumed; the other pages stay no further than started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.locations = locations;
        }

        @Override
        public Fragment getItem(int position) {
            WeatherFragment fragment = WeatherFragment.newInstance(locations.get(position));
            // newInstance takes only the location, so the listener is set here on every fragment
            // the adapter creates.
            fragment.setListener(WeatherActivity.this);
            return fragment;
        }

        @Override
        public int getCount() {
            return locations.size();
        }
    }
}
