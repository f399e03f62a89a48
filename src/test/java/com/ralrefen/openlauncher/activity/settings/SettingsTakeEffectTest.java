/*
 * Checks that settings choices take effect where the rest of the launcher reads them. Each test
 * writes a choice through a settings singleton or a settings screen, then opens the consuming
 * component: the Home activity for app lock, OverlayService's notification center for dark mode,
 * and a settings screen for language. It then asserts on what that component shows or starts.
 * setUp drops cached preference objects so a test never sees another test's choices, and tearDown
 * puts the default locale back to US.
 */
package com.ralrefen.openlauncher.activity.settings;

import static com.ralrefen.openlauncher.activity.settings.AppLockSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.widget.CellContainer;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.launcher.view.AppIconView;
import common.AppPrefs;
import launcher.popup.AppLockManager;
import launcher.popup.AppSettings;

/** Settings choices as the rest of the launcher reads them: app lock, dark mode, language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTakeEffectTest {
    /**
     * The application Robolectric builds for the current test; the lock test uses its package name
     * to address WeatherActivity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Without this, AppPrefs and AppSettings would keep the preferences of an earlier test's
        // application, and those values would leak in here.
        FreshPrefs.reset();
    }

    @After
    public void tearDown() {
        // Resets the JVM-wide default so later tests start from the US locale, whatever a screen
        // opened here set.
        Locale.setDefault(Locale.US);
    }

    /**
     * Scans every desktop page, then the dock, and returns the first AppIconView whose item has
     * this class name. It returns null while icons are not yet placed, which is what lets waitFor
     * poll on it.
     */
    private static AppIconView homeIcon(Home home, String className) {
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View v : page.getAllCells()) {
                if (v instanceof AppIconView && className.equals(((AppIconView) v).getItem().getClassName())) return (AppIconView) v;
            }
        }
        // Only the dock's current page is scanned, not every dock page.
        for (View v : home.binding.dock.getCurrentPage().getAllCells()) {
            if (v instanceof AppIconView && className.equals(((AppIconView) v).getItem().getClassName())) return (AppIconView) v;
        }
        return null;
    }

    @Test
    public void aLockedAppAsksForThePinWhenOpenedFromHome() throws Exception {
        // Lock mode 1 for the WeatherActivity entry, lock type 0 and passcode "1234" form the
        // state under which a tap on the icon is expected to open the PIN pad instead of the app.
        AppLockManager.getInstance().setLocked(context.getPackageName(), WeatherActivity.class.getName(), 1);
        AppSettings.getInstance().setLockType(0);
        AppSettings.getInstance().setPasscode("1234");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home fills its icons after setup, so this polls until ready is set and the icon is
        // found; clicking earlier would hit null.
        waitFor(() -> home.ready != null && homeIcon(home, WeatherActivity.class.getName()) != null);

        homeIcon(home, WeatherActivity.class.getName()).performClick();

        // The tap must start the PIN screen, not WeatherActivity itself.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsAppLockPass.class.getName(), asked.getComponent().getClassName());
        // Built from the intercepted intent, so the pad gets whatever extras Home passed about the
        // app to open.
        SettingsAppLockPass pad = Robolectric.buildActivity(SettingsAppLockPass.class, asked).setup().get();
        View keyboard = pad.findViewById(R.id.pin_lock_keyboard);
        // Keys are found by the tag "key_<digit>"; pressing 1, 2, 3, 4 enters the passcode saved
        // above.
        for (char digit : "1234".toCharArray()) keyboard.findViewWithTag("key_" + digit).performClick();
        // Only after the matching PIN does the pad start the locked WeatherActivity.
        assertEquals(WeatherActivity.class.getName(), shadowOf(pad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingDarkModeRedrawsTheNotificationCenterDark() {
        // The service is started first so its notification center exists when the dark-mode choice
        // is made.
        OverlayService service = Robolectric.setupService(OverlayService.class);
        SettingsDarkMode screen = Robolectric.buildActivity(SettingsDarkMode.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.settings_list_recycler);
        // A RecyclerView that was never measured and laid out creates no view holders, so the
        // lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Row 1 of the dark-mode list is the choice this test expects to turn the overlay dark.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        View overlayButton = service.notificationCenter.findViewById(R.id.overlay_button);
        // Compares the resource the background drawable was inflated from, because drawables
        // themselves can't be compared for equality.
        assertEquals(R.drawable.shape_oval_dark, shadowOf(overlayButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theChosenLanguageTranslatesTheScreens() {
        // What SettingsLanguage saves before it restarts the app (the restart ends the process).
        AppPrefs.getInstance().setLocale(new Locale("vi"));

        // Opened after the locale is saved, so its title should be inflated in Vietnamese.
        SettingsLanguage screen = Robolectric.buildActivity(SettingsLanguage.class).setup().get();

        assertEquals("Ngôn ngữ", ((TextView) screen.findViewById(R.id.settings_list_title)).getText().toString());
    }
}
