/*
 * Tests AppManager's app list and the item statuses kept through AppLockManager. setUp rebuilds
 * the AppManager singleton on this test's application. load blocks until the asynchronous loadApps
 * callback returns the list. The tests then set a status on an item, such as Gone, and check how
 * the next load and the item store reflect it.
 */
package launcher.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.HideAppItem;
import com.ralrefen.openlauncher.model.Item;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app list and hiding an app (ItemStatus kept in the item store). */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private AppManager manager;

    @Before
    public void setUp() throws Exception {
        // The singleton keeps the context of the test that made it.
        Field instance = AppManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A new manager bound to this test's application.
        manager = AppManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * loadApps answers through a callback. The list is filled before the latch is released, and
     * the 5-second await fails the test if the callback never comes.
     */
    private List<App> load() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        List<App> result = new ArrayList<>();
        manager.loadApps(apps -> {
            result.addAll(apps);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void loadsTheBuiltInToolsSortedByLabel() throws Exception {
        List<App> apps = load();

        assertNotNull(manager.findApp(RuntimeEnvironment.getApplication().getPackageName()));
        // The expected entry has an empty label, so this check passes only if App equality doesn't
        // compare labels.
        assertTrue(apps.contains(new App("", RuntimeEnvironment.getApplication().getPackageName(), WeatherActivity.class.getName())));
        // Each label is no greater than the next, ignoring case, so the list is sorted by label.
        for (int i = 1; i < apps.size(); i++) {
            assertTrue(apps.get(i - 1).getLabel().compareToIgnoreCase(apps.get(i).getLabel()) <= 0);
        }
    }

    @Test
    public void aHiddenAppLeavesTheListAndKeepsItsStatus() throws Exception {
        // Stays null if WeatherActivity is missing from the list.
        App weather = null;
        for (App app : load()) {
            if (app.getClassName().equals(WeatherActivity.class.getName())) weather = app;
        }
        Item item = Item.newAppItem(weather);

        // Gone is stored against the app's item and must drop the app from the next load.
        AppLockManager.getInstance().setItemStatus(item, AppPackageList.ItemStatus.Gone);
        List<App> apps = load();

        assertFalse(apps.contains(weather));
        // The status is read back as an int keyed by the app's intent; HideAppItem turns it back
        // into Gone.
        int stored = AppLockManager.getInstance().getItemStatus(Item.toIntent(weather));
        assertEquals(AppPackageList.ItemStatus.Gone, new HideAppItem(item, stored).getDefaultState());
        // Building the item again for the same app gives the same id, which is why the stored
        // status can be found again.
        assertEquals(item.getId(), Item.newAppItem(weather).getId());
    }

    @Test
    public void removingAGroupWithItsItemsDeletesTheMembers() {
        Item group = new Item(Item.Type.GROUP);
        // Statuses are stored as ordinals.
        AppLockManager.getInstance().updateItem(group, AppPackageList.ItemStatus.Visible.ordinal());
        Item member = new Item(Item.Type.APP);
        member.setIntent("member");
        member.setItemPosition(AppPackageList.ItemPosition.Group);
        // A member belongs to a group through position Group and a page equal to the group's id.
        member.setPage(group.getId());
        AppLockManager.getInstance().updateItem(member, AppPackageList.ItemStatus.Visible.ordinal());

        // true also deletes the members, so neither the group nor "member" stays in the store.
        AppLockManager.getInstance().removeItem(group, true);

        assertTrue(AppLockManager.getInstance().getItems(AppPackageList.ItemPosition.Desktop).isEmpty());
        assertNull(AppLockManager.getInstance().findItem("member"));
    }
}
