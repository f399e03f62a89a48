/*
 * Tests the settings hub when it is opened from the splash. Its tiles start their screens, and
 * back goes to Home instead of just closing. The theme colours are applied once the views exist.
 * openFromSplash builds the hub with the fromSplash extra and idles the looper. tap searches the
 * tiles by label and returns the recorded intent. setUp resets preferences and registers Picasso's
 * provider before any screen loads icons.
 */
package com.ralrefen.openlauncher.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.squareup.picasso.PicassoProvider;
import com.ralrefen.openlauncher.activity.ThemeGiftActivity;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import launcher.popup.AppSettings;

/** The settings hub as the splash opens it, and the theme the settings screens share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        // Robolectric installs no manifest providers; Picasso (the more-apps rows' icons) needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static SettingsActivity openFromSplash() {
        // The fromSplash extra is what makes back go Home instead of just closing.
        Intent intent = new Intent().putExtra("fromSplash", true);
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The idle runs work posted during setup, such as filling the tile list.
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    /** Taps the tile with the given label and returns what it started. */
    private static Intent tap(SettingsActivity hub, int label) {
        RecyclerView list = hub.findViewById(R.id.settings_list);
        // Each position is scrolled into view before the lookup, because holders exist only for
        // visible tiles.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder.itemView.findViewById(R.id.label);
            if (text.getText().toString().equals(hub.getString(label))) {
                holder.itemView.performClick();
                // The started intent is only recorded by the shadow, so the hub stays in the
                // foreground for the next tap.
                return shadowOf(hub).getNextStartedActivity();
            }
        }
        // Reached only when no tile carries the label.
        throw new AssertionError("no tile " + hub.getString(label));
    }

    @Test
    public void tilesOpenTheirScreens() {
        SettingsActivity hub = openFromSplash();

        assertEquals(ThemeGiftActivity.class.getName(), tap(hub, R.string.settings_row_more_apps).getComponent().getClassName());
        Intent layout = tap(hub, R.string.settings_row_lock_layout);
        assertEquals(SettingsLSLayout.class.getName(), layout.getComponent().getClassName());
        // The lock layout tile passes style 0; -1 is only the default used when the extra is
        // missing.
        assertEquals(0, layout.getIntExtra("style", -1));
        assertEquals(SettingsHideApps.class.getName(), tap(hub, R.string.settings_general_appearance_item_hide_dialog_title).getComponent().getClassName());
    }

    @Test
    public void backFromTheSplashHubGoesHome() {
        SettingsActivity hub = openFromSplash();

        hub.onBackPressed();

        Intent home = shadowOf(hub).getNextStartedActivity();
        // Either a category-HOME intent or an explicit Home component counts as going home.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME) || home.getComponent().getClassName()
                .equals("com.ralrefen.openlauncher.activity.Home"));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void darkThemeColoursTheScreenAfterItsViewsExist() {
        // Dark mode is set before the activity is built, so the colours are chosen as the screen
        // is created.
        AppSettings.getInstance().setDarkMode(true);

        ThemeGiftActivity gift = Robolectric.buildActivity(ThemeGiftActivity.class).setup().get();

        int card = ContextCompat.getColor(gift, R.color.settings_card_dark);
        ColorStateList shown = ((CardView) gift.findViewById(R.id.gift_more_apps_card)).getCardBackgroundColor();
        // The card's default colour must equal the dark card colour, which shows the theme reached
        // views that already exist.
        assertEquals(card, shown.getDefaultColor());
        // The status bar must also take the dark background colour.
        assertEquals(ContextCompat.getColor(gift, R.color.settings_background_dark), gift.getWindow().getStatusBarColor());
    }
}
