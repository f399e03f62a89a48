/*
 * Saves the clock timer's duration and its sound in a private SharedPreferences file, through one
 * instance created on first use and kept for the process. Each setter writes in the background
 * with apply(). When nothing has been saved, the getters give 0 seconds, the name "Default" and a
 * null uri.
 */
package viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import app.resources2.AppContextHolder;

/**
 * The clock timer's saved settings: the duration last set on the pickers, and the sound played
 * when it ends. The sound's name is "Default" (shown as the localized default label) until one is
 * picked in the timer settings.
 */
public class TimerSettings {
    private static final String PREFS = "timer_settings";
    private static TimerSettings instance;

    private final SharedPreferences prefs;

    private TimerSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * This is synchronized so that two threads calling it for the first time can't each build an
     * instance; the first call fixes the SharedPreferences taken from the holder's context.
     */
    public static synchronized TimerSettings getInstance() {
        if (instance == null) instance = new TimerSettings(AppContextHolder.getContext());
        return instance;
    }

    /** In seconds. */
    public int getDuration() {
        return prefs.getInt("duration", 0);
    }

    public void setDuration(int seconds) {
        prefs.edit().putInt("duration", seconds).apply();
    }

    /** The sound's title, or "Default". */
    public String getSoundName() {
        return prefs.getString("sound_name", "Default");
    }

    /** The sound's content uri, or null for the default notification sound. */
    public String getSoundUri() {
        return prefs.getString("sound_uri", null);
    }

    /** A null uri with the name "Default" goes back to the default sound. */
    public void setSound(String name, String uri) {
        // Name and uri go into one edit, so they are saved together; when the uri passed is null,
        // getSoundUri reads back null again.
        prefs.edit().putString("sound_name", name).putString("sound_uri", uri).apply();
    }
}
