/*
 * Drives the weather settings screen through its choice dialogs. A tap on a row opens an
 * AlertDialog. The pick helper clicks an entry in the most recent dialog and drains the main
 * looper. The tests then read the saved value back from the AppSettings singleton, the row's label
 * and the activity's result code.
 */
package com.ralrefen.openlauncher.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralrefen.openlauncher.R;

import launcher.popup.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The weather settings screen: the choices are saved and the screen tells its caller of a sync change. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWeatherTest {

    @Test
    public void pickingAnIntervalSavesItAndShowsIt() {
        SettingsWeather activity = Robolectric.buildActivity(SettingsWeather.class).setup().get();
        activity.findViewById(R.id.weather_update_interval_row).performClick();
        // List entry 3 is expected to map to 120 minutes, both in storage and in the row's label.
        pick(3);
        assertEquals(120, AppSettings.getInstance().getWeatherUpdateInterval());
        TextView value = activity.findViewById(R.id.weather_update_interval_value);
        assertEquals("120 minutes", value.getText().toString());
    }

    @Test
    public void changingTheSyncModeMarksTheWeatherChanged() {
        // Starts from a sync mode of 0 and a cleared flag, so the change to 1 and the flag being
        // set can only come from the pick below.
        AppSettings.getInstance().setWeatherSyncMode(0);
        AppSettings.getInstance().setWeatherChanged(false);
        SettingsWeather activity = Robolectric.buildActivity(SettingsWeather.class).setup().get();
        activity.findViewById(R.id.weather_auto_sync_row).performClick();
        pick(1);
        assertEquals(1, AppSettings.getInstance().getWeatherSyncMode());
        assertTrue(AppSettings.getInstance().isWeatherChanged());
        // RESULT_OK is how the screen tells whoever started it that the weather sync setting
        // changed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Works on whichever dialog was shown last, so it must run right after the row tap that opened
     * the dialog.
     */
    private static void pick(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passes no row view and uses the position as the item id. That is enough to fire the
        // list's item-click listener.
        dialog.getListView().performItemClick(null, position, position);
        // Runs the work the click posted to the main thread, so the saved values are in place
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
