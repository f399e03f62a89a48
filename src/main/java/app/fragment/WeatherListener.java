/*
 * Receives each current-weather result that WeatherFragment reports.
 */
package app.fragment;

import com.ralrefen.openlauncher.model.WeatherData;

public interface WeatherListener{
    void onCurrentWeather(WeatherData.CurrentData currentData);
}
