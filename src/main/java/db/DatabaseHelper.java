/*
 * Owns one SQLite database, and every method shares one writable handle opened lazily through
 * db(). onCreate makes all five tables and seeds the control-center slots; after that, each group
 * of methods reads and writes only its own table. Enums and booleans are stored as integers
 * (ordinals, or 0 and 1) and read back by column index, so each SELECT list and the code reading
 * it must stay in step. Wallpaper sets are inserted in two steps so their path can use the new row
 * id, and deleting a set also removes its files.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.model.WallpaperDBItem;
import com.ralrefen.openlauncher.model.WallpaperNewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import launcher.popup.AppPackageList;
import launcher.popup.WallpaperModel;

/**
 * The launcher database: saved wallpaper sets (status 1 = in use), the control-center shortcut
 * slots, a log of app launches, the item store (desktop, dock, group and slide-menu items with
 * their ItemStatus) and the locked apps. Values always go in as parameters.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "launcher.db";
    /**
     * Schema version given to SQLiteOpenHelper; onCreate builds the whole schema for this version.
     */
    private static final int DATABASE_VERSION = 1;

    /** The control-center shortcuts of a new install, in slot order. */
    private static final int[] DEFAULT_CONTROL_CENTER_ITEMS = {1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * Cached writable handle, set by open or on first use by db(); every query and write here goes
     * through it.
     */
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** Opens (creating on first use) the writable database. */
    public void open() {
        db = getWritableDatabase();
    }

    /**
     * Opens on first use, so callers need not call open first; later calls reuse the same handle.
     */
    private SQLiteDatabase db() {
        if (db == null) open();
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // One row per saved set; status marks the set in use, and home_blur keeps a boolean as 0
        // or 1.
        database.execSQL("CREATE TABLE wallpaper (id INTEGER PRIMARY KEY AUTOINCREMENT, status INTEGER DEFAULT 0, "
                + "ls_style INTEGER DEFAULT 0, ls_path TEXT, header_color INTEGER, header_typeface_position INTEGER, "
                + "header_typeface_int INTEGER, home_style INTEGER, home_blur INTEGER, home_color INTEGER, "
                + "home_gradient_color INTEGER)");
        // No primary key: slots are told apart by position and replaced wholesale by
        // saveControlCenterItems, so the table itself does not reject duplicate ids.
        database.execSQL("CREATE TABLE control_center (id INTEGER, position INTEGER)");
        database.execSQL("CREATE TABLE app_launch (id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT, source TEXT, time INTEGER)");
        // position holds an ItemPosition ordinal and status an ItemStatus ordinal; for group
        // members, page holds the group's id, which deleteItem relies on.
        database.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, label TEXT, intent TEXT, "
                + "package TEXT, class TEXT, x INTEGER, y INTEGER, page INTEGER, span_x INTEGER, span_y INTEGER, "
                + "position INTEGER, status INTEGER, widget_id INTEGER)");
        // The composite key allows one row per activity, which lets setLocked replace a row rather
        // than add a second one.
        database.execSQL("CREATE TABLE locked_apps (package TEXT, class TEXT, locked INTEGER, PRIMARY KEY (package, class))");
        // Seeds positions 0 to 7 with the default ids in order, e.g. position 0 gets id 1 and
        // position 7 gets id 8.
        for (int i = 0; i < DEFAULT_CONTROL_CENTER_ITEMS.length; i++) {
            ContentValues values = new ContentValues();
            values.put("id", DEFAULT_CONTROL_CENTER_ITEMS[i]);
            values.put("position", i);
            database.insert("control_center", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    // ---- app launches

    /** Logs one launch of a package; source tells where it was started from ("2" = app grid). */
    public void recordAppLaunch(String packageName, String source) {
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        values.put("source", source);
        // Stores wall-clock milliseconds at the moment of logging.
        values.put("time", System.currentTimeMillis());
        db().insert("app_launch", null, values);
    }

    // ---- wallpapers

    /**
     * Stores a new wallpaper set and writes the new row id into it, so its files can go to
     * wallpaperNew/&lt;id&gt;/. Returns the id.
     */
    public long insertWallpaper(WallpaperNewItem item) {
        ContentValues values = wallpaperValues(item);
        // The row is inserted without ls_path; the path is read from the item only after its id is
        // set, then written by the update below. If insert fails it returns -1, which becomes the
        // item's id, and the update then matches no row.
        long id = db().insert("wallpaper", null, values);
        item.setId(id);
        ContentValues path = new ContentValues();
        path.put("ls_path", item.getLsPath());
        db().update("wallpaper", path, "id = ?", new String[]{String.valueOf(id)});
        return id;
    }

    /**
     * Shared by insert and update; ls_path is left out, so updateWallpaperItem never changes a
     * set's path.
     */
    private ContentValues wallpaperValues(WallpaperNewItem item) {
        ContentValues values = new ContentValues();
        values.put("status", item.getStatus());
        values.put("ls_style", item.getLsStyle());
        values.put("header_color", item.getHeaderColor());
        values.put("header_typeface_position", item.getHeaderTypefacePosition());
        values.put("header_typeface_int", item.getHeaderTypefaceInt());
        values.put("home_style", item.getHomeStyle());
        values.put("home_blur", item.isHomeBlur() ? 1 : 0);
        values.put("home_color", item.getHomeColor());
        values.put("home_gradient_color", item.getHomeGradientColor());
        return values;
    }

    /**
     * Saves the edited settings (header, lock-screen style, home style) of a stored set. The
     * status is left alone: the item's copy of it may be older than the selection.
     */
    public void updateWallpaperItem(WallpaperNewItem item) {
        ContentValues values = wallpaperValues(item);
        values.remove("status");
        db().update("wallpaper", values, "id = ?", new String[]{String.valueOf(item.getId())});
    }

    /** Every saved wallpaper set, oldest first. */
    public ArrayList<WallpaperNewItem> getWallpaperNewItems() {
        ArrayList<WallpaperNewItem> list = new ArrayList<>();
        // Columns are read by index, so this SELECT order must match the getInt positions below.
        try (Cursor c = db().rawQuery("SELECT id, status, ls_style, header_color, header_typeface_position, header_typeface_int, "
                + "home_style, home_blur, home_color, home_gradient_color FROM wallpaper ORDER BY id", null)) {
            while (c.moveToNext()) {
                WallpaperNewItem item = new WallpaperNewItem(c.getLong(0));
                item.setStatus(c.getInt(1));
                item.setLsStyle(c.getInt(2));
                item.setHeaderColor(c.getInt(3));
                item.setHeaderTypefacePosition(c.getInt(4));
                item.setHeaderTypefaceInt(c.getInt(5));
                item.setHomeStyle(c.getInt(6));
                // Any stored value other than 1 reads as no blur.
                item.setHomeBlur(c.getInt(7) == 1);
                item.setHomeColor(c.getInt(8));
                item.setHomeGradientColor(c.getInt(9));
                list.add(item);
            }
        }
        return list;
    }

    /** Every saved wallpaper as the lock screen lists it, oldest first. */
    public ArrayList<WallpaperDBItem> getAllWallpapers() {
        ArrayList<WallpaperDBItem> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT id, status, ls_style, ls_path FROM wallpaper ORDER BY id", null)) {
            while (c.moveToNext()) {
                list.add(toWallpaperDBItem(c));
            }
        }
        return list;
    }

    /** The wallpaper with status 1, or null when none is selected. */
    public WallpaperDBItem getSelectedWallpaper() {
        // If several rows carry status 1, the oldest one wins.
        try (Cursor c = db().rawQuery("SELECT id, status, ls_style, ls_path FROM wallpaper WHERE status = ? ORDER BY id LIMIT 1",
                new String[]{"1"})) {
            if (c.moveToFirst()) return toWallpaperDBItem(c);
        }
        return null;
    }

    private WallpaperDBItem toWallpaperDBItem(Cursor c) {
        int style = c.getInt(2);
        // An ls_style outside the enum's range, e.g. 9 when there are fewer styles, falls back to
        // DEVICE instead of throwing.
        WallpaperModel.Style[] styles = WallpaperModel.Style.values();
        return new WallpaperDBItem(c.getLong(0), c.getInt(1),
                style >= 0 && style < styles.length ? styles[style] : WallpaperModel.Style.DEVICE, c.getString(3));
    }

    /**
     * Changes only this row, so other rows may keep status 1; selectWallpaper is the call that
     * leaves a single selection.
     */
    public void updateWallpaperStatus(WallpaperDBItem item, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db().update("wallpaper", values, "id = ?", new String[]{String.valueOf(item.getId())});
    }

    /** Gives the set with this id status 1 and every other set status 0 (-1 selects none). */
    public void selectWallpaper(long id) {
        // One UPDATE rewrites every row at once, so after it at most one set has status 1.
        db().execSQL("UPDATE wallpaper SET status = CASE WHEN id = ? THEN 1 ELSE 0 END", new Object[]{id});
    }

    /** Removes the set's row and its folder wallpaperNew/&lt;id&gt;/ (the folder of its ls.jpg). */
    public void deleteWallpaper(WallpaperDBItem item) {
        // The row goes first. Files are removed only when the entry has a path, and the folder is
        // taken as the parent of ls_path.
        db().delete("wallpaper", "id = ?", new String[]{String.valueOf(item.getId())});
        if (item.getLsPath() == null) return;
        File folder = new File(item.getLsPath()).getParentFile();
        // listFiles gives null for a missing or unreadable folder, and then the loop is skipped;
        // folder.delete succeeds only once the folder is empty.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
    }

    // ---- control center

    /** The control-center shortcut slots in position order. */
    public ArrayList<ControlCenterItem> getControlCenterItems() {
        ArrayList<ControlCenterItem> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT id, position FROM control_center ORDER BY position", null)) {
            while (c.moveToNext()) {
                list.add(new ControlCenterItem(c.getInt(0), c.getInt(1)));
            }
        }
        return list;
    }

    /** Replaces all control-center slots with the given ones, in one transaction. */
    public void saveControlCenterItems(List<ControlCenterItem> items) {
        SQLiteDatabase database = db();
        // The delete and the inserts share one transaction, so an exception part-way rolls back to
        // the old slots instead of leaving the table empty or half filled.
        database.beginTransaction();
        try {
            database.delete("control_center", null, null);
            for (ControlCenterItem item : items) {
                ContentValues values = new ContentValues();
                values.put("id", item.getId());
                values.put("position", item.getPosition());
                database.insert("control_center", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // ---- item store

    /**
     * Inserts the item (when its id is -1, then the new id is set on it) or updates its row, with
     * the given ItemStatus ordinal.
     */
    public void saveItem(Item item, int status) {
        ContentValues values = new ContentValues();
        // Enums are stored by ordinal, so reordering Item.Type or ItemPosition would change what
        // stored rows mean.
        values.put("type", item.getType().ordinal());
        values.put("label", item.getLabel());
        values.put("intent", item.getIntent());
        values.put("package", item.getPackageName());
        values.put("class", item.getClassName());
        values.put("x", item.getX());
        values.put("y", item.getY());
        values.put("page", item.getPage());
        values.put("span_x", item.spanX);
        values.put("span_y", item.spanY);
        values.put("position", item.getItemPosition().ordinal());
        values.put("status", status);
        values.put("widget_id", item.intValue);
        // Null or -1 means not yet stored. The new row id is cast to int and set on the item, so
        // the next save updates that row.
        if (item.getId() == null || item.getId() == -1) {
            item.setId((int) db().insert("items", null, values));
        } else {
            db().update("items", values, "id = ?", new String[]{String.valueOf(item.getId())});
        }
    }

    public void setItemStatus(int id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db().update("items", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the item; with deleteSubItems also the items inside it (a group's members). */
    public void deleteItem(Item item, boolean deleteSubItems) {
        db().delete("items", "id = ?", new String[]{String.valueOf(item.getId())});
        if (deleteSubItems) {
            // Group members are the rows in the Group position whose page equals the group's id.
            db().delete("items", "position = ? AND page = ?",
                    new String[]{String.valueOf(AppPackageList.ItemPosition.Group.ordinal()), String.valueOf(item.getId())});
        }
    }

    /** The stored item with this intent key, or null. */
    public Item findItem(String intent) {
        try (Cursor c = db().rawQuery(ITEM_QUERY + " WHERE intent = ? ORDER BY id LIMIT 1", new String[]{intent})) {
            if (c.moveToFirst()) return toItem(c);
        }
        return null;
    }

    /** The ItemStatus ordinal of the item with this intent key; Visible when none is stored. */
    public int getItemStatus(String intent) {
        // Only the oldest row with this intent counts.
        try (Cursor c = db().rawQuery("SELECT status FROM items WHERE intent = ? ORDER BY id LIMIT 1", new String[]{intent})) {
            if (c.moveToFirst()) return c.getInt(0);
        }
        return AppPackageList.ItemStatus.Visible.ordinal();
    }

    /** The items in a position with the given ItemStatus ordinal, by page, row and column. */
    public ArrayList<Item> getItems(AppPackageList.ItemPosition position, int status) {
        ArrayList<Item> list = new ArrayList<>();
        // Page, then y, then x gives reading order, e.g. (page 0, y 1, x 0) precedes (page 0, y 1,
        // x 2), and both precede anything on page 1.
        try (Cursor c = db().rawQuery(ITEM_QUERY + " WHERE position = ? AND status = ? ORDER BY page, y, x",
                new String[]{String.valueOf(position.ordinal()), String.valueOf(status)})) {
            while (c.moveToNext()) {
                list.add(toItem(c));
            }
        }
        return list;
    }

    /**
     * This column order fixes the indexes toItem reads.
     */
    private static final String ITEM_QUERY = "SELECT id, type, label, intent, package, class, x, y, page, span_x, span_y, "
            + "position, widget_id FROM items";

    private Item toItem(Cursor c) {
        // Type and position are rebuilt from ordinals with values(); the status column is not read
        // back into the item.
        Item item = new Item(Item.Type.values()[c.getInt(1)]);
        item.setId(c.getInt(0));
        item.setLabel(c.getString(2));
        item.setIntent(c.getString(3));
        item.setPackageName(c.getString(4));
        item.setClassName(c.getString(5));
        item.setX(c.getInt(6));
        item.setY(c.getInt(7));
        item.setPage(c.getInt(8));
        item.spanX = c.getInt(9);
        item.spanY = c.getInt(10);
        item.setItemPosition(AppPackageList.ItemPosition.values()[c.getInt(11)]);
        item.intValue = c.getInt(12);
        return item;
    }

    // ---- locked apps

    public void setLocked(String packageName, String className, int locked) {
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        values.put("class", className);
        values.put("locked", locked);
        // CONFLICT_REPLACE overwrites an existing (package, class) row, so toggling a lock never
        // adds rows.
        db().insertWithOnConflict("locked_apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isLocked(String packageName, String className) {
        try (Cursor c = db().rawQuery("SELECT locked FROM locked_apps WHERE package = ? AND class = ?",
                new String[]{packageName, className})) {
            // No row, or any value other than 1, means unlocked.
            return c.moveToFirst() && c.getInt(0) == 1;
        }
    }

    /** How many apps are locked. */
    public int getLockedCount() {
        // Rows kept with locked 0 are not counted.
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM locked_apps WHERE locked = ?", new String[]{"1"})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
