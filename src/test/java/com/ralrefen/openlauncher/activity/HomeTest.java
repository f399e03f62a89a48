package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.al.AppListAdapter;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.NHeader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.launcher.view.AppIconView;
import entry.AppEntry;
import launcher.popup.AppLockManager;
import launcher.popup.AppManager;
import launcher.popup.AppPackageList;
import launcher.popup.ItemPopup;

/** The home screen: desktop icons, the item menu's actions, the app library, status bar and header. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // AppManager is a singleton holding the context of the test that made it.
        java.lang.reflect.Field instance = AppManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Home startHome() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> home.ready != null);
        return home;
    }

    private List<View> homeCells(Home home) {
        List<View> cells = new ArrayList<>();
        for (CellContainer page : home.binding.desktop.getPages()) cells.addAll(page.getAllCells());
        cells.addAll(home.binding.dock.getCurrentPage().getAllCells());
        return cells;
    }

    /** The desktop or dock icon of the built-in weather tool, or null. */
    private AppIconView weatherIcon(Home home) {
        for (View v : homeCells(home)) {
            if (v instanceof AppIconView && WeatherActivity.class.getName().equals(((AppIconView) v).getItem().getClassName())) {
                return (AppIconView) v;
            }
        }
        return null;
    }

    /** Long-presses the view and taps the item menu's row with that text. */
    private void menu(View anchor, int row) {
        anchor.performLongClick();
        View content = ItemPopup.popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        RecyclerView rows = content.findViewById(R.id.popup_item_menu_rv_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i);
            if (text.getText().toString().equals(context.getString(row))) {
                text.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + context.getString(row));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> libraryLabels(Home home) {
        RecyclerView list = find(home.binding.appLibrary, RecyclerView.class);
        List<String> labels = new ArrayList<>();
        for (Object entry : ((AppListAdapter) list.getAdapter()).getList()) labels.add(((AppEntry) entry).getApp().getLabel());
        return labels;
    }

    private String weatherKey() {
        return Item.toIntent(new App("", context.getPackageName(), WeatherActivity.class.getName()));
    }

    @Test
    public void homeShowsTheAppsAndATapOpensOne() throws Exception {
        Home home = startHome();

        AppIconView weather = weatherIcon(home);
        assertNotNull(weather);
        assertEquals(context.getString(R.string.app_label_weather), weather.getLabel());
        weather.performClick();

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anInstalledAppGetsAnIcon() throws Exception {
        Home home = startHome();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = "com.example.notes";
        activity.name = "com.example.notes.Main";
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = "com.example.notes";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.notes";
        packageInfo.applicationInfo = activity.applicationInfo;
        packageInfo.activities = new ActivityInfo[]{activity};
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        // LauncherActivityInfo has no public constructor: built the way LauncherApps builds it.
        Class<?> internal = Class.forName("android.content.pm.LauncherActivityInfoInternal");
        Object info = internal.getConstructor(ActivityInfo.class, Class.forName("android.content.pm.IncrementalStatesInfo"), android.os.UserHandle.class)
                .newInstance(activity, null, Process.myUserHandle());
        Constructor<LauncherActivityInfo> make = LauncherActivityInfo.class.getDeclaredConstructor(Context.class, internal);
        make.setAccessible(true);
        shadowOf((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).addActivity(Process.myUserHandle(), make.newInstance(context, info));

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));

        waitFor(() -> {
            for (View v : homeCells(home)) {
                if (v instanceof AppIconView && "com.example.notes".equals(((AppIconView) v).getItem().getPackageName())) return true;
            }
            return false;
        });
    }

    @Test
    public void renameKeepsTheNewLabel() throws Exception {
        Home home = startHome();

        menu(weatherIcon(home), R.string.menu_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("My weather");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("My weather", AppLockManager.getInstance().findItem(weatherKey()).getLabel());
        assertEquals("My weather", weatherIcon(home).getLabel());
    }

    @Test
    public void removeFromHomeThenAddToHomeFromTheLibrary() throws Exception {
        Home home = startHome();

        menu(weatherIcon(home), R.string.menu_remove_from_home);
        assertEquals(AppPackageList.ItemStatus.Delete.ordinal(), AppLockManager.getInstance().getItemStatus(weatherKey()));
        assertNull(weatherIcon(home));
        assertTrue(libraryLabels(home).contains(context.getString(R.string.app_label_weather)));

        // The library row of the app offers to put it back.
        RecyclerView list = find(home.binding.appLibrary, RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View weatherRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.app_item_label)).getText().toString().equals(context.getString(R.string.app_label_weather))) {
                weatherRow = row.findViewById(R.id.app_item_click_area);
            }
        }
        menu(weatherRow, R.string.menu_add_to_home);

        assertEquals(AppPackageList.ItemStatus.Visible.ordinal(), AppLockManager.getInstance().getItemStatus(weatherKey()));
        assertNotNull(weatherIcon(home));
        assertEquals(context.getString(R.string.added_to_action_dk_home_screen), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideAppLeavesHomeAndTheLibrary() throws Exception {
        Home home = startHome();

        menu(weatherIcon(home), R.string.menu_hide_app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppPackageList.ItemStatus.Gone.ordinal(), AppLockManager.getInstance().getItemStatus(weatherKey()));
        assertNull(weatherIcon(home));
        assertFalse(libraryLabels(home).contains(context.getString(R.string.app_label_weather)));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(context.getString(R.string.app_name)));
    }

    @Test
    public void uninstallingAToolOfTheLauncherIsRefused() throws Exception {
        Home home = startHome();

        menu(weatherIcon(home), R.string.uninstall);

        assertEquals(context.getString(R.string.prevent_system_app_uninstall), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void theLibraryIsAlphabeticalAndSearchFindsAPartOfALabel() throws Exception {
        Home home = startHome();

        List<String> labels = libraryLabels(home);
        assertTrue(labels.size() > 2);
        for (int i = 1; i < labels.size(); i++) {
            assertTrue(labels.get(i - 1).compareToIgnoreCase(labels.get(i)) <= 0);
        }
        String weather = context.getString(R.string.app_label_weather);
        find(home.binding.appLibrary, EditText.class).setText(weather.substring(1, 4).toUpperCase());

        assertEquals(List.of(weather), libraryLabels(home));
    }

    @Test
    public void statusBarShowsTheClockAndTheBattery() throws Exception {
        Home home = startHome();
        com.ralrefen.openlauncher.Application.getInstance().batteryLevel = 40;

        home.binding.statusBar.updateStatus("10:42", -1, "", 0, false, true);
        home.binding.statusBar.updateBattery();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) home.binding.statusBar.findViewById(R.id.status_bar_time)).getText().toString().startsWith("10:42"));
        assertEquals(View.VISIBLE, home.binding.statusBar.findViewById(R.id.status_bar_alarm).getVisibility());
        assertNotNull(((ImageView) home.binding.statusBar.findViewById(R.id.status_bar_battery)).getDrawable());
    }

    @Test
    public void headerShowsTheClock() throws Exception {
        Home home = startHome();
        NHeader header = new NHeader(home, null);
        header.inflateViews();

        header.setHeaderText("10:42", "Tuesday, 15 December");

        assertEquals("10:42", ((TextView) header.findViewById(R.id.time)).getText().toString());
        assertEquals("Tuesday, 15 December", ((TextView) header.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void headerShowsThePlayingSession() throws Exception {
        Home home = startHome();
        MediaController controller = new MediaSession(context, "test").getController();
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song one")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").putLong(MediaMetadata.METADATA_KEY_DURATION, 200000).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5000, 1f).build());
        shadowOf((MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        Robolectric.buildService(NotificationServiceCustom.class).create().get().onListenerConnected();
        NHeader header = new NHeader(home, null);
        home.binding.homeContent.addView(header);
        header.inflateViews();

        header.updateMediaInfo(NotificationServiceCustom.myService.checkMpController(), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, header.findViewById(R.id.mp_layout_bg).getVisibility());
        assertEquals("Song one", ((TextView) header.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Band", ((TextView) header.findViewById(R.id.artistText)).getText().toString());
    }
}
