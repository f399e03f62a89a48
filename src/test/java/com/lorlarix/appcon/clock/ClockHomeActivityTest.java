/*
 * Drives ClockHomeActivity with clicks and moves Robolectric's main looper forward by fixed times,
 * so the stopwatch and the timer see simulated time pass. The stopwatch case runs for 1.5 s, takes
 * two laps, stops, and then uses the lap button to reset. The timer case switches tabs, sets 3 s
 * on the picker, starts, pauses, resumes and lets the timer run out. It then checks the single
 * notification that the timer posts.
 */
package com.lorlarix.appcon.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clock tool: the stopwatch with laps, and a countdown timer that ends with a notification. */
@RunWith(RobolectricTestRunner.class)
public class ClockHomeActivityTest {

    @Test
    public void stopwatchRunsTakesLapsAndResets() {
        ClockHomeActivity activity = Robolectric.buildActivity(ClockHomeActivity.class).setup().get();
        TextView toggle = activity.findViewById(R.id.toggleButton);
        TextView lap = activity.findViewById(R.id.lapButton);
        TextView time = activity.findViewById(R.id.timeText);

        toggle.performClick();
        advance(1500);
        // The display shows minutes, seconds and hundredths, so 1500 ms reads as 00:01.50.
        assertEquals("00:01.50", time.getText().toString());
        lap.performClick();
        advance(500);
        lap.performClick();
        RecyclerView laps = activity.findViewById(R.id.lapList);
        assertEquals(2, laps.getAdapter().getItemCount());

        toggle.performClick();
        assertEquals("Start", toggle.getText().toString());
        // With the stopwatch stopped, the lap button resets: both laps are cleared and the empty
        // text shows.
        lap.performClick();
        // advance(0) runs the posted list update without moving the clock.
        advance(0);
        assertEquals(0, laps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void timerCountsDownPausesAndEndsWithANotification() {
        ClockHomeActivity activity = Robolectric.buildActivity(ClockHomeActivity.class).setup().get();
        activity.findViewById(R.id.clock_tab_timer).performClick();
        // Lets the work posted by the tab switch run before the picker is read.
        advance(0);
        ((NumberPicker) activity.findViewById(R.id.secondPicker)).setValue(3);
        TextView action = activity.findViewById(R.id.actionButton);
        TextView time = activity.findViewById(R.id.timeText);

        action.performClick();
        advance(1500);
        // Of the 3 s set, 1.5 s have passed, and the remaining 1.5 s is shown as 00:02.
        assertEquals("00:02", time.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pickerLayout).getVisibility());

        action.performClick();
        // Five seconds pass while the timer is paused, yet the display must stay at 00:02.
        advance(5000);
        assertEquals("Resume", action.getText().toString());
        assertEquals("00:02", time.getText().toString());

        action.performClick();
        // After resuming, 1.6 s covers the remaining 1.5 s. The timer ends, its button returns to
        // Start and the picker shows again.
        advance(1600);
        assertEquals("Start", action.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pickerLayout).getVisibility());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The notification's android.text extra must contain "up".
        assertTrue(shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text").contains("up"));
    }

    private static void advance(long millis) {
        // idleFor moves the simulated clock forward and runs every main-thread task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
