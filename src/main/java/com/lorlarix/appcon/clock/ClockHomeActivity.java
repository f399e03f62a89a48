/*
 * Sets up the clock screen. It colours the root for dark or light mode, takes the NavController
 * from the clock_nav_host fragment, and wires two tab labels to move to the stopwatch or the timer
 * destination. Both tabs share one NavOptions, so the back stack ends up the same whatever order
 * the tabs are tapped in.
 */
package com.lorlarix.appcon.clock;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.ralrefen.openlauncher.R;

import launcher.popup.AppSettings;
import theme.ThemeHelper;

/**
 * The clock tool: a navigation host with the stopwatch and the timer (and the timer's settings),
 * switched by two tabs. Both run on one ClockViewModel of this activity.
 */
public class ClockHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_home);
        // The pages' text follows the dark mode (ThemeHelper), so the background does too.
        findViewById(R.id.clock_root).setBackgroundColor(AppSettings.getInstance().isDarkMode() ? Color.BLACK : Color.WHITE);
        // Must come after setContentView, because the host fragment is declared in that layout;
        // the cast fails if that id holds another fragment type.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.clock_nav_host);
        NavController navController = host.getNavController();
        // A tab goes back down to the stopwatch first, so Back from any page returns to it once.
        NavOptions options = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.clock_stopwatch, false)
                .build();
        TextView stopwatchTab = findViewById(R.id.clock_tab_stopwatch);
        TextView timerTab = findViewById(R.id.clock_tab_timer);
        // The tab colours come from the same theme as the background chosen above, so the labels
        // stay readable in both modes.
        stopwatchTab.setTextColor(ThemeHelper.getInstance().getTextColor());
        timerTab.setTextColor(ThemeHelper.getInstance().getTextColor());
        // Because of launch single top, a second tap on the tab already shown does not stack
        // another copy of that page.
        stopwatchTab.setOnClickListener(v -> navController.navigate(R.id.clock_stopwatch, null, options));
        timerTab.setOnClickListener(v -> navController.navigate(R.id.clock_timer, null, options));
    }
}
