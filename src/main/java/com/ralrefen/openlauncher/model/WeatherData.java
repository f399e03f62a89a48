/*
 * Groups the classes that the weather answers are parsed into, with getters that turn raw values
 * into display units. Those units are rounded whole degrees, km/h, HH:mm in the place's own time,
 * and drawables chosen from the condition code. Gson matches fields by name, so renaming a field
 * breaks parsing unless it gets a SerializedName, as Rain's 1h field does. Two parts need a step
 * after parsing: Forecast.init fills in absent lists, and CurrentData.getSys copies the time-zone
 * offset into Sys before its times are formatted.
 */
package com.ralrefen.openlauncher.model;

import com.google.gson.annotations.SerializedName;
import com.ralrefen.openlauncher.R;

import java.util.ArrayList;
import java.util.SimpleTimeZone;

import common.AppUtils;

/**
 * The weather server's answers, parsed with Gson: current conditions, the forecast and the air
 * quality of one place. Temperatures come in degrees Celsius and are shown rounded; wind comes in
 * m/s and is shown in km/h.
 */
public class WeatherData {

    /** Current conditions. */
    public static class CurrentData {
        private String name;
        /** Offset of the place's local time from UTC, in seconds. */
        private int timezone;
        /**
         * Starts empty, so an instance built by the default constructor has no conditions rather
         * than null.
         */
        private ArrayList<Weather> weather = new ArrayList<>();
        private Main main;
        private Wind wind;
        private int visibility;
        private Rain rain;
        private Sys sys;

        public String getName() {
            return name;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }

        public Main getMain() {
            return main;
        }

        public Wind getWind() {
            return wind;
        }

        /** In metres. */
        public int getVisibility() {
            return visibility;
        }

        /** Rain of the last hour in mm; 0 when the answer has no rain. */
        public double getRainFall() {
            return rain == null ? 0 : rain.lastHour;
        }

        /** Sunrise and sunset, shown in the place's own time. */
        public Sys getSys() {
            // The answer's Sys carries no offset of its own (its field is transient), so the
            // offset is copied in on every call. A Sys obtained any other way keeps offset 0 and
            // formats its times in UTC.
            if (sys != null) sys.timezone = timezone;
            return sys;
        }
    }

    public static class Main {
        private double temp;
        private double temp_min;
        private double temp_max;
        private double feels_like;
        private int humidity;
        private int pressure;

        public int getTemp() {
            // Math.round rounds halves upward, so 21.5 gives 22 and -2.5 gives -2.
            return (int) Math.round(temp);
        }

        public int getTemp_min() {
            return (int) Math.round(temp_min);
        }

        public int getTemp_max() {
            return (int) Math.round(temp_max);
        }

        public int getFeels_like() {
            return (int) Math.round(feels_like);
        }

        /** In percent. */
        public int getHumidity() {
            return humidity;
        }

        /** In hPa. */
        public int getPressure() {
            return pressure;
        }
    }

    /**
     * One condition. The server names its icon by a code such as "10d" (two digits for the kind,
     * then d for day or n for night); the app shows its own drawables for it.
     */
    public static class Weather {
        private String description;
        private String icon;

        public String getDescription() {
            return description;
        }

        /** The icon drawable for the condition code. */
        public int getIcon() {
            // "10d" gives the kind "10" and the rain icon. A null or one-character code gives ""
            // and, like any unknown kind such as "03", the cloudy icon.
            String kind = icon == null || icon.length() < 2 ? "" : icon.substring(0, 2);
            switch (kind) {
                case "01":
                    // Only clear sky has a separate night icon; every other kind uses one icon for
                    // day and night.
                    return isNight() ? R.drawable.weather_ic_clear_night : R.drawable.weather_ic_clear_day;
                case "02":
                    return R.drawable.weather_ic_partly_cloudy;
                case "09":
                case "10":
                    return R.drawable.weather_ic_rain;
                case "11":
                    return R.drawable.weather_ic_storm;
                case "13":
                    return R.drawable.weather_ic_snow;
                case "50":
                    return R.drawable.weather_ic_fog;
                default:
                    return R.drawable.weather_ic_cloudy;
            }
        }

        /** The background drawable for the condition code: night, clear, rain, snow or cloudy. */
        public int getBG() {
            // Night wins over the kind, so "13n" gives the night background, not snow.
            if (isNight()) return R.drawable.weather_bg_night;
            String kind = icon == null || icon.length() < 2 ? "" : icon.substring(0, 2);
            switch (kind) {
                case "01":
                case "02":
                    return R.drawable.weather_bg_day;
                case "09":
                case "10":
                case "11":
                    return R.drawable.weather_bg_rain;
                case "13":
                    return R.drawable.weather_bg_snow;
                default:
                    return R.drawable.weather_bg_cloudy;
            }
        }

        private boolean isNight() {
            // Only the last character is checked: "01n" is night, while "01d" and a null code are
            // day.
            return icon != null && icon.endsWith("n");
        }
    }

    public static class Wind {
        /** In m/s, as the server sends it. */
        private double speed;

        /** In km/h. */
        public int getSpeed() {
            // 1 m/s is 3.6 km/h, so 5 m/s shows as 18 and 2.5 m/s as 9.
            return (int) Math.round(speed * 3.6);
        }
    }

    static class Rain {
        /**
         * A Java field name cannot start with a digit, so the JSON key "1h" is mapped here by
         * name.
         */
        @SerializedName("1h")
        double lastHour;
    }

    public static class Sys {
        private long sunrise;
        private long sunset;
        /**
         * Transient, so Gson neither reads nor writes it; it is set only by CurrentData.getSys.
         */
        transient int timezone;

        /** e.g. "07:45" in the place's time. */
        public String getSunrise() {
            // Both values are seconds since the epoch, so times 1000 gives milliseconds, and the
            // offset in seconds times 1000 is the raw offset that SimpleTimeZone takes. With
            // timezone 7200, a sunrise at 05:45 UTC shows as "07:45".
            return AppUtils.formatTime(new SimpleTimeZone(timezone * 1000, "GMT"), sunrise * 1000L, "HH:mm");
        }

        public String getSunset() {
            return AppUtils.formatTime(new SimpleTimeZone(timezone * 1000, "GMT"), sunset * 1000L, "HH:mm");
        }
    }

    /** Air quality; the first entry of the answer's list is the present one. */
    public static class Air {
        private ArrayList<AirEntry> list = new ArrayList<>();

        public AirMain getMain() {
            // Needs at least one entry; an empty list makes get(0) throw.
            return list.get(0).main;
        }
    }

    static class AirEntry {
        AirMain main;
    }

    public static class AirMain {
        /** The air quality index, 1 (good) to 5 (very poor). */
        private int aqi;

        public int getAqi() {
            return aqi;
        }
    }

    /** Hourly and daily forecast of one place. */
    public static class Forecast {
        /** Offset of the place's local time from UTC, in seconds. */
        private int timezone;
        private ArrayList<Hourly> hourly;
        private ArrayList<Daily> daily;

        /** Gives empty lists for parts the answer left out, so readers need no null checks. */
        public void init() {
            // Call after parsing and before the getters; until then a missing part reads as null.
            if (hourly == null) hourly = new ArrayList<>();
            if (daily == null) daily = new ArrayList<>();
        }

        public ArrayList<Hourly> getHourlies() {
            return hourly;
        }

        public ArrayList<Daily> getDailies() {
            return daily;
        }

        /**
         * In seconds, like CurrentData's offset.
         */
        public int getTimeZone() {
            return timezone;
        }
    }

    /** One hour of the forecast; dt is in seconds since the epoch. */
    public static class Hourly {
        private long dt;
        private Main main;
        private ArrayList<Weather> weather;

        /**
         * Lets callers build hourly entries themselves, not only through parsing.
         */
        public Hourly(long dt, Main main, ArrayList<Weather> weather) {
            this.dt = dt;
            this.main = main;
            this.weather = weather;
        }

        public long getDt() {
            return dt;
        }

        public Main getMain() {
            return main;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }
    }

    /** One day of the forecast; dt is in seconds since the epoch. */
    public static class Daily {
        private long dt;
        private Temp temp;
        /**
         * Starts empty like CurrentData's list; temp has no default and stays null when absent.
         */
        private ArrayList<Weather> weather = new ArrayList<>();

        public long getDt() {
            return dt;
        }

        public Temp getTemp() {
            return temp;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }
    }

    public static class Temp {
        private double min;
        private double max;

        public int getMin() {
            // Rounded the same way as Main's temperatures.
            return (int) Math.round(min);
        }

        public int getMax() {
            return (int) Math.round(max);
        }
    }
}
