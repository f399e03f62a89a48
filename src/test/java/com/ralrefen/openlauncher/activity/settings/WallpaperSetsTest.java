/*
 * Covers the lifecycle of a wallpaper set end to end. A local API server serves the images, and
 * the editor screen SettingsLSLayout downloads them, saves a set to the database and files, and
 * returns the item as its result. Other tests apply a set from SettingsWallpaper or delete it from
 * the editor. Wallpaper calls go to RecordingWallpaperManager, whose SET map is read by flag to
 * see which screens received a wallpaper. Each test starts with fresh preferences, an emptied
 * recording and a new server whose base URL is saved as the server URL.
 */
package com.ralrefen.openlauncher.activity.settings;

import static com.ralrefen.openlauncher.activity.settings.AppLockSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.model.WallpaperNewItem;
import com.ralrefen.openlauncher.widget.NHeaderTimeEdit;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import launcher.popup.AppSettings;
import server.LocalApiServer;

/** Wallpaper sets: adding one from the server, applying it, deleting it; and the bundled wallpapers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWallpaperManager.class)
public class WallpaperSetsTest {
    /**
     * A new server for each test, started on port 0 so any free port is used; the URL saved in
     * setUp follows it.
     */
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        // Empties the recorded wallpapers so a test only sees what it set itself.
        RecordingWallpaperManager.reset();
        server = LocalApiServer.start(0);
        AppSettings.getInstance().setServerUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Stops the server so the next test can start its own.
        server.stop();
    }

    /**
     * Reads SET under SET's own monitor, because waitFor polls here while the apply may be writing
     * the map from another thread.
     */
    private static Object lockWallpaper() {
        synchronized (RecordingWallpaperManager.SET) {
            return RecordingWallpaperManager.SET.get(WallpaperManager.FLAG_LOCK);
        }
    }

    /** Saves the online image as a new set, the way SettingsWallpaperSeeAll opens the editor. */
    private WallpaperNewItem addFromServer() throws InterruptedException {
        // The extras SettingsWallpaperSeeAll passes: a full-size URL, a small URL and style 1.
        Intent intent = new Intent()
                .putExtra("url", server.getBaseUrl() + "/images/wall_ocean_large.png")
                .putExtra("urlSmall", server.getBaseUrl() + "/images/wall_ocean_small.png")
                .putExtra("style", 1);
        SettingsLSLayout editor = Robolectric.buildActivity(SettingsLSLayout.class, intent).setup().get();
        editor.findViewById(R.id.editor_save).performClick();
        // The save downloads and writes in the background, so the editor only finishes later;
        // reading the result before that would find none.
        waitFor(editor::isFinishing);
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The saved set comes back as a Serializable under "data", already carrying its database
        // id and file path.
        return (WallpaperNewItem) shadow.getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void anAddedWallpaperIsStoredWithItsFile() throws Exception {
        WallpaperNewItem item = addFromServer();

        ArrayList<WallpaperNewItem> stored = Application.getInstance().getDatabase().getWallpaperNewItems();
        assertEquals(1, stored.size());
        assertEquals(item.getId(), stored.get(0).getId());
        // The set's lock-screen image must be on disk, not only in the database row.
        assertTrue(new File(item.getLsPath()).exists());
    }

    @Test
    public void applyingASetSetsTheSystemWallpaper() throws Exception {
        WallpaperNewItem item = addFromServer();
        SettingsWallpaper screen = Robolectric.buildActivity(SettingsWallpaper.class).setup().get();
        // Waits until the adapter holds two items, the added set among them; the pager is checked
        // for a non-zero height before anything is clicked.
        waitFor(() -> screen.wallpaperAdapter.getItems().size() == 2);
        assertTrue(screen.binding.pager.getHeight() > 0);

        // The page shown at open, as is.
        screen.binding.subtitleText.performClick();
        // Applying runs in the background; the lock-screen entry appearing is the sign that it
        // finished.
        waitFor(() -> lockWallpaper() != null);

        // The applied set becomes the current wallpaper id, and both lock and system screens
        // receive it, the lock screen as a Bitmap.
        assertEquals(item.getId(), AppSettings.getInstance().getCurrentWallpaperId());
        assertTrue(lockWallpaper() instanceof Bitmap);
        assertNotNull(RecordingWallpaperManager.SET.get(WallpaperManager.FLAG_SYSTEM));
        // The subtitle's text changes once the apply completes, so this is polled too.
        waitFor(() -> screen.getString(2132018086).contentEquals(screen.binding.subtitleText.getText()));
    }

    @Test
    public void theHeaderEditorPreviewsAndSavesThePickedColour() {
        // With no intent the editor edits the saved header settings, so the clock preview shows
        // the saved date text.
        SettingsLSLayout editor = Robolectric.buildActivity(SettingsLSLayout.class).setup().get();
        NHeaderTimeEdit header = editor.findViewById(R.id.editor_clock);
        assertEquals(AppSettings.getInstance().getDateText(), header.binding.tvDate.getText().toString());

        ViewGroup options = editor.findViewById(R.id.editor_options);
        // The swatches are the first child of the second option group; swatch 2 gives 0xFFFF3B30.
        ViewGroup colours = (ViewGroup) ((ViewGroup) options.getChildAt(1)).getChildAt(0);
        colours.getChildAt(2).performClick();
        // The colour shows in the preview at once, before anything is saved.
        assertEquals(0xFFFF3B30, header.binding.tvTime.getCurrentTextColor());

        editor.findViewById(R.id.editor_save).performClick();
        // Only the save writes the colour to AppSettings.
        assertEquals(0xFFFF3B30, AppSettings.getInstance().getTitleTextColor());
    }

    @Test
    public void deletingASetRemovesItsRowAndFolder() throws Exception {
        WallpaperNewItem item = addFromServer();
        // Passing an existing set under "data" opens the editor on that set, which is why a delete
        // option can be found.
        SettingsLSLayout editor = Robolectric.buildActivity(SettingsLSLayout.class,
                new Intent().putExtra("data", item)).setup().get();

        ArrayList<View> found = new ArrayList<>();
        // The delete option has no id to look it up by, so it is found by its visible text.
        editor.findViewById(R.id.editor_options).findViewsWithText(found, editor.getString(R.string.themes_delete),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();

        assertTrue(Application.getInstance().getDatabase().getWallpaperNewItems().isEmpty());
        // The set's whole folder, the parent of its ls image, must be gone along with its database
        // row.
        assertFalse(new File(item.getLsPath()).getParentFile().exists());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void aBundledWallpaperGoesOnTheLockScreenOnly() throws Exception {
        // Position 0 of the bundled wallpapers, with no server or database involved.
        WallpaperActivityPreview preview = Robolectric.buildActivity(WallpaperActivityPreview.class,
                new Intent().putExtra("position", 0)).setup().get();
        // Lets the preview finish loading its image before the button is used.
        shadowOf(Looper.getMainLooper()).idle();

        preview.findViewById(R.id.lock_screen_button).performClick();
        waitFor(() -> lockWallpaper() != null);

        // The lock-screen button sets only FLAG_LOCK; the system screen stays untouched.
        assertNull(RecordingWallpaperManager.SET.get(WallpaperManager.FLAG_SYSTEM));
    }
}
