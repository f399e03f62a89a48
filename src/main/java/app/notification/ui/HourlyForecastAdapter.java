/*
 * Binds each WeatherData.Hourly entry to a row from item_weather_hourly. Because the adapter holds
 * its own list, an extra entry can be added to it without changing the caller's forecast. A zero
 * dt selects the fixed "now" string, and any other dt is formatted as HH:mm by AppUtils.formatTime
 * in a zone fixed at the place's offset. Icon and temperature come from the entry's first weather
 * item and its main block.
 */
package app.notification.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WeatherData;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;

import common.AppUtils;

/**
 * The hourly forecast row: hour, icon and temperature per entry, the hour in the place's own
 * time. An entry with dt 0 stands for the current conditions and is shown as "Now".
 */
public class HourlyForecastAdapter extends RecyclerView.Adapter<HourlyForecastAdapter.Holder> {
    /** A copy of the given list, so callers may add entries without touching the forecast. */
    public final ArrayList<WeatherData.Hourly> items;
    private final Context context;
    private final int timeZone;

    /** timeZone is the place's offset from UTC in seconds. */
    public HourlyForecastAdapter(Context context, List<WeatherData.Hourly> items, int timeZone) {
        this.context = context;
        // Later changes to the caller's list do not reach the adapter, and anything added to items
        // needs a notify call before it shows.
        this.items = new ArrayList<>(items);
        this.timeZone = timeZone;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_weather_hourly, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WeatherData.Hourly item = items.get(position);
        // This is checked before formatting, because a zero dt at offset 0 would otherwise read as
        // "00:00".
        if (item.getDt() == 0) {
            holder.time.setText(R.string.weather_now);
        } else {
            // The seconds offset becomes milliseconds for SimpleTimeZone. For example, offset
            // -18000 and an entry at 15:00 UTC show "10:00".
            holder.time.setText(AppUtils.formatTime(new SimpleTimeZone(timeZone * 1000, "GMT"), item.getDt() * 1000L, "HH:mm"));
        }
        // Only the first weather entry is used, so the list needs at least one entry, or get(0)
        // throws.
        holder.icon.setImageResource(item.getWeather().get(0).getIcon());
        // The temperature is read from the entry's main block and joined with a bare degree sign.
        holder.temp.setText(item.getMain().getTemp() + "°");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final ImageView icon;
        final TextView temp;

        Holder(View view) {
            super(view);
            time = view.findViewById(R.id.weather_hour_time);
            icon = view.findViewById(R.id.weather_hour_icon);
            temp = view.findViewById(R.id.weather_hour_temp);
        }
    }
}
