package com.ralrefen.openlauncher.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.model.ControlCenterItem;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import launcher.popup.AppSettings;

/** Settings screens whose choice is saved for the code that reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
    }

    private static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void darkModeChoiceIsSaved() {
        SettingsDarkMode screen = Robolectric.buildActivity(SettingsDarkMode.class).setup().get();

        tapRow(screen.findViewById(R.id.settings_list_recycler), 1);

        assertTrue(AppSettings.getInstance().isDarkMode());
    }

    @Test
    public void transformerChoiceIsSaved() {
        SettingsTransformer screen = Robolectric.buildActivity(SettingsTransformer.class).setup().get();

        tapRow(screen.findViewById(R.id.recycler_view), 2);

        assertEquals(2, AppSettings.getInstance().getTransformerIndex());
    }

    @Test
    public void untickingAControlCenterSlotSavesTheRest() {
        SettingsControlCenter screen = Robolectric.buildActivity(SettingsControlCenter.class).setup().get();

        tapRow(screen.findViewById(R.id.settings_list_recycler), 0);

        ArrayList<ControlCenterItem> items = Application.getInstance().getDatabase().getControlCenterItems();
        assertEquals(7, items.size());
        assertEquals(2, items.get(0).getId());
    }
}
