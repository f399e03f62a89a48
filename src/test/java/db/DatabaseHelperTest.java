/*
 * Checks the launcher database through the helper held by Application. The tests cover wallpaper
 * set rows and their ids and paths, the selection flag that marks the chosen wallpaper, and the
 * control-center and app-lock state of a new install.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.WallpaperDBItem;
import com.ralrefen.openlauncher.model.WallpaperNewItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.popup.AppLockManager;
import launcher.popup.WallpaperModel;

/** The wallpaper sets, the lock-screen wallpaper choice and the control-center slots in the launcher database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private DatabaseHelper db() {
        return Application.getInstance().getDatabase();
    }

    @Test
    public void insertWallpaperGivesTheNewIdAndKeepsTheSettings() {
        // Id 0 before insertion; insertWallpaper writes the new row id back into the item and
        // returns it.
        WallpaperNewItem first = new WallpaperNewItem(0L);
        first.setHeaderColor(Color.WHITE);
        first.setHomeBlur(true);
        WallpaperNewItem second = new WallpaperNewItem(0L);

        long id = db().insertWallpaper(first);
        db().insertWallpaper(second);

        assertEquals(id, first.getId());
        assertNotEquals(first.getId(), second.getId());
        // The lock-screen path is derived from the id, for example id 5 gives
        // .../wallpaperNew/5/ls.jpg.
        assertTrue(first.getLsPath().endsWith("/wallpaperNew/" + id + "/ls.jpg"));
        // The first row read back is the first set inserted, with its header colour and home-blur
        // flag kept.
        WallpaperNewItem stored = db().getWallpaperNewItems().get(0);
        assertEquals(Color.WHITE, stored.getHeaderColor());
        assertTrue(stored.isHomeBlur());
    }

    @Test
    public void theSelectedWallpaperIsTheOneWithStatusOne() {
        assertNull(db().getSelectedWallpaper());
        db().insertWallpaper(new WallpaperNewItem(0L));
        db().insertWallpaper(new WallpaperNewItem(0L));
        ArrayList<WallpaperDBItem> all = db().getAllWallpapers();

        // Status 1 marks a row as the selected wallpaper; getSelectedWallpaper is null while no
        // row has it.
        db().updateWallpaperStatus(all.get(1), 1);

        assertEquals(all.get(1), db().getSelectedWallpaper());
        // The selected row's lock-screen style reads back as DEVICE.
        assertEquals(WallpaperModel.Style.DEVICE, db().getSelectedWallpaper().getLsWallpaperStyle());
    }

    @Test
    public void aNewInstallHasEightControlCenterSlotsAndNoLock() {
        // A new install has eight control-center slots and lock mode 0.
        assertEquals(8, db().getControlCenterItems().size());
        assertEquals(0, AppLockManager.getInstance().getLockMode());

        // Locking one app switches the lock mode to 1.
        AppLockManager.getInstance().setLocked("a.b", "a.b.Main", 1);

        assertTrue(AppLockManager.getInstance().isLocked("a.b", "a.b.Main"));
        assertEquals(1, AppLockManager.getInstance().getLockMode());
    }
}
