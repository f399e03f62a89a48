/*
 * Tests app lock settings: the PIN screen stores a PIN only when it is entered twice the same way,
 * and the app list locks the checked apps. waitFor is public and static, and other test classes
 * import it to wait for background work. It alternates idling the main looper with short sleeps
 * until its condition holds. The list tests load the app list through AppManager before they open
 * the screen, so the screen starts with apps to show.
 */
package com.ralrefen.openlauncher.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.model.AppLockItem;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import launcher.popup.AppLockManager;
import launcher.popup.AppManager;
import launcher.popup.AppSettings;

/** App lock: choosing the locked apps and setting the PIN they ask for. */
@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsTest {

    @Before
    public void setUp() throws Exception {
        // Clears stored settings so a passcode or lock state from another test cannot change the
        // result.
        FreshPrefs.reset();
    }

    /** Runs the main looper for up to 10 s until background work has made the condition hold. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms gives the roughly 10-second limit; the loop ends early as
        // soon as the condition holds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Idling first runs anything already posted, so a condition met by queued work passes
            // without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final check after the loop, so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }

    private static void typePin(Activity screen, String pin) {
        View keyboard = screen.findViewById(R.id.pin_lock_keyboard);
        for (char digit : pin.toCharArray()) {
            // Each key is found by its tag, "key_" followed by the digit, so the pin may contain
            // only characters that have a key.
            keyboard.findViewWithTag("key_" + digit).performClick();
        }
    }

    @Test
    public void aPinEnteredTwiceIsStored() {
        // Lock type 0 is set before the screen is built, because the screen reads it when it
        // starts.
        AppSettings.getInstance().setLockType(0);
        SettingsAppLockPass screen = Robolectric.buildActivity(SettingsAppLockPass.class).setup().get();

        typePin(screen, "1234");
        // The second entry is the confirmation; both must match for the PIN to be saved.
        typePin(screen, "1234");

        assertEquals("1234", AppSettings.getInstance().getPasscode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDifferentConfirmationStoresNothing() {
        AppSettings.getInstance().setLockType(0);
        SettingsAppLockPass screen = Robolectric.buildActivity(SettingsAppLockPass.class).setup().get();

        typePin(screen, "1234");
        typePin(screen, "4321");

        // A mismatch stores nothing, so the passcode stays at its empty value after the reset, and
        // the screen stays open for another try.
        assertEquals("", AppSettings.getInstance().getPasscode());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCheckedAppIsLockedAndAPasscodeIsAskedFor() throws Exception {
        CountDownLatch loaded = new CountDownLatch(1);
        AppManager.getInstance(RuntimeEnvironment.getApplication()).loadApps(apps -> loaded.countDown());
        // Fails if the app list has not loaded within 5 seconds.
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        SettingsAppLock screen = Robolectric.buildActivity(SettingsAppLock.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Both conditions are needed: items must exist and the loading view must be gone before
        // rows are tapped.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && screen.binding.loadingView.getVisibility() == View.GONE);

        for (int i = 0; i < screen.allItems.size(); i++) {
            // The row is matched by the launcher activity's class name, so it is this app's own
            // weather entry.
            if (((AppLockItem) screen.allItems.get(i)).getApp().getClassName().equals(WeatherActivity.class.getName())) {
                // Scrolling and then idling makes sure a view holder exists for position i before
                // it is clicked.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        screen.binding.lockButton.performClick();
        // The lock button's work runs in the background, so the test waits until an activity start
        // has been recorded.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertTrue(AppLockManager.getInstance().isLocked(pkg, WeatherActivity.class.getName()));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // With no passcode set yet, locking goes on to the passcode screen.
        assertEquals(SettingsAppLockPass.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aClearedSearchKeepsTheFullList() throws Exception {
        CountDownLatch loaded = new CountDownLatch(1);
        AppManager.getInstance(RuntimeEnvironment.getApplication()).loadApps(apps -> loaded.countDown());
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        SettingsAppLock screen = Robolectric.buildActivity(SettingsAppLock.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> screen.binding.loadingView.getVisibility() == View.GONE);
        int all = list.getAdapter().getItemCount();

        // The query's filter result is posted, and the box is cleared before it comes in.
        screen.binding.searchInput.setText("weather");
        screen.binding.searchInput.setText("");
        // The 500 ms sleep lets the late filter result arrive, and the idle then applies it. The
        // full list must still be shown afterwards.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(all, list.getAdapter().getItemCount());
    }
}
