/*
 * Starts Home over reset preferences and drives it as a user would: it taps and long-presses
 * icons, picks rows from ItemPopup's menu by their string resource, answers dialogs and types into
 * the app library's search. Results are read back from desktop and dock cells, from the library
 * adapter's list, from the item status AppLockManager stores, and from started intents and toasts.
 * Background work is awaited with AppLockSettingsTest.waitFor, and the status-bar and
 * OverlayService cases feed telephony and battery state in through the shadows.
 */
package com.ralrefen.openlauncher.activity;

import static com.ralrefen.openlauncher.activity.settings.AppLockSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.TestApps;
import com.ralrefen.openlauncher.activity.settings.SettingsHideApps;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.al.AppListAdapter;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.NHeader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import com.google.common.collect.Multimap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowToast;

import app.launcher.view.AppIconView;
import common.BackgroundTask;
import entry.AppEntry;
import launcher.popup.AppLockManager;
import launcher.popup.AppPackageList;
import launcher.popup.ItemPopup;

/** The home screen: desktop icons, the item menu's actions, the app library, status bar and header. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The package TestApps installs; its only activity is NOTES + ".Main".
     */
    private static final String NOTES = "com.example.notes";
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test. The rename case relies on storage surviving a Home restart within
        // one test, so the reset belongs here and not in startHome.
        FreshPrefs.reset();
    }

    private Home startHome() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The cell and library checks read Home only after home.ready has been set.
        waitFor(() -> home.ready != null);
        // Home's start asks for READ_PHONE_STATE; the tests look at what is started after it.
        shadowOf(context).clearNextStartedActivities();
        return home;
    }

    private List<View> homeCells(Home home) {
        List<View> cells = new ArrayList<>();
        // Covers every desktop page but only the dock's current page.
        for (CellContainer page : home.binding.desktop.getPages()) cells.addAll(page.getAllCells());
        cells.addAll(home.binding.dock.getCurrentPage().getAllCells());
        return cells;
    }

    /** The desktop or dock icon of the activity, or null. */
    private AppIconView icon(Home home, String className) {
        for (View v : homeCells(home)) {
            // Matches on the item's class name, so cells that are not AppIconViews are skipped and
            // the first icon for that activity is returned.
            if (v instanceof AppIconView && className.equals(((AppIconView) v).getItem().getClassName())) {
                return (AppIconView) v;
            }
        }
        return null;
    }

    /** The desktop or dock icon of the built-in weather tool, or null. */
    private AppIconView weatherIcon(Home home) {
        return icon(home, WeatherActivity.class.getName());
    }

    /** Home with the test app NOTES installed before it starts. */
    private Home startHomeWithNotes() throws Exception {
        // Installed before Home starts, so the app is part of the first load rather than arriving
        // by broadcast.
        TestApps.install(context, NOTES);
        return startHome();
    }

    private AppIconView notesIcon(Home home) {
        return icon(home, NOTES + ".Main");
    }

    private String notesKey() {
        // Item.toIntent of an App with an empty label and the NOTES activity; the status
        // assertions look up this key in AppLockManager.
        return Item.toIntent(new App("", NOTES, NOTES + ".Main"));
    }

    /** Long-presses the view and returns the item menu's rows, laid out. */
    private RecyclerView menuRows(View anchor) {
        // The long press opens the menu at once and leaves it in the static ItemPopup.popup.
        anchor.performLongClick();
        View content = ItemPopup.popup.getContentView();
        // No window lays out the popup, so it is measured within 1080×2000 px and laid out by
        // hand; without this the RecyclerView binds no rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return content.findViewById(R.id.popup_item_menu_rv_items);
    }

    /** Long-presses the view and taps the item menu's row with that text. */
    private void menu(View anchor, int row) {
        RecyclerView rows = menuRows(anchor);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i);
            // Rows are matched on the resolved string, so when two rows share a text the first one
            // is tapped.
            if (text.getText().toString().equals(context.getString(row))) {
                text.performClick();
                // Idles so that the row's action, and whatever it posts, finishes before the
                // caller checks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Only rows laid out within the measured height are searched, so a row further down counts
        // as missing.
        throw new AssertionError("no menu row " + context.getString(row));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, starting with the root itself; the first match in child order is returned.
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
        // Each entry of the adapter's list is cast to AppEntry and its app's label read, in list
        // order.
        for (Object entry : ((AppListAdapter) list.getAdapter()).getList()) labels.add(((AppEntry) entry).getApp().getLabel());
        return labels;
    }

    /** The app library's row (its click area) with that label, or null. */
    private View libraryRow(Home home, String label) {
        RecyclerView list = find(home.binding.appLibrary, RecyclerView.class);
        // Laid out at 1080×4000 px so that enough rows are bound to find the label; a row further
        // down gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.app_item_label)).getText().toString().equals(label)) {
                // Returns the click area, the view the taps, long presses and menu act on, rather
                // than the whole row.
                return row.findViewById(R.id.app_item_click_area);
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheAppsAndATapOpensOne() throws Exception {
        Home home = startHomeWithNotes();
        assertNotNull(notesIcon(home));

        AppIconView weather = weatherIcon(home);
        assertNotNull(weather);
        assertEquals(context.getString(R.string.app_label_weather), weather.getLabel());
        // The weather tool is an activity of the launcher itself, so the tap starts it directly.
        weather.performClick();

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void longPressingAnIconWithAnItemOpensItsMenuAndReleasingLaunchesNothing() throws Exception {
        Home home = startHome();
        // The icon is built by hand at cell 0,0 and added to homeContent, so the test drives its
        // touch handling alone.
        AppIconView view = new AppIconView.Builder(home).placeApp(new App("Weather", context.getPackageName(), WeatherActivity.class.getName()), 0, 0).build();
        home.binding.homeContent.addView(view);
        long t = SystemClock.uptimeMillis();
        // Down at 5,5, held for one second of looper time, then up: past the long-press delay, so
        // the menu opens and the release must not count as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ItemPopup.popup);
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void anInstalledAppGetsAnIconAndLosesItWhenRemoved() throws Exception {
        Home home = startHome();
        TestApps.install(context, NOTES);

        // The broadcast carries the package as a package: uri, the same form the uninstall intent
        // uses.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + NOTES)));
        waitFor(() -> notesIcon(home) != null);

        // Robolectric's LauncherApps shadow has no removal: its activity list is emptied by hand.
        Field launcherActivities = ShadowLauncherApps.class.getDeclaredField("activityList");
        launcherActivities.setAccessible(true);
        ((Multimap<?, ?>) launcherActivities.get(null)).clear();
        // Both LauncherApps and the package manager drop the app before the broadcast, so a reload
        // cannot find it again.
        shadowOf(context.getPackageManager()).deletePackage(NOTES);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:" + NOTES)));
        waitFor(() -> notesIcon(home) == null);
    }

    @Test
    public void renameKeepsTheNewLabelAfterHomeRestarts() throws Exception {
        Home home = startHomeWithNotes();

        menu(notesIcon(home), R.string.menu_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is found by walking its decor view.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("My notes");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My notes", notesIcon(home).getLabel());

        // A new Home after finish must take the label from stored state, not from the first
        // activity's views.
        home.finish();
        Home restarted = startHome();
        assertEquals("My notes", notesIcon(restarted).getLabel());
    }

    @Test
    public void removeFromHomeThenAddToHomeFromTheLibrary() throws Exception {
        Home home = startHomeWithNotes();
        String label = notesIcon(home).getLabel();

        menu(notesIcon(home), R.string.menu_remove_from_home);
        // Removing from home records Delete and takes the icon away, yet the app stays in the
        // library.
        assertEquals(AppPackageList.ItemStatus.Delete.ordinal(), AppLockManager.getInstance().getItemStatus(notesKey()));
        assertNull(notesIcon(home));
        assertTrue(libraryLabels(home).contains(label));

        // The library row of the app offers to put it back.
        menu(libraryRow(home, label), R.string.menu_add_to_home);

        // Adding back resets the status to Visible, restores the icon and shows the
        // added_to_action_dk_home_screen toast.
        assertEquals(AppPackageList.ItemStatus.Visible.ordinal(), AppLockManager.getInstance().getItemStatus(notesKey()));
        assertNotNull(notesIcon(home));
        assertEquals(context.getString(R.string.added_to_action_dk_home_screen), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeFromTheLibraryTakesTheIconOffAnotherPage() throws Exception {
        Home home = startHome();
        String label = weatherIcon(home).getLabel();
        // A clock on a second page, which is the current one; the weather icon stays on the first.
        Item clock = new Item(Item.Type.WGC);
        // The item takes a 2×2 span on the page.
        clock.spanX = 2;
        clock.spanY = 2;
        home.binding.desktop.addItemToPage(clock, 1);
        // Without smooth scrolling the switch to page 1 happens at once, so the weather icon is on
        // a page that is not current.
        home.binding.desktop.setCurrentItem(1, false);

        // The library's removal must search every page, not only the current one.
        menu(libraryRow(home, label), R.string.menu_remove_from_home);

        assertNull(weatherIcon(home));
    }

    @Test
    public void hideAppLeavesHomeAndTheLibraryUntilTheHiddenAppsListShowsIt() throws Exception {
        Home home = startHomeWithNotes();
        String label = notesIcon(home).getLabel();

        menu(notesIcon(home), R.string.menu_hide_app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Hiding records Gone, and both the icon and the library row disappear.
        assertEquals(AppPackageList.ItemStatus.Gone.ordinal(), AppLockManager.getInstance().getItemStatus(notesKey()));
        assertNull(notesIcon(home));
        assertFalse(libraryLabels(home).contains(label));
        // The toast text contains the app_name string.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(context.getString(R.string.app_name)));

        // Switched back on in the hidden-apps list, it shows again once the list is left.
        ActivityController<SettingsHideApps> hidden = Robolectric.buildActivity(SettingsHideApps.class).setup();
        // Lets the hidden-apps list load before its first row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = hidden.get().findViewById(R.id.settings_list_recycler);
        // Position 0 is the NOTES row, since it is the only hidden app.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        hidden.pause();
        // The icon and the library label must both come back after the list is paused.
        waitFor(() -> notesIcon(home) != null && libraryLabels(home).contains(label));
        assertEquals(AppPackageList.ItemStatus.Visible.ordinal(), AppLockManager.getInstance().getItemStatus(notesKey()));
    }

    @Test
    public void aHomeIconsMenuPreviewsItAndItsDeleteNowRemovesIt() throws Exception {
        Home home = startHomeWithNotes();

        RecyclerView rows = menuRows(notesIcon(home));
        // The long press also shows touchPreview, and the menu's second row is menu_edit_home.
        assertEquals(View.VISIBLE, home.binding.touchPreview.getVisibility());
        assertEquals(context.getString(R.string.menu_edit_home), ((TextView) rows.getChildAt(1)).getText().toString());

        menu(notesIcon(home), R.string.uninstall);
        // Delete now takes the icon off home and records the Delete status.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_item_btn_delete_now).performClick();

        assertNull(notesIcon(home));
        assertEquals(AppPackageList.ItemStatus.Delete.ordinal(), AppLockManager.getInstance().getItemStatus(notesKey()));
    }

    @Test
    public void uninstallOpensTheSystemUninstallScreen() throws Exception {
        Home home = startHomeWithNotes();

        menu(notesIcon(home), R.string.uninstall);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_item_btn_uninstall).performClick();

        Intent started = shadowOf(context).getNextStartedActivity();
        // Uninstall starts ACTION_DELETE with the package: uri for the app.
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:" + NOTES, started.getDataString());
    }

    @Test
    public void appInfoAndShareOpenTheirScreens() throws Exception {
        Home home = startHomeWithNotes();
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", NOTES, null));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.AppDetails";
        // Gives the details intent a settings activity to resolve to, so the app-info action has a
        // screen to start.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(details, settingsApp);

        menu(notesIcon(home), R.string.menu_app_info);
        // Only the data uri is compared, so other details of the started intent do not matter.
        assertEquals(details.getData(), shadowOf(context).getNextStartedActivity().getData());

        menu(notesIcon(home), R.string.menu_share);
        // Share starts a chooser, and the share intent itself is carried in its EXTRA_INTENT.
        Intent shared = shadowOf(context).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the store page address ending in the package id.
        assertEquals("https://play.google.com/store/apps/details?id=" + NOTES, shared.getStringExtra(Intent.EXTRA_TEXT));
    }


    @Test
    public void uninstallingAToolOfTheLauncherIsRefused() throws Exception {
        Home home = startHome();

        menu(weatherIcon(home), R.string.uninstall);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_item_btn_uninstall).performClick();

        // Uninstalling a tool inside the launcher's own package shows the
        // prevent_system_app_uninstall toast and starts nothing.
        assertEquals(context.getString(R.string.prevent_system_app_uninstall), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void theLibraryIsAlphabeticalAndSearchFindsAPartOfALabel() throws Exception {
        Home home = startHome();

        List<String> labels = libraryLabels(home);
        // More than two labels, so the order check below compares several pairs.
        assertTrue(labels.size() > 2);
        for (int i = 1; i < labels.size(); i++) {
            // Ignoring case, each label must not sort after the one that follows it.
            assertTrue(labels.get(i - 1).compareToIgnoreCase(labels.get(i)) <= 0);
        }
        String weather = context.getString(R.string.app_label_weather);
        // substring(1, 4) takes the second to fourth characters, upper-cased: for a seven-letter
        // label, three letters from inside it. The search must still match despite the change of
        // case.
        find(home.binding.appLibrary, EditText.class).setText(weather.substring(1, 4).toUpperCase());

        // The weather tool must be the only match.
        assertEquals(List.of(weather), libraryLabels(home));
    }

    /** The holder of the app library's first row, as the window lays it out. */
    private RecyclerView.ViewHolder firstLibraryRow(Home home) {
        // Idles first so the RecyclerView, laid out by the activity's window, has bound its first
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        return find(home.binding.appLibrary, RecyclerView.class).findViewHolderForAdapterPosition(0);
    }

    @Test
    public void aLongPressOnALibraryRowOpensItsMenuAndNotTheApp() throws Exception {
        View row = firstLibraryRow(startHome()).itemView.findViewById(R.id.app_item_click_area);
        long now = SystemClock.uptimeMillis();
        // The same press as on the desktop icon: down at 10,10, held for one second of looper
        // time, then up.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ItemPopup.popup.isShowing());
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void aLibraryRowBoundToAnotherAppKeepsThatAppsIconWhenTheEarlierLoadEndsLate() throws Exception {
        Home home = startHome();
        RecyclerView.ViewHolder holder = firstLibraryRow(home);
        AppListAdapter adapter = (AppListAdapter) holder.getBindingAdapter();
        ImageView icon = holder.itemView.findViewById(R.id.app_item_icon);
        Field pool = BackgroundTask.class.getDeclaredField("EXECUTOR");
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(null);
        // Waits for the first icon and an idle pool, so that no earlier load can change the icon
        // later.
        waitFor(() -> icon.getDrawable() != null && executor.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Kept so the wait below can tell when the second app's icon arrives.
        Drawable before = icon.getDrawable();
        Drawable shown;
        // The first app's icon load waits on its lock while the row is bound to the second app.
        synchronized (((AppEntry) adapter.getList().get(0)).getApp()) {
            // Binding row 0 starts a load that blocks on the app's monitor, which is held here.
            adapter.bindViewHolder(holder, 0);
            // The holder is rebound to app 1 before the load for app 0 can finish.
            adapter.bindViewHolder(holder, 1);
            // The wait ends once app 1's icon replaces the old one, while app 0's load is still
            // blocked.
            waitFor(() -> icon.getDrawable() != before);
            shown = icon.getDrawable();
        }
        // Leaving the block lets app 0's load finish; the wait and the idle let it, and anything
        // it posted, run.
        waitFor(() -> executor.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        // assertSame proves the late load neither replaced the drawable nor set a new one.
        assertSame(shown, icon.getDrawable());
    }

    @Test
    public void statusBarShowsTheClockAndTheBattery() throws Exception {
        Home home = startHome();
        // Fully qualified because android.app.Application is imported; the level is set before
        // updateBattery reads it.
        com.ralrefen.openlauncher.Application.getInstance().batteryLevel = 40;

        // Of the arguments, only the time and the alarm icon's visibility are checked afterwards.
        home.binding.statusBar.updateStatus("10:42", -1, "", 0, false, true);
        home.binding.statusBar.updateBattery();
        shadowOf(Looper.getMainLooper()).idle();

        // startsWith, since the time text may carry more after 10:42.
        assertTrue(((TextView) home.binding.statusBar.findViewById(R.id.status_bar_time)).getText().toString().startsWith("10:42"));
        assertEquals(View.VISIBLE, home.binding.statusBar.findViewById(R.id.status_bar_alarm).getVisibility());
        assertNotNull(((ImageView) home.binding.statusBar.findViewById(R.id.status_bar_battery)).getDrawable());
    }

    @Test
    public void headerShowsTheClock() throws Exception {
        Home home = startHome();
        // The header is built by hand with no attribute set and inflated explicitly, outside
        // Home's own layout.
        NHeader header = new NHeader(home, null);
        header.inflateViews();

        header.setHeaderText("10:42", "Tuesday, 15 December");

        assertEquals("10:42", ((TextView) header.findViewById(R.id.time)).getText().toString());
        assertEquals("Tuesday, 15 December", ((TextView) header.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void grantingPhoneStateOnHomeBringsTheSignalAndTheCallState() throws Exception {
        // Set up first, so service.controlCenter exists when the signal changes.
        OverlayService service = Robolectric.setupService(OverlayService.class);
        Home home = startHome();
        // The permission request Home made at start is answered by hand, the way the system dialog
        // would answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Granted before the result call, so any permission check made inside it already passes.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // A GSM signal of -93 dBm is level 3 (good).
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the GSM entry carries a value; every other cell type is left at its defaults.
        shadowOf(telephony).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(),
                new CellSignalStrengthGsm(-93, 0, CellInfo.UNAVAILABLE), new CellSignalStrengthWcdma(),
                new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr()));
        ImageView statusBarSignal = home.binding.statusBar.findViewById(R.id.status_bar_signal);
        ImageView controlCenterSignal = service.controlCenter.findViewById(R.id.sim1_row).findViewById(R.id.signal_icon);
        // The status bar and the control center must both show level-3 drawables, which are
        // identified through the resource id the shadow records for each drawable.
        waitFor(() -> statusBarSignal.getDrawable() != null
                && shadowOf(statusBarSignal.getDrawable()).getCreatedFromResId() == R.drawable.sb_signal_3_black
                && controlCenterSignal.getDrawable() != null
                && shadowOf(controlCenterSignal.getDrawable()).getCreatedFromResId() == R.drawable.hero_signal_level3_light);

        // A ringing call takes the lock screen away; the end of the call puts it back.
        service.addLockScreen();
        // A ringing call must remove the lock screen once the idle delivers the state change.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.lockScreen);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        // Back to idle, the lock screen is added again.
        assertNotNull(service.lockScreen);
    }
}
