/*
 * Binds each WeatherData.Daily entry to a row inflated from item_weather_daily. For each bind it
 * builds a calendar fixed at the place's UTC offset, puts the entry's dt on it and reads the
 * weekday name in the locale from AppPrefs. It then sets the first weather icon and the min and
 * max temperatures. The adapter keeps a reference to the caller's list rather than a copy, so the
 * caller must notify after changing that list.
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

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;

import common.AppPrefs;

/**
 * The daily forecast list: day name (in the app's language), icon, lowest and highest
 * temperature per day, the day taken in the place's own time.
 */
public class DailyForecastAdapter extends RecyclerView.Adapter<DailyForecastAdapter.Holder> {
    private final Context context;
    private final List<WeatherData.Daily> items;
    private final int timeZone;

    /** timeZone is the place's offset from UTC in seconds. */
    public DailyForecastAdapter(Context context, List<WeatherData.Daily> items, int timeZone) {
        this.context = context;
        this.items = items;
        this.timeZone = timeZone;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_weather_daily, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WeatherData.Daily item = items.get(position);
        // SimpleTimeZone takes its offset in milliseconds, so the seconds offset is multiplied by
        // 1000. For example, 3600 s becomes 3,600,000 ms, and an entry at 23:30 UTC then falls on
        // the next weekday.
        Calendar calendar = Calendar.getInstance(new SimpleTimeZone(timeZone * 1000, "GMT"));
        // dt is in seconds; the long literal keeps the product in long arithmetic.
        calendar.setTimeInMillis(item.getDt() * 1000L);
        // Calendar.LONG gives the full weekday name, such as "Monday" in an English locale.
        holder.day.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, AppPrefs.getInstance().getLocale()));
        // Only the first weather entry is used, so each day's weather list needs at least one
        // entry, or get(0) throws.
        holder.icon.setImageResource(item.getWeather().get(0).getIcon());
        // The values are joined with a bare degree sign and no unit letter.
        holder.min.setText(item.getTemp().getMin() + "°");
        holder.max.setText(item.getTemp().getMax() + "°");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The four views are looked up once when the holder is created, so binding does no view
     * searches.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView day;
        final ImageView icon;
        final TextView min;
        final TextView max;

        Holder(View view) {
            super(view);
            day = view.findViewById(R.id.weather_day_name);
            icon = view.findViewById(R.id.weather_day_icon);
            min = view.findViewById(R.id.weather_day_min);
            max = view.findViewById(R.id.weather_day_max);
        }
    }
}
