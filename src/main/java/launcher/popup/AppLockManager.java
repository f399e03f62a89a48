/*
 * Keeps one process-wide instance that holds no state of its own: every call fetches the
 * DatabaseHelper from the Application again and forwards to it, so the Application must have its
 * database ready before any method here runs. Item status goes to the database as the ordinal of
 * AppPackageList.ItemStatus, so reads and writes agree only while that enum keeps its order. Lock
 * flags are stored per activity, keyed by package and class name, and getLockMode is worked out
 * from how many of them are set.
 */
package launcher.popup;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;

import db.DatabaseHelper;

/**
 * The item store and the app lock, both kept in the launcher database: where each launcher item
 * sits and whether it is visible, hidden or removed (ItemStatus), and which apps are locked.
 */
public final class AppLockManager {
    private static final AppLockManager INSTANCE = new AppLockManager();

    private AppLockManager() {
    }

    public static AppLockManager getInstance() {
        return INSTANCE;
    }

    private DatabaseHelper db() {
        // Looked up on each call rather than held, so every method uses whatever helper the
        // Application holds at that moment.
        return Application.getInstance().getDatabase();
    }

    /** Saves the item (inserting it when it has no id yet) with the given ItemStatus ordinal. */
    public void updateItem(Item item, int status) {
        db().saveItem(item, status);
    }

    /** Sets the status of the item; an item not stored yet is stored with it. */
    public void setItemStatus(Item item, AppPackageList.ItemStatus status) {
        // An item without an id (null or -1) may still have a row: for an app, the row found by
        // its intent lends its id, so the status goes to that row instead of a second one being
        // inserted. Other item types always take the insert path below.
        if (item.getId() == null || item.getId() == -1) {
            Item stored = item.getType() == Item.Type.APP ? db().findItem(item.getIntent()) : null;
            if (stored != null) item.setId(stored.getId());
        }
        if (item.getId() == null || item.getId() == -1) {
            db().saveItem(item, status.ordinal());
        } else {
            db().setItemStatus(item.getId(), status.ordinal());
        }
    }

    /** Deletes the item; with deleteSubItems also the items of a group. */
    public void removeItem(Item item, boolean deleteSubItems) {
        db().deleteItem(item, deleteSubItems);
    }

    /** The stored item with this key (Item.toIntent), or null. */
    public Item findItem(String intent) {
        return db().findItem(intent);
    }

    /** The ItemStatus ordinal stored for this key (Item.toIntent); Visible when none is stored. */
    public int getItemStatus(String intent) {
        return db().getItemStatus(intent);
    }

    /** The visible items in a position (desktop, dock, group or slide menu). */
    public ArrayList<Item> getItems(AppPackageList.ItemPosition position) {
        // Passing the Visible ordinal as the filter leaves out items marked Gone or Delete.
        return db().getItems(position, AppPackageList.ItemStatus.Visible.ordinal());
    }

    /**
     * 0 while no app is locked (the app-lock list then pre-checks the suggested apps and saving
     * needs no passcode), 1 once any app is locked.
     */
    public int getLockMode() {
        // Any single locked app is enough to switch the mode, whatever its package.
        return db().getLockedCount() > 0 ? 1 : 0;
    }

    /** Stores the lock state of one app (1 locked, 0 not). */
    public void setLocked(String packageName, String className, int locked) {
        db().setLocked(packageName, className, locked);
    }

    public boolean isLocked(String packageName, String className) {
        return db().isLocked(packageName, className);
    }
}
