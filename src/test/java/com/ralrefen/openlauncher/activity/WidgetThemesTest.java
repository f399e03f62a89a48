/*
 * Checks that the widget-themes screen, loaded from a local API server on a free port, lists the
 * first category's themes and opens a detail screen for a tapped theme. Preferences are reset and
 * the server URL is stored before the activity is built, and the server is stopped after each
 * test.
 */
package com.ralrefen.openlauncher.activity;

import static com.ralrefen.openlauncher.activity.settings.AppLockSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import launcher.popup.AppSettings;
import server.LocalApiServer;

/** The widget themes: a tab per category of the theme server, and a tapped widget theme opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class WidgetThemesTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        // Port 0 takes a free port, and the real base URL is written into the settings before the
        // screen fetches.
        server = LocalApiServer.start(0);
        AppSettings.getInstance().setServerUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWidgetThemeRowOpensItsDetail() throws Exception {
        WidgetsThemeActivity screen = Robolectric.buildActivity(WidgetsThemeActivity.class).setup().get();
        // The list is looked up only once it exists, because the tabs and their pages are built
        // after the server answers.
        waitFor(() -> screen.findViewById(R.id.recyclerView) != null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand makes the RecyclerView create the holder that is
        // clicked below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The first tab is the "Clock" category with one widget theme.
        assertEquals(1, list.getAdapter().getItemCount());
        // The click should start the detail activity, and the shadow records that start instead of
        // running it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the theme's id under the "id" extra; 0 is the default when the extra
        // is missing.
        assertEquals(101, detail.getIntExtra("id", 0));
    }
}
