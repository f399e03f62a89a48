/*
 * Checks under Robolectric the theme screens fed by a LocalApiServer that each test starts and
 * stops. They cover the category pager, a theme's detail with its screenshot list, and applying an
 * installed package as the icon pack. Each screen loads in the background, so every test waits
 * with waitFor before asserting.
 */
package com.ralrefen.openlauncher.activity;

import static com.ralrefen.openlauncher.activity.settings.AppLockSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import launcher.popup.AppSettings;
import server.LocalApiServer;

/** Themes from the theme server (the local stand-in) and applying a theme as the icon pack. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        server = LocalApiServer.start(0);
        AppSettings.getInstance().setServerUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theThemeListShowsTheServersCategories() throws Exception {
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.theme_pager);
        // The adapter is set only once the categories arrive, so the test polls for it.
        waitFor(() -> pager.getAdapter() != null);

        // The server's theme list has two categories, the first titled Popular.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Popular", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void aThemeDetailIsLoadedByIdWithItsScreenshots() throws Exception {
        // Theme id 3 is Sunset, not installed, so its action reads as install.
        ThemeDetailActivity screen = Robolectric.buildActivity(ThemeDetailActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        TextView name = screen.findViewById(R.id.name_text);
        // The name stays empty until the detail has loaded.
        waitFor(() -> name.getText().length() > 0);

        assertEquals("Sunset", name.getText().toString());
        assertEquals(screen.getString(R.string.label_install), ((TextView) screen.findViewById(R.id.action_text)).getText());
        RecyclerView shots = screen.findViewById(R.id.thumbnail_list);
        // A RecyclerView binds no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        shots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        shots.layout(0, 0, 1080, 800);
        assertEquals(2, shots.getAdapter().getItemCount());
        // Tapping the second screenshot opens ImageSliderActivity with the whole list and the
        // tapped position, 1.
        shots.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent slider = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals(2, slider.getStringArrayExtra("list").length);
        assertEquals(1, slider.getIntExtra("position", -1));
    }

    @Test
    public void applyingAnInstalledThemeMakesItTheIconPack() throws Exception {
        // The package has to be installed before ApplyThemeActivity will take it as the icon pack.
        PackageInfo pack = new PackageInfo();
        pack.packageName = "com.example.theme.ocean";
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pack);
        Intent intent = new Intent().putExtra("packageName", pack.packageName).putExtra("label", "Ocean")
                .putExtra("settings", true);

        ApplyThemeActivity screen = Robolectric.buildActivity(ApplyThemeActivity.class, intent).setup().get();
        waitFor(screen::isFinishing);

        assertEquals("com.example.theme.ocean", AppSettings.getInstance().getIconPack());
        // With the settings extra set, applying starts no other activity.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }
}
