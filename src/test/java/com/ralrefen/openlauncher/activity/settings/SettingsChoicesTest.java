/*
 * Checks that choices made on the settings screens are saved and read back where they are used:
 * the dark mode flag, the desktop page transformer and the list of control center slots. Every
 * test resets preferences first. tapRow scrolls to a row, idles so its holder exists, clicks it,
 * and idles again so posted saves run.
 */
package com.ralrefen.openlauncher.activity.settings;

import static com.ralrefen.openlauncher.activity.settings.AppLockSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.model.ControlCenterItem;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import launcher.popup.AppPackageList;
import launcher.popup.AppSettings;

/** Settings screens whose choice is saved for the code that reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
    }

    private static void tapRow(RecyclerView list, int position) {
        // Holders exist only for rows laid out on screen, so the list scrolls and idles before the
        // lookup.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The second idle runs anything the click posted before the test reads the saved value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void darkModeChoiceIsSaved() {
        SettingsDarkMode screen = Robolectric.buildActivity(SettingsDarkMode.class).setup().get();

        // Row 1 is expected to be the dark choice.
        tapRow(screen.findViewById(R.id.settings_list_recycler), 1);

        assertTrue(AppSettings.getInstance().isDarkMode());
    }

    @Test
    public void transformerChoiceIsSavedAndTheDesktopTurnsPagesWithIt() throws Exception {
        SettingsTransformer screen = Robolectric.buildActivity(SettingsTransformer.class).setup().get();

        // Tapping row 2 must store index 2.
        tapRow(screen.findViewById(R.id.recycler_view), 2);

        assertEquals(2, AppSettings.getInstance().getTransformerIndex());
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> home.ready != null);
        // ViewPager keeps the transformer in a private field, so it is read through reflection.
        Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
        transformer.setAccessible(true);
        // assertSame requires the desktop to use the very instance held at items[2].
        assertSame(AppPackageList.items[2].getTransformer(), transformer.get(home.binding.desktop));
    }

    @Test
    public void untickingAControlCenterSlotSavesTheRest() {
        SettingsControlCenter screen = Robolectric.buildActivity(SettingsControlCenter.class).setup().get();

        // Row 0 unticks the first slot.
        tapRow(screen.findViewById(R.id.settings_list_recycler), 0);

        ArrayList<ControlCenterItem> items = Application.getInstance().getDatabase().getControlCenterItems();
        // Seven slots are left, and the first of them now has id 2.
        assertEquals(7, items.size());
        assertEquals(2, items.get(0).getId());
    }
}
