/*
 * Robolectric tests of ControlCenterPanel, the edge handle that opens it and the theme it is drawn
 * with. Most tests build the panel through openPanel, which shows it and idles the main looper.
 * They then drive a tile with clicks or synthetic MotionEvents and check the system shadows
 * (Wi-Fi, audio, camera torch, media session, foreground service) or the resource a drawable was
 * created from. Which tile sits in each slot comes from the control-center items saved in the app
 * database before the panel is built. onEvent collects EventBus actions; tearDown drops that
 * registration and clears the static service fields, so no test leaks into the next.
 */
package app.notifications;

import static com.ralrefen.openlauncher.activity.settings.AppLockSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.ScreenRecorderActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsDarkMode;
import com.ralrefen.openlauncher.activity.settings.SettingsiOS26;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import anim.GestureHelper;
import anim.ScreenRecordState;
import common.BackgroundTask;
import launcher.popup.AppSettings;
import launcher.popup.MessageEvent;

/** The control center: its tiles, its edge handle and the default theme it is drawn with. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterPanelTest {
    /**
     * The test application, cast to the app's own class so getDatabase can be called.
     */
    private final Application app = (Application) RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * Gets events only while a test has registered this object, and records each action string for
     * the assertions.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getAction());
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Some tests set these static fields themselves; clearing them keeps a later test from
        // reaching a service built for an earlier one.
        OverlayService.overlayService = null;
        NotificationServiceCustom.myService = null;
    }

    private ControlCenterPanel openPanel() {
        ControlCenterPanel panel = new ControlCenterPanel(app);
        // showPanel takes a callback; an empty one is passed because no test checks it.
        panel.showPanel(() -> {
        });
        // Idling runs the work queued by showPanel, so the bindings and tile states are in place
        // before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void showingThePanelPaintsTheWifiTileFromTheRadioState() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ControlCenterPanel panel = openPanel();

        // Each setVisibility(VISIBLE) makes the panel read the radio state again; the second call
        // checks that the tile follows the change.
        panel.setVisibility(View.VISIBLE);
        assertEquals(R.drawable.hero_auto_button_select_50, shadowOf(panel.binding.wifiButton.getBackground()).getCreatedFromResId());

        wifi.setWifiEnabled(false);
        panel.setVisibility(View.VISIBLE);
        assertNotEquals(R.drawable.hero_auto_button_select_50, shadowOf(panel.binding.wifiButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void tappingTheWifiTileSwitchesWifiOnAndShowsIt() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        ControlCenterPanel panel = openPanel();

        panel.binding.wifiButton.performClick();

        // waitFor polls, because the switch and the new background can land after the click
        // returns. The tapped state is drawn with cc_button_on_background.
        waitFor(() -> wifi.isWifiEnabled() && panel.binding.wifiButton.getBackground() != null
                && shadowOf(panel.binding.wifiButton.getBackground()).getCreatedFromResId() == R.drawable.cc_button_on_background);
    }

    @Test
    public void draggingTheVolumeSliderSetsTheMusicVolume() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        ControlCenterPanel panel = openPanel();
        View slider = panel.binding.volumeTrack;
        // Laying the track out at 200 by 300 px gives the touch math a known height.
        slider.layout(0, 0, 200, 300);

        // Dragging up to y = 100 fills two thirds of the 300 px track.
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 290, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));

        // Two thirds of the stream maximum, using integer division: a maximum of 15 gives 10, and
        // the drag must land on exactly that value.
        int expected = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 3;
        waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == expected);
    }

    @Test
    public void flashlightTileTurnsTheTorchOnAndShowsIt() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics withFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowChars = Shadow.extract(withFlash);
        // The camera is given a flash, so the tile has a torch to switch on under id "0".
        shadowChars.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", withFlash);
        ControlCenterPanel panel = openPanel();

        // Default slots are items 1..8, so the first slot is the flashlight.
        panel.binding.itemThird.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the torch state and the tile's icon are checked, so the drawable must change to the
        // on icon.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.cc_ic_flashlight_on, shadowOf(panel.binding.itemThird.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void darkModeTileFlipsTheSettingAndPostsTheEvent() {
        // A single saved item, id 19 at position 0, puts the dark-mode tile into the first slot,
        // which is itemThird.
        app.getDatabase().saveControlCenterItems(Collections.singletonList(new ControlCenterItem(19, 0)));
        // Registering before the click lets the posted dark-mode event reach onEvent.
        EventBus.getDefault().register(this);
        boolean dark = AppSettings.getInstance().isDarkMode();
        ControlCenterPanel panel = openPanel();

        panel.binding.itemThird.performClick();

        assertEquals(!dark, AppSettings.getInstance().isDarkMode());
        assertTrue(events.contains("action_change_darkmode"));
    }

    @Test
    public void recorderSlotRecordsInTheForegroundServiceAndItsSecondTapStops() throws InterruptedException {
        // Item 8 at position 0 puts the recorder tile in the first slot.
        app.getDatabase().saveControlCenterItems(Collections.singletonList(new ControlCenterItem(8, 0)));
        ControlCenterPanel panel = openPanel();
        panel.setAlpha(1f);
        OverlayService service = Robolectric.buildService(OverlayService.class).get();
        // The recorder finds the service through this static field; the service's foreground type
        // and stop state are checked below.
        OverlayService.overlayService = service;

        panel.binding.itemThird.performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenRecorderActivity.class.getName(), started.getComponent().getClassName());
        ScreenRecorderActivity recorder = Robolectric.buildActivity(ScreenRecorderActivity.class, started).setup().get();
        Intent capture = ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        Intent request = shadowOf(recorder).getNextStartedActivityForResult().intent;
        // filterEquals compares action, data, type, class and categories but not extras, so this
        // checks that the recorder asked for the system's capture intent.
        assertTrue(capture.filterEquals(request));
        // The user allows capture. The system's projection token: its start() is the projection being taken.
        List<Integer> typeWhenTaken = new ArrayList<>();
        Binder token = new Binder();
        // A Binder carrying a proxy IMediaProjection. start() records the service's foreground
        // type at that moment, asBinder returns the binder itself, and every other method answers
        // false, 0 or null according to its return type.
        token.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("start")) typeWhenTaken.add(service.getForegroundServiceType());
                    return method.getName().equals("asBinder") ? token : method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
                }), IMediaProjection.class.getName());
        Bundle allowed = new Bundle();
        allowed.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        // Delivering RESULT_OK with the token in the extras plays the user allowing capture.
        shadowOf(recorder).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(allowed));

        // Exactly one start() call, made while the service already had the media-projection type,
        // so the service was in the foreground before the projection began.
        assertEquals(Collections.singletonList(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION), typeWhenTaken);
        // The state is 2 once capture is granted and goes back to 0 on the second tap.
        assertEquals(2, ScreenRecordState.state);
        assertFalse(shadowOf(service).isForegroundStopped());

        Thread.sleep(1200); // the slot drops a tap within 1200 ms of the last one
        panel.binding.itemThird.performClick();

        assertEquals(0, ScreenRecordState.state);
        // The second tap also takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void longPressingATileOpensItsSettingsWithoutAlsoTappingIt() {
        // Three items fill the first three slots with dark mode, item 3 and the recorder, which
        // are the tiles pressed below.
        app.getDatabase().saveControlCenterItems(Arrays.asList(new ControlCenterItem(19, 0), new ControlCenterItem(3, 1), new ControlCenterItem(8, 2)));
        boolean dark = AppSettings.getInstance().isDarkMode();
        ControlCenterPanel panel = openPanel();

        // The user holds the dark mode slot past the long-press timeout, then lifts the finger.
        long t = SystemClock.uptimeMillis();
        panel.binding.itemThird.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper by the long-press timeout fires the long press while the finger is
        // still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        panel.binding.itemThird.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The long press opens the dark-mode settings, and the unchanged setting shows that
        // lifting the finger afterwards was not taken as a tap.
        assertEquals(SettingsDarkMode.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(dark, AppSettings.getInstance().isDarkMode());
        // Brightness, recorder, Wi-Fi, Bluetooth and internet tiles: each long press is consumed too.
        for (View tile : new View[]{panel.binding.itemFourth, panel.binding.itemFifth, panel.binding.wifiButton, panel.binding.bluetoothButton, panel.binding.mobileDataButton}) {
            // performLongClick returns true only when a listener handled the long press.
            assertTrue(tile.performLongClick());
        }
    }

    @Test
    public void eachPreviousOrNextTapMovesTheSessionOneTrack() throws Exception {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        Binder token = new Binder();
        // The proxy session controller records every call by method name and answers a binder,
        // false, 0 or null by return type, which is enough to build a MediaController on it.
        ISessionController session = (ISessionController) Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    return type == IBinder.class ? token : type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                });
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(new MediaController(app, new MediaSession.Token(0, session)));
        // Connecting the listener service lets it pick up the controller registered above, which
        // the panel's buttons then drive.
        Robolectric.setupService(NotificationServiceCustom.class).onListenerConnected();
        ControlCenterPanel panel = openPanel();
        // Calls made while the panel was being shown are dropped, so only the button taps are
        // counted.
        calls.clear();
        // Reflection reaches BackgroundTask's non-public executor, so the test can wait until no
        // task is still running.
        Field pool = BackgroundTask.class.getDeclaredField("EXECUTOR");
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(null);

        panel.binding.nextButton.performClick();
        panel.binding.previousButton.performClick();
        // The test waits for both calls and an idle pool, then gives the main looper one more
        // second, so any later extra dispatch would still be seen.
        waitFor(() -> calls.containsAll(Arrays.asList("next", "previous")) && executor.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // With no sendMediaButton call, each tap reached the session once, through next or
        // previous only.
        assertFalse(calls.contains("sendMediaButton"));
    }

    @Test
    public void leftSwipeOnTheHandleOpensThePanel() {
        ControlCenterPanel panel = openPanel();
        // The handle reaches the panel through the static service and its controlCenter field, so
        // both are set before the first touch.
        OverlayService service = Robolectric.buildService(OverlayService.class).get();
        service.controlCenter = panel;
        OverlayService.overlayService = service;
        ControlCenterHandleView handle = new ControlCenterHandleView(app);

        long t = SystemClock.uptimeMillis();
        // A left move of half the open threshold must leave the panel visible and half opaque
        // while the finger is still down.
        float swipe = GestureHelper.openThreshold * 0.5f;
        handle.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 400, 0));
        handle.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500 - swipe, 400, 0));

        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0.5f, panel.getAlpha(), 0.01f);

        handle.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500 - swipe, 400, 0));
        // After the finger lifts, two seconds let the panel finish opening to full alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, panel.getAlpha(), 0.01f);
    }

    @Test
    public void theIos26StyleSwapsTheClassicSliderBackgroundsForTheThemes() {
        // setupService runs the service's creation, which builds its own controlCenter; the
        // classic slider background is checked first.
        OverlayService service = Robolectric.setupService(OverlayService.class);
        service.controlCenter.setVisibility(View.VISIBLE);
        assertEquals(R.drawable.hero_auto_button_background_rounded_old_slider,
                shadowOf(service.controlCenter.binding.brightnessTrack.getBackground()).getCreatedFromResId());

        SettingsiOS26 settings = Robolectric.buildActivity(SettingsiOS26.class).setup().get();
        // Toggling the iOS 26 row starts OverlayService with an intent; passing that intent to
        // onStartCommand lets the running service apply the new style.
        settings.findViewById(R.id.toggle_row).performClick();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 0);
        service.controlCenter.setVisibility(View.VISIBLE);

        assertNotEquals(R.drawable.hero_auto_button_background_rounded_old_slider,
                shadowOf(service.controlCenter.binding.brightnessTrack.getBackground()).getCreatedFromResId());
    }

    @Test
    public void withoutAnIconPackTheThemeUsesTheAppsOwnDrawables() {
        // An empty icon pack name means no pack is chosen; release(true) is called so that get()
        // is not served by a manager built under an earlier setting.
        AppSettings.getInstance().setIconPack("");
        IconPackManager.release(true);

        assertEquals(false, IconPackManager.get().customIconPack());
        // With no pack, getIc gives back the app's own drawable for the same id.
        assertEquals(R.drawable.hero_auto_wifi2,
                shadowOf(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_wifi2)).getCreatedFromResId());
    }
}
