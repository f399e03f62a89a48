/*
 * Drives the lock screen window that OverlayService adds, through synthetic touches, system
 * broadcasts, pin key clicks and a shadowed notification listener, then checks the service's
 * lockScreen field and the window manager's list of views. Each test starts from
 * FreshPrefs.reset() and a newly set up service, and tearDown clears the static service references
 * so no test reaches the previous test's instances. Helpers run the paused main looper, poll until
 * work from background threads lands, type a pin through tagged keys, and post notifications the
 * way the system does: active first, then announced to the listener.
 */
package app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.model.WallpaperNewItem;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.widget.LockScreenExt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;
import launcher.popup.CameraHelper;
import launcher.popup.FingerprintHelper;
import launcher.popup.ItemTouchCallback;

/** The lock screen window of OverlayService: shown, unlocked, and fed by the notification listener. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenViewTest {
    /**
     * Set up anew for each test; its lockScreen field is null whenever no lock screen window is
     * shown, which the unlock tests assert.
     */
    private OverlayService service;

    @Before
    public void setUp() throws Exception {
        // Runs before setupService, so the service is created against the reset preferences.
        FreshPrefs.reset();
        service = Robolectric.setupService(OverlayService.class);
        // Runs what the service posted while it was being created before a test starts acting on
        // it.
        idle();
    }

    @After
    public void tearDown() {
        // Static fields outlive a single test in the same JVM, so without clearing them a later
        // test could reach this test's service and its views.
        OverlayService.overlayService = null;
        NotificationServiceCustom.myService = null;
    }

    private static void idle() {
        // Advances the paused main looper's clock by two seconds and runs everything due in that
        // span, so delayed posts and short animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Background tasks post back to the main thread: run the looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 20 ms real sleep plus a two-second looper idle: about 10 s of
        // wall time for background threads, and 1000 s of looper time in all. The assert after the
        // loop turns a timeout into a failure instead of a silent pass.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<View> windows() {
        // ShadowWindowManagerImpl records the views added through addView and drops removed ones,
        // so contains(ls) tells whether the lock screen is still a window.
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void touch(View v, int action, float y) {
        // Down time and event time are the same instant, x is fixed at 200 and meta state is 0;
        // only y varies between the steps of a gesture.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 200, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void typePin(LockScreenView ls, String pin) {
        for (char c : pin.toCharArray()) {
            // Each digit is clicked on the key tagged "key_" plus that character, so "1234" clicks
            // key_1, key_2, key_3 and key_4 in order.
            ls.binding.pinKeyboard.findViewWithTag("key_" + c).performClick();
        }
    }

    @Test
    public void screenOffShowsTheLockScreenWindowAndASwipeUpUnlocksIt() throws Exception {
        // The lock screen is built in response to the broadcast rather than within sendBroadcast,
        // hence the waitFor before reading the field.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> service.lockScreen != null);
        LockScreenView ls = service.lockScreen;
        assertTrue(windows().contains(ls));

        // Down at y 1500, move to 600, up at 500: a 1000 px upward drag across the touch area, all
        // at x 200.
        touch(ls.binding.touchArea, MotionEvent.ACTION_DOWN, 1500);
        touch(ls.binding.touchArea, MotionEvent.ACTION_MOVE, 600);
        touch(ls.binding.touchArea, MotionEvent.ACTION_UP, 500);
        idle();

        assertNull(service.lockScreen);
        assertFalse(windows().contains(ls));
    }

    private static void setPin(String pin) {
        // Lock type 0 with the code stored under "passcode" in "launcher_settings"; commit()
        // writes synchronously, so the value is in place before the lock screen reads it.
        AppSettings.getInstance().setLockType(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("launcher_settings", Context.MODE_PRIVATE)
                .edit().putString("passcode", pin).commit();
    }

    /** A stored wallpaper set in the "single" lock-screen style (its own image; its card can be dragged). */
    private static WallpaperNewItem addSet() {
        // Style 2 is the "single" style named in the Javadoc. The 8x8 bitmap is saved as ls.jpg in
        // the folder of getLsPath(); the later checks expect getLsPath() to name that file and the
        // folder to hold the set.
        WallpaperNewItem item = new WallpaperNewItem(0);
        item.setLsStyle(2);
        Application.getInstance().getDatabase().insertWallpaper(item);
        AppLauncher.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new File(item.getLsPath()).getParent(), "ls.jpg");
        return item;
    }

    /** Opens the long-press wallpaper editor and gives its first card, as the pager makes it. */
    private View firstEditorCard() {
        // LongPressRunnable is run directly, in place of timing a real long press; instantiateItem
        // asks the adapter for page 0 as the pager would and returns the card view.
        service.addLockScreen();
        LockScreenView ls = service.lockScreen;
        new LongPressRunnable(ls).run();
        return (View) ls.wallpaperAdapter.instantiateItem(ls.binding.wallpaperPager, 0);
    }

    @Test
    public void aSetTappedInTheWallpaperEditorBecomesTheLockScreenPictureAndTheCurrentSet() {
        WallpaperNewItem item = addSet();
        View card = firstEditorCard();
        // Down and up at the same y with no move between them, so the card sees a tap and not a
        // drag.
        touch(card, MotionEvent.ACTION_DOWN, 500);
        touch(card, MotionEvent.ACTION_UP, 500);

        assertEquals(item.getId(), AppSettings.getInstance().getCurrentWallpaperId());
        // getCreatedFromPath shows the wallpaper bitmap was decoded from the set's own ls file.
        assertEquals(item.getLsPath(), shadowOf(AppLauncher.getWallpaperBitmap(card.getContext())).getCreatedFromPath());
    }

    @Test
    public void theOnlyAndCurrentSetDraggedOffTheWallpaperEditorLosesItsRowAndFolder() {
        WallpaperNewItem item = addSet();
        // Marking the set as current makes it both the only set and the current one when it is
        // dragged away.
        AppSettings.getInstance().setCurrentWallpaperId(item.getId());
        View card = firstEditorCard();
        // A 1000 px upward drag of the card; the idle lets the removal of the row and folder
        // finish.
        touch(card, MotionEvent.ACTION_DOWN, 1500);
        touch(card, MotionEvent.ACTION_MOVE, 500);
        touch(card, MotionEvent.ACTION_UP, 500);
        idle();

        assertTrue(Application.getInstance().getDatabase().getAllWallpapers().isEmpty());
        // The parent folder being gone shows the set's files were deleted along with its database
        // row.
        assertFalse(new File(item.getLsPath()).getParentFile().exists());
    }

    @Test
    public void holdingTheFlashlightShortcutTurnsTheTorchOn() {
        Context app = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // A camera "0" whose characteristics report a flash; turnOff first leaves the torch off,
        // so a true reading afterwards can only come from the hold.
        CameraCharacteristics withFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(withFlash)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        ShadowCameraManager shadowCameras = Shadow.extract(cameras);
        shadowCameras.addCamera("0", withFlash);
        CameraHelper.turnOff(app);
        service.addLockScreen();
        LockScreenView ls = service.lockScreen;
        idle();

        // Only ACTION_DOWN is sent, never an UP: the shortcut has to act while still held, and the
        // idle lets any delayed action fire.
        touch(ls.binding.leftShortcut, MotionEvent.ACTION_DOWN, 10);
        idle();

        assertTrue(shadowCameras.getTorchMode("0"));
    }

    @Test
    public void cameraHeldWithAPasscodeWaitsForTheUnlock() {
        // With a passcode set, holding the camera button must only mark isWaitingCamera; the
        // still-image camera is started only after the right code is typed, which also clears the
        // flag.
        setPin("1234");
        service.addLockScreen();
        LockScreenView ls = service.lockScreen;
        idle();

        touch(ls.binding.cameraButton, MotionEvent.ACTION_DOWN, 10);
        idle();
        assertTrue(service.isWaitingCamera);
        // getNextStartedActivity returns null when nothing was started, so no camera was launched
        // before the unlock.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        typePin(ls, "1234");
        idle();
        // getNextStartedActivity takes the recorded intent off the queue, so it can be read only
        // once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started.getAction());
        assertFalse(service.isWaitingCamera);
    }

    @Test
    public void pinLockRefusesAWrongCodeAndUnlocksWithTheStoredOne() {
        setPin("1234");
        service.addLockScreen();
        LockScreenView ls = service.lockScreen;
        idle();

        // With a passcode the swipe opens the code panel instead of unlocking.
        ls.hidePanel();
        idle();
        assertEquals(View.VISIBLE, ls.binding.codePanel.getVisibility());

        // A wrong code leaves both the field and the window in place; the right code is typed
        // straight after, so the panel has to accept a fresh entry after a refusal.
        typePin(ls, "1111");
        idle();
        assertNotNull(service.lockScreen);
        assertTrue(windows().contains(ls));

        typePin(ls, "1234");
        idle();
        assertNull(service.lockScreen);
        assertFalse(windows().contains(ls));
    }

    @Test
    public void postedNotificationShowsOnTheLockScreenAndASwipeCancelsIt() throws Exception {
        service.addLockScreen();
        LockScreenView ls = service.lockScreen;
        // onListenerConnected is called by hand, since nothing else connects the listener in this
        // test.
        NotificationServiceCustom listener = Robolectric.setupService(NotificationServiceCustom.class);
        listener.onListenerConnected();
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle("Anna").setContentText("Lunch at noon?").build();
        ShadowNotificationListenerService shadow = Shadow.extract(listener);
        // The shadow records the notification as active; getActiveNotifications then gives back
        // the StatusBarNotification that is announced to the listener.
        shadow.addActiveNotification("com.example.chat", 1, n);
        StatusBarNotification sbn = listener.getActiveNotifications()[0];

        listener.onNotificationPosted(sbn);
        // The posted notification reaches the lock screen's card stack asynchronously, hence the
        // polling.
        waitFor(() -> ls.binding.recentNotifications.shownItems.size() == 1);
        assertEquals("Anna", ls.binding.recentNotifications.shownItems.get(0).getTitle().toString());
        assertEquals(View.VISIBLE, ls.binding.recentNotifications.getVisibility());

        // Pull up: the stack joins the list, where the row can be swiped away.
        ls.binding.recentNotifications.expand();
        waitFor(() -> ls.notificationAdapter.items.size() == 1);
        // Measuring and laying out the list makes the RecyclerView create and bind its view
        // holders; without it findViewHolderForAdapterPosition finds nothing.
        ls.binding.notificationList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        ls.binding.notificationList.layout(0, 0, 1080, 1920);
        // Position 1 while items holds a single entry: the adapter puts one row ahead of its
        // items.
        RecyclerView.ViewHolder row = ls.binding.notificationList.findViewHolderForAdapterPosition(1);
        // Calls the callback's onSwiped directly, as ItemTouchHelper would after a left swipe; the
        // asserts show the swipe both cancels the notification with the listener and drops the
        // row.
        new ItemTouchCallback(ls.notificationAdapter).onSwiped(row, ItemTouchHelper.LEFT);

        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(0, ls.notificationAdapter.items.size());
    }

    /** As the system posts: the notification is active first, then the listener is told. */
    private static void post(NotificationServiceCustom listener, String pkg) {
        // The content title is the package name, so rows can be told apart by package.
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_email).setContentTitle(pkg).build();
        // addActiveNotification returns the new key; matching on it announces only this
        // notification, not every active one.
        String key = ((ShadowNotificationListenerService) Shadow.extract(listener)).addActiveNotification(pkg, 1, n);
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) listener.onNotificationPosted(sbn);
        }
    }

    /** The list's rows by package, "|" for the older header. */
    private static String rows(LockScreenView ls) {
        // For items d, c, b, the older header and a, this yields "d c b | a"; trim drops the
        // trailing space, and an empty list gives "".
        StringBuilder b = new StringBuilder();
        for (Object o : ls.notificationAdapter.items) {
            SbnExtNew item = (SbnExtNew) o;
            b.append(item.getType() == SbnExtNew.ITEM_TYPE.TITLE_OLD ? "|" : item.getPackageName()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void notificationsFillTheRecentStackThenTheListAndGoWhenRemoved() throws Exception {
        service.addLockScreen();
        LockScreenView ls = service.lockScreen;
        LockScreenExt stack = ls.binding.recentNotifications;
        NotificationServiceCustom listener = Robolectric.setupService(NotificationServiceCustom.class);
        listener.onListenerConnected();

        // Two apps within 200 ms: both cards show, one above the other.
        post(listener, "a");
        // 150 ms of looper time between the two posts keeps them inside the 200 ms window named
        // above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        post(listener, "b");
        idle();
        assertEquals(2, stack.shownItems.size());
        // The whole lock screen is measured and laid out at 1080x1920 so the cards have real
        // bounds; the second card's top at or below the first's bottom means they are stacked
        // without overlapping.
        ls.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        ls.layout(0, 0, 1080, 1920);
        View first = stack.getChildAt(0), second = stack.getChildAt(1);
        assertTrue(first.getHeight() > 0 && second.getHeight() > 0);
        assertTrue(second.getTop() >= first.getBottom());

        // A 4th app pushes the oldest into the older list.
        post(listener, "c");
        // c and d arrive 100 ms apart; with a fourth app the stack keeps the three newest, and a
        // moves under the older header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        post(listener, "d");
        waitFor(() -> rows(ls).equals("d c b | a"));

        // After the pull-up, a new notification joins the list.
        stack.expand();
        // With the stack expanded, e is added to the top of the list; the header then follows the
        // three newest, so b moves below it: "e d c | b a".
        post(listener, "e");
        waitFor(() -> rows(ls).equals("e d c | b a"));

        // Clear all: every notification goes at once, then the listener hears of each.
        StatusBarNotification[] all = listener.getActiveNotifications();
        // Every notification is cancelled before any removal is announced, so by the first
        // onNotificationRemoved the active list is already empty, as after a clear-all.
        for (StatusBarNotification sbn : all) listener.cancelNotification(sbn.getKey());
        for (StatusBarNotification sbn : all) listener.onNotificationRemoved(sbn);
        waitFor(() -> rows(ls).isEmpty());
        assertTrue(stack.shownItems.isEmpty());
        // The stack hides itself once its last card is gone.
        assertEquals(View.GONE, stack.getVisibility());
    }

    @Test
    public void theListReportsTheRowsItGainsAndLoses() throws Exception {
        service.addLockScreen();
        LockScreenView ls = service.lockScreen;
        NotificationServiceCustom listener = Robolectric.setupService(NotificationServiceCustom.class);
        listener.onListenerConnected();
        post(listener, "a");
        waitFor(() -> rows(ls).equals("a"));
        StringBuilder reports = new StringBuilder();
        // Only the ranged callbacks are recorded; a full notifyDataSetChanged would reach
        // onChanged, which is not overridden, and leave the string short.
        ls.notificationAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { reports.append(" changed ").append(start).append('+').append(count); }
            @Override public void onItemRangeInserted(int start, int count) { reports.append(" inserted ").append(start).append('+').append(count); }
            @Override public void onItemRangeRemoved(int start, int count) { reports.append(" removed ").append(start).append('+').append(count); }
        });

        post(listener, "b");
        waitFor(() -> rows(ls).equals("b a"));
        // Index 1 is taken to be b, the second notification added.
        StatusBarNotification b = listener.getActiveNotifications()[1];
        listener.cancelNotification(b.getKey());
        listener.onNotificationRemoved(b);
        waitFor(() -> rows(ls).equals("a"));

        // Counting the row ahead of the items: adding b rebinds rows 0 and 1 and inserts row 2,
        // and removing it rebinds rows 0 and 1 and removes row 2.
        assertEquals(" changed 0+2 inserted 2+1 changed 0+2 removed 2+1", reports.toString());
    }

    @Test
    public void afterTheHintIsTappedNewNotificationsStillShowAsCards() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> service.lockScreen != null);
        LockScreenView ls = service.lockScreen;
        NotificationServiceCustom listener = Robolectric.setupService(NotificationServiceCustom.class);
        listener.onListenerConnected();
        post(listener, "a");
        idle();
        // The hint is tapped while a is showing; a is then removed, so b and c arrive after both
        // the tap and the removal.
        ls.binding.noticeButton.performClick();
        StatusBarNotification a = listener.getActiveNotifications()[0];
        listener.cancelNotification(a.getKey());
        listener.onNotificationRemoved(a);

        post(listener, "b");
        post(listener, "c");
        waitFor(() -> ls.binding.recentNotifications.shownItems.size() == 2);
        assertEquals(View.VISIBLE, ls.binding.recentNotifications.getVisibility());
        // Once new cards are shown, the stack is visible again and the hint button is gone.
        assertEquals(View.GONE, ls.binding.noticeButton.getVisibility());
    }

    @Test
    public void batteryBroadcastUpdatesTheLockScreenAndTheHomeStatusBar() throws Exception {
        service.addLockScreen();
        LockScreenView ls = service.lockScreen;
        // setup() takes the activity through create, start and resume, so its status bar is built
        // before the broadcast.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ImageView statusBarBattery = home.binding.statusBar.findViewById(R.id.status_bar_battery);

        // Level 95 while discharging; the poll waits until both the lock screen's battery view and
        // the home status bar's battery icon are the sb_battery_4 drawable.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 95)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        waitFor(() -> shadowOf(ls.binding.batteryView.getBackground()).getCreatedFromResId() == R.drawable.sb_battery_4
                && shadowOf(statusBarBattery.getDrawable()).getCreatedFromResId() == R.drawable.sb_battery_4);
    }

    /** Robolectric has no AndroidKeyStore, so the helper is started here as startFingerprint() starts it, with no cipher. */
    @Test
    public void aMatchingFingerprintUnlocks() {
        android.hardware.fingerprint.FingerprintManager fingerprints = (android.hardware.fingerprint.FingerprintManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadowFingerprints = Shadow.extract(fingerprints);
        // Hardware is reported present with one enrolled fingerprint, so the helper can start
        // listening.
        shadowFingerprints.setIsHardwareDetected(true);
        shadowFingerprints.setDefaultFingerprints(1);
        service.addLockScreen();
        LockScreenView ls = service.lockScreen;
        new FingerprintHelper(ls.getContext(), new FingerprintCallback(ls)).authenticate(fingerprints, null, new CancellationSignal());

        // The shadow completes the pending authenticate call as a match; the callback then removes
        // the lock screen window.
        shadowFingerprints.authenticationSucceeds();
        idle();

        assertNull(service.lockScreen);
        assertFalse(windows().contains(ls));
    }
}
