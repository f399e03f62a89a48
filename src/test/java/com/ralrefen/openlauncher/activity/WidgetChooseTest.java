/*
 * Drives the widget chooser and the Home screen through Robolectric, with four widget providers
 * installed in the AppWidgetManager shadow. One provider belongs to this app's own battery widget,
 * and three belong to apps installed in the PackageManager shadow. openChooser builds the chooser,
 * runs one second of looper time so the entry slide ends, and waits until loading is gone. Later
 * tests use layOut to measure and lay out the results list, then tap rows by adapter position. The
 * confirm tests first start Home with binding allowed, and the delete test swaps AppWidgetHost's
 * static service through reflection and restores it afterwards.
 */
package com.ralrefen.openlauncher.activity;

import static com.ralrefen.openlauncher.activity.settings.AppLockSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.WidgetContainer;
import com.ralrefen.openlauncher.widgets.receiver.Battery21Provider;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notification.ui.WidgetPagerAdapter;
import launcher.popup.ItemPopup;
import launcher.popup.WallpaperModel;

/** The widget chooser: its list of widget groups, the search, a group's preview pager and adding to Home. */
@RunWith(RobolectricTestRunner.class)
public class WidgetChooseTest {
    /**
     * The shared application context; installed packages and widget providers are registered
     * against it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept because later tests compare its provider component with what was bound or shown.
     */
    private AppWidgetProviderInfo batteryWidget;

    @Before
    public void setUp() throws Exception {
        // Resets stored preferences so chooser and desktop state from earlier tests does not leak
        // in.
        FreshPrefs.reset();
        // A null app label leaves this provider on the app's own ApplicationInfo, so no extra
        // package is installed for it.
        batteryWidget = addProvider(context.getPackageName(), Battery21Provider.class.getName(), null, "Battery 4x2");
        addProvider("com.example.clock", "com.example.clock.ClockWidget", "Clock Widgets", "Big clock");
        addProvider("com.example.music", "com.example.music.PlayerWidget", "Music Player", "Player");
        addProvider("com.android.calendar", "com.android.calendar.widget.month.MonthWidgetProvider", "Calendar", "Month");
    }

    /** Installs the app (unless label is null) and its widget provider. */
    private AppWidgetProviderInfo addProvider(String pkg, String cls, String appLabel, String widgetLabel) {
        // The app's own ApplicationInfo is the default, and it is replaced only when an app label
        // is given.
        ApplicationInfo app = context.getApplicationInfo();
        if (appLabel != null) {
            app = new ApplicationInfo();
            app.packageName = pkg;
            app.nonLocalizedLabel = appLabel;
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = pkg;
            packageInfo.applicationInfo = app;
            // The package is installed so the chooser can look up the app's label for its row
            // title.
            shadowOf(context.getPackageManager()).installPackage(packageInfo);
        }
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, cls);
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = pkg;
        info.providerInfo.name = cls;
        info.providerInfo.applicationInfo = app;
        info.providerInfo.nonLocalizedLabel = widgetLabel;
        // Registers the provider so AppWidgetManager's installed-provider list includes it during
        // the chooser's scan.
        shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(info);
        return info;
    }

    /** Opens the chooser and waits until the entry slide has ended and the scan has filled the list. */
    private WidgetChoose openChooser() throws InterruptedException {
        WidgetChoose activity = Robolectric.buildActivity(WidgetChoose.class).setup().get();
        // One second of looper time plays out the entry slide animation before the test waits for
        // the scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // waitFor keeps idling the main looper, so the scan's posted result is applied and the
        // loading view hides.
        waitFor(() -> activity.binding.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    private static void layOut(RecyclerView list) {
        // A RecyclerView creates view holders only after measure and layout; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsBuiltInRowsThenOtherAppsWidgets() throws InterruptedException {
        WidgetChoose activity = openChooser();
        RecyclerView list = activity.binding.resultsList;
        layOut(list);

        // photo, clock, battery, weather, then one row per other app; the own battery provider and
        // the skipped calendar provider make no row of their own.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Photo", rowTitle(list, 0));
        assertEquals("Weather", rowTitle(list, 3));
        assertEquals("Clock Widgets", rowTitle(list, 4));
        assertEquals("Music Player", rowTitle(list, 5));
        // The app's own battery provider goes into the built-in battery row's list rather than
        // getting a row of its own.
        assertEquals(1, activity.batteryItem.getList().size());
    }

    @Test
    public void searchKeepsOnlyMatchingAppsAndNoBuiltInRows() throws InterruptedException {
        WidgetChoose activity = openChooser();
        // The query is upper case with an accented Ú, yet "Music Player" is expected to match.
        activity.binding.searchInput.setText("MÚSIC");
        waitFor(() -> activity.binding.resultsList.getAdapter().getItemCount() == 1);
        layOut(activity.binding.resultsList);

        assertEquals("Music Player", rowTitle(activity.binding.resultsList, 0));

        activity.binding.searchInput.setText("");
        // This is checked at once with no wait, so clearing the box must restore all six rows
        // right away.
        assertEquals(6, activity.binding.resultsList.getAdapter().getItemCount());
    }

    @Test
    public void batteryRowOpensThePreviewPagerOfItsWidgets() throws InterruptedException {
        WidgetChoose activity = openChooser();
        RecyclerView list = activity.binding.resultsList;
        layOut(list);

        // Position 2 is the built-in battery row, after photo and clock.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // One second of looper time lets the dim overlay and the panel slide-in animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, activity.binding.dimOverlay.getVisibility());
        // A translationY of 0 means the panel has slid fully into place.
        assertEquals(0f, activity.binding.widgetPanel.getTranslationY(), 0f);
        assertEquals("Battery", activity.binding.titleView.getText().toString());
        WidgetPagerAdapter pages = (WidgetPagerAdapter) activity.binding.widgetPager.getAdapter();
        assertEquals(1, pages.getCount());
        // The single page should preview the own battery provider from setUp.
        assertEquals(batteryWidget.provider, pages.getWidgetProviders().get(0).provider);
        TextView label = activity.binding.widgetPager.findViewById(R.id.label);
        assertEquals("Battery 4x2", label.getText().toString());
    }

    private Home startHome() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home builds asynchronously; ready is non-null once it is usable.
        waitFor(() -> home.ready != null);
        // Allowed binding lets the confirm path bind a widget id without a permission prompt in
        // the shadow.
        shadowOf(AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(true);
        return home;
    }

    /** Opens the chooser, picks the battery group and confirms its widget. */
    private void confirmBatteryWidget() throws InterruptedException {
        WidgetChoose activity = openChooser();
        RecyclerView list = activity.binding.resultsList;
        layOut(list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming is expected to finish the chooser, which hands the choice back to Home.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmPutsTheChosenWidgetOnHomesDesktop() throws InterruptedException {
        Home home = startHome();
        // A battery level of 42 is broadcast before the widget exists, so the provider's first
        // update can show a level that was already known.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        confirmBatteryWidget();

        WidgetContainer added = null;
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View cell : page.getAllCells()) {
                // Keeps the last widget found; a NullPointerException below means none was added.
                if (cell instanceof WidgetContainer) added = (WidgetContainer) cell;
            }
        }
        assertEquals(Item.Type.WIDGET, added.getItem().getType());
        // The item's intValue holds the bound app widget id.
        int id = added.getItem().intValue;
        assertEquals(batteryWidget.provider, AppWidgetManager.getInstance(home).getAppWidgetInfo(id).provider);

        // After a bind the system sends the provider its first update: the last level shows,
        // and the next battery broadcast changes it.
        new Battery21Provider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // The text comes from the RemoteViews last applied for this id, so the wait covers the
        // provider's asynchronous update.
        waitFor(() -> "42%".equals(batteryText(home, id)));
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 17));
        waitFor(() -> "17%".equals(batteryText(home, id)));
    }

    @Test
    public void theSlideMenusAddWidgetEntryPutsTheWidgetIntoIt() throws InterruptedException {
        Home home = startHome();
        // One second of looper time lets the slide menu's opening animation finish before its
        // children are read.
        home.showSlideMenu(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Child 1 of the slide menu is expected to be the add-widget entry, and the label check
        // confirms this.
        TextView entry = (TextView) home.binding.slideMenu.getChildAt(1);
        assertEquals(context.getString(R.string.add_widget), entry.getText().toString());
        entry.performClick();
        // Confirms the entry launched the chooser before the chooser is driven on its own.
        assertEquals(WidgetChoose.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        confirmBatteryWidget();

        // A widget confirmed from the slide menu lands in the menu's own child container, not on
        // the desktop.
        WidgetContainer added = (WidgetContainer) home.binding.slideMenu.getSmChild().getChildAt(0);
        assertEquals(batteryWidget.provider, AppWidgetManager.getInstance(home).getAppWidgetInfo(added.getItem().intValue).provider);
    }

    @Test
    public void aQuickTapOnAClockWidgetOpensNoMenu() throws InterruptedException {
        Home home = startHome();
        home.addClockWidget(WallpaperModel.WidgetItem.ClockCurrent);
        // Clears any popup left by adding the widget, so the null check below reflects only the
        // tap.
        ItemPopup.dismissPopup();

        // The down and up events are 80 ms apart, far shorter than the long-press timeout, so the
        // gesture counts as a tap.
        widgetOnDesktop(home).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        widgetOnDesktop(home).dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 5, 5, 0));
        // One second of further looper time would let any delayed long-press callback run; the
        // popup must still be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(ItemPopup.popup);
    }

    @Test
    public void deleteInTheWidgetsMenuRemovesItAndDeletesItsId() throws Exception {
        Home home = startHome();
        home.addWidget(batteryWidget, false);
        WidgetContainer widget = widgetOnDesktop(home);
        int id = widget.getItem().intValue;
        // The host hands the deletion to the system's widget service; record what it is told.
        List<Integer> deleted = new ArrayList<>();
        // The system widget service interface is internal, so it is loaded by name for the proxy.
        Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
        // The proxy records only deleteAppWidgetId, taking its second argument as the id.
        Object recorder = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getName().equals("deleteAppWidgetId")) deleted.add((Integer) args[1]);
            // Other calls return false, 0 or null, which avoids unboxing a null for primitive
            // return types.
            return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
        });
        Field sService = AppWidgetHost.class.getDeclaredField("sService");
        sService.setAccessible(true);
        // The original service is kept so it can be put back after the delete.
        Object system = sService.get(null);
        // The service is static, so the swap affects every AppWidgetHost until it is restored
        // below.
        sService.set(null, recorder);

        widget.performLongClick();
        View content = ItemPopup.popup.getContentView();
        // The popup's content is never attached to a window here, so measuring and laying it out
        // by hand is what gives its menu RecyclerView children to read.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        RecyclerView rows = content.findViewById(R.id.popup_item_menu_rv_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            // Rows are matched by their label text, so their order in the menu does not matter.
            if (row.getText().toString().equals(context.getString(R.string.delete))) row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The service is restored before the assertions; the list of deleted ids is already filled
        // at this point.
        sService.set(null, system);

        // Exactly one delete, for this widget's id, is expected.
        assertEquals(Arrays.asList(id), deleted);
        assertNull(widgetOnDesktop(home));
    }

    /**
     * Returns the first widget container on any desktop page, or null when there is none.
     */
    private static WidgetContainer widgetOnDesktop(Home home) {
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View cell : page.getAllCells()) {
                if (cell instanceof WidgetContainer) return (WidgetContainer) cell;
            }
        }
        return null;
    }

    /** The percent text of the widget's last RemoteViews, or null before the first update. */
    private static String batteryText(Home home, int widgetId) {
        // getViewFor returns the shadow's view for the last RemoteViews applied to this id.
        View view = shadowOf(AppWidgetManager.getInstance(home)).getViewFor(widgetId);
        TextView percent = view == null ? null : view.findViewById(R.id.txt_percent);
        return percent == null ? null : percent.getText().toString();
    }

    private static String rowTitle(RecyclerView list, int position) {
        // Needs the list laid out first; before that the holder is null and this throws.
        TextView title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.widget_row_title);
        return title.getText().toString();
    }
}
