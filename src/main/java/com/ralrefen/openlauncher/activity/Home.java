/*
 * Runs the home screen. onCreate inflates the binding, creates the widget host, parks the slide
 * menu and app library off-screen and starts an asynchronous app load; its callback, buildHome,
 * fills the dock, desktop pages and slide menu from stored items and adds every app not yet
 * stored. The static instance lets other components reach the live activity, and the public
 * members are what item menus, panels and the widget chooser call. The state field, kept by
 * updateState and the slide animations, decides whether the desktop may swipe and whether
 * dispatchTouchEvent takes over drags. Adding a widget is a chain of allocate, bind, configure and
 * place steps that carries the pending fields across activity results.
 */
package com.ralrefen.openlauncher.activity;

import android.Manifest;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huyanh.base.BaseAdsActivity;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.view.DockNew;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.Desktop;
import com.ralrefen.openlauncher.widget.WidgetContainer;

import java.util.ArrayList;
import java.util.List;

import anim.GestureHelper;
import app.launcher.view.AppIconView;
import app.ui.binding.HomeBinding;
import common.Logger;
import dialog.GroupDialog;
import launcher.popup.AppLockManager;
import launcher.popup.AppManager;
import launcher.popup.AppPackageList;
import launcher.popup.AppSettings;
import launcher.popup.ItemPopup;
import launcher.popup.WallpaperModel;

/**
 * The launcher's home screen (HOME activity). It builds the desktop pages, the dock and the slide
 * menu from the item store, shows the app library right of the last page, hosts the app widgets
 * and starts the overlay service. Every app that has no stored item yet goes onto the desktop.
 */
public class Home extends BaseAdsActivity {
    /**
     * Identifies this activity's AppWidgetHost; widget ids allocated below belong to this host.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Request codes for the system bind screen and the widget's configure screen; onActivityResult
     * acts on these two only.
     */
    private static final int REQUEST_BIND_WIDGET = 1256;
    private static final int REQUEST_CONFIGURE_WIDGET = 1257;
    /**
     * The first-start dock seeding fills at most one app per dock column.
     */
    private static final int DOCK_SEED_COUNT = DockNew.COLUMNS;

    /**
     * The live Home for callers outside the activity; null before onCreate and after this
     * activity's onDestroy.
     */
    public static Home instance;

    public HomeBinding binding;
    /** 0 desktop, 1 slide menu open, 2 app library open, -1 while a page is dragged. */
    public int state;
    /**
     * Taken from the resources in onCreate and kept current by onConfigurationChanged.
     */
    public int orientation;
    /** Set once the desktop has been built. */
    public Object ready;
    /**
     * True between onPause and onResume.
     */
    public boolean isPaused;

    private AppWidgetHost appWidgetHost;
    private AppWidgetManager appWidgetManager;
    // The widget waiting for the bind permission or its configure screen.
    private int pendingWidgetId = -1;
    private AppWidgetProviderInfo pendingWidgetInfo;
    /**
     * Where placeWidget puts the pending widget: the slide menu when true, the desktop otherwise.
     */
    private boolean pendingToSlideMenu;
    /**
     * True while icons wiggle; exitEditMode returns at once when it is false, so onNewIntent can
     * call it in any state.
     */
    private boolean editMode;
    /**
     * Where the current touch went down and whether it became a panel drag; read only while the
     * slide menu or library is open.
     */
    private float dragStartX, dragStartY;
    private boolean dragging;

    /** Hides the status and navigation bars of the view's window (immersive). */
    public static void fullScreen(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so anything reached from the rest of onCreate can already use the static
        // instance.
        instance = this;
        orientation = getResources().getConfiguration().orientation;
        binding = HomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        appWidgetManager = AppWidgetManager.getInstance(this);
        // The host is created here, but it only receives widget updates between onStart and
        // onStop.
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);

        // The slide menu rests left of the screen and the app library right of it (the screen
        // width until the first layout gives their own widths).
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        binding.slideMenu.setTranslationX(-screenWidth);
        binding.appLibrary.setTranslationX(screenWidth);
        // The posted action runs after the first layout pass, when getWidth returns the real panel
        // widths; a zero width keeps the screen-width fallback set above.
        binding.getRoot().post(() -> {
            if (binding.slideMenu.getWidth() > 0) binding.slideMenu.setTranslationX(-binding.slideMenu.getWidth());
            if (binding.appLibrary.getWidth() > 0) binding.appLibrary.setTranslationX(binding.appLibrary.getWidth());
        });
        // Edit-mode controls: Done in the left layout, the add-widget button in the right; both
        // stay hidden until enterEditMode.
        binding.leftLayout.addView(editButton(R.string.edit_done, v -> exitEditMode()));
        View.OnClickListener openWidgetChoose = v -> startActivity(new Intent(this, WidgetChoose.class));
        binding.rightLayout.addView(editButton(R.string.add_widget, openWidgetChoose));
        // The slide menu's own entry: the chooser's Confirm adds to the slide menu while it is open.
        binding.slideMenu.addView(editButton(R.string.add_widget, openWidgetChoose), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        binding.leftLayout.setVisibility(View.GONE);
        binding.rightLayout.setVisibility(View.GONE);

        // May do nothing when the overlay permission is missing; onResume tries again.
        startOverlayService();
        // The desktop is built asynchronously, so ready stays unset until buildHome has run.
        reloadApps();
        // Signal and call state come through a listener that needs READ_PHONE_STATE from Android 12.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // The same code, 1256, is matched in onRequestPermissionsResult; below Android 12, or
            // when already granted, no request is made.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1256);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the requested permission registers the phone state listener; a denial or
        // an empty result (cancelled dialog) leaves it unregistered until a later onCreate asks
        // again.
        if (requestCode == 1256 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getInstance().registerPhoneStateListener();
        }
    }

    /**
     * The overlay service draws its panels over other apps, so it starts only with that
     * permission; onResume tries again after the user granted it (a running service ignores it).
     */
    private void startOverlayService() {
        // Below Android 6.0 there is no runtime overlay permission to check, so the service is
        // started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) return;
        try {
            // Failures from startService are logged rather than thrown, so a service that cannot
            // start does not take the home screen down with it.
            startService(new Intent(this, OverlayService.class));
        } catch (Exception e) {
            Logger.error("start OverlayService", e);
        }
    }

    private TextView editButton(int text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.home_dock_background);
        // Vertical padding is twice the _5sdp dimension and horizontal padding twice that again;
        // with _5sdp at 5px the button gets 10px top and bottom and 20px left and right.
        int padding = getResources().getDimensionPixelSize(R.dimen._5sdp) * 2;
        button.setPadding(padding * 2, padding, padding * 2, padding);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Listening follows the visible lifetime (onStart to onStop); errors from the host are
            // logged and ignored.
            appWidgetHost.startListening();
        } catch (Exception e) {
            Logger.error("startListening", e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            appWidgetHost.stopListening();
        } catch (Exception e) {
            Logger.error("stopListening", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        startOverlayService();
        // Reapplied on every resume so a transition chosen in settings takes effect; the stored
        // index selects an entry of AppPackageList.items.
        binding.desktop.setPageTransformer(true, AppPackageList.items[AppSettings.getInstance().getTransformerIndex()].getTransformer());
        // A new icon pack was applied: the apps are loaded again, so every icon is drawn anew.
        if (AppSettings.getInstance().isIconPackChanged()) {
            // The flag is cleared before the reload, so one icon pack change triggers exactly one
            // rebuild.
            AppSettings.getInstance().setIconPackChanged(false);
            reloadApps();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        // An open item menu is closed whenever Home leaves the foreground.
        ItemPopup.dismissPopup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this activity, so an older Home being destroyed does
        // not wipe out a newer one.
        if (instance == this) instance = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
    }

    /** HOME pressed while Home shows: back to the first desktop page. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Search, edit mode and the page position are reset in turn so a HOME press always ends on
        // the first desktop page with nothing on top.
        closeOverlays();
        exitEditMode();
        binding.desktop.goToDesktop();
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time, in this priority: edit mode, search page, slide menu,
        // app library; with none open it does nothing.
        if (editMode) {
            exitEditMode();
        } else if (binding.searchPage.getVisibility() == View.VISIBLE) {
            binding.searchPage.close();
        } else if (state == 1) {
            showSlideMenu(false);
        } else if (state == 2) {
            showAppLibrary(false);
        }
        // As a launcher, Home itself is never left by back.
    }

    // ---- Building the desktop ----

    /** Loads the apps again and then rebuilds the desktop, the dock, the slide menu and the library. */
    public void reloadApps() {
        // The callback is moved to the UI thread because buildHome touches views, and it is
        // skipped if the activity was destroyed while the apps loaded.
        AppManager.getInstance(this).loadApps(apps -> runOnUiThread(() -> {
            if (!isDestroyed()) buildHome(apps);
        }));
    }

    private void buildHome(List<App> apps) {
        // Desktop, dock and slide menu are emptied first so a rebuild, such as after an icon pack
        // change, does not add every view twice.
        binding.desktop.clear();
        binding.dock.getCurrentPage().removeAllViews();
        binding.slideMenu.getSmChild().removeAllViews();

        // Stored dock items whose app is gone get a null view and are left out.
        for (Item item : AppLockManager.getInstance().getItems(AppPackageList.ItemPosition.Dock)) {
            View view = createItemView(item);
            if (view != null) binding.dock.addItemView(view, item);
        }
        // Seeding runs after the stored dock items and before the new-apps loop; seeded apps are
        // stored by then, so that loop does not also put them on the desktop.
        seedDock(apps);
        for (Item item : AppLockManager.getInstance().getItems(AppPackageList.ItemPosition.Desktop)) {
            // A stored app item whose app is no longer in the loaded list is skipped; widgets and
            // other item types are always added.
            if (item.getType() == Item.Type.APP && findApp(item) == null) continue;
            binding.desktop.addItemToPage(item, item.getPage());
        }
        // Apps never stored before (new installs) go onto the desktop and are stored there.
        for (App app : apps) {
            // The lookup uses the intent built from the app, so an app findItem already knows is
            // not added a second time.
            if (AppLockManager.getInstance().findItem(Item.toIntent(app)) == null) {
                binding.desktop.addItem(Item.newAppItem(app));
            }
        }
        for (Item item : AppLockManager.getInstance().getItems(AppPackageList.ItemPosition.SlideMenu)) {
            // Each slide menu item is appended after those already added, since the index is the
            // current child count.
            binding.slideMenu.getSmChild().addItem(item, binding.slideMenu.getSmChild().getChildCount());
        }
        // Layout runs once, after all pages are filled, rather than after each item.
        binding.desktop.updateLayout();
        binding.appLibrary.reload(false);
        ready = Boolean.TRUE;
    }

    /** On the first start the dock gets the first apps of the list, stored in the dock. */
    private void seedDock(List<App> apps) {
        SharedPreferences prefs = getSharedPreferences("home", MODE_PRIVATE);
        // The flag is written after the loop even if fewer apps fit; an empty app list returns
        // without writing it, so seeding is tried again on the next build.
        if (prefs.getBoolean("dock_seeded", false) || apps.isEmpty()) return;
        int count = 0;
        for (App app : apps) {
            // count rises only for apps actually placed, so skipped apps do not use up dock slots.
            if (count == DOCK_SEED_COUNT) break;
            // Apps already stored somewhere keep their place and are not seeded into the dock.
            if (AppLockManager.getInstance().findItem(Item.toIntent(app)) != null) continue;
            Item item = Item.newAppItem(app);
            item.setItemPosition(AppPackageList.ItemPosition.Dock);
            View view = createItemView(item);
            // An item the dock refuses (addItemView returns false) is never stored, so no stored
            // dock item exists without a view.
            if (view == null || !binding.dock.addItemView(view, item)) continue;
            AppLockManager.getInstance().updateItem(item, AppPackageList.ItemStatus.Visible.ordinal());
            count++;
        }
        prefs.edit().putBoolean("dock_seeded", true).apply();
    }

    private App findApp(Item item) {
        // The search runs over a copy of the app list, so changes to the list during the loop do
        // not disturb it; a match needs both package and class name.
        for (App app : new ArrayList<>(AppManager.getInstance(this).getApps())) {
            if (app.getPackageName().equals(item.getPackageName()) && app.getClassName().equals(item.getClassName())) return app;
        }
        return null;
    }

    /**
     * The view of a stored item: an AppIconView for an app (null when the app is not installed),
     * a WidgetContainer for a widget.
     */
    public View createItemView(Item item) {
        // Both hosted widgets and built-in clocks (WGC) are wrapped in a WidgetContainer; only app
        // items need an installed app.
        if (item.getType() == Item.Type.WIDGET || item.getType() == Item.Type.WGC) {
            return createWidgetContainer(item);
        }
        App app = findApp(item);
        if (app == null) return null;
        AppIconView view = new AppIconView(this);
        view.setApp(app);
        view.setItem(item);
        // A null or empty stored label leaves the view as setApp left it.
        if (item.getLabel() != null && !item.getLabel().isEmpty()) view.setLabel(item.getLabel());
        // On Home the icon's menu is the home one: touch preview, edit home, the delete dialog.
        view.setOnLongClickListener(v -> {
            ItemPopup.show(this, view, item, null, true, true);
            return true;
        });
        return view;
    }

    /** A WidgetContainer around the hosted widget (or the clock of a WGC item); null when gone. */
    public WidgetContainer createWidgetContainer(Item item) {
        View content;
        if (item.getType() == Item.Type.WGC) {
            // A WGC item shows a white TextClock instead of a hosted widget; its intValue is not
            // read here.
            TextClock clock = new TextClock(this);
            clock.setTextColor(Color.WHITE);
            clock.setTextSize(56);
            clock.setGravity(Gravity.CENTER);
            content = clock;
        } else {
            // For a hosted widget intValue is the appWidgetId; when the manager has no info for
            // it, null is returned and callers leave the item out.
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(item.intValue);
            if (info == null) return null;
            content = appWidgetHost.createView(this, item.intValue, info);
        }
        WidgetContainer container = new WidgetContainer(this, item, content);
        container.setOnLongClickListener(v -> {
            ItemPopup.show(this, container, item, null, true, true);
            return true;
        });
        return container;
    }

    // ---- Members the item menu, the panels and the widget chooser call ----

    /** Dims the desktop and dock behind the item menu (the given view, if any, stays bright). */
    public void showPopupOverlay(View keep, Runnable onShown, boolean animate) {
        // 0.35 alpha dims the desktop and dock to about a third of full brightness.
        dim(0.35f, keep, animate, onShown);
    }

    public void hidePopupOverlay(View keep, Runnable onHidden) {
        dim(1f, keep, true, onHidden);
    }

    private void dim(float alpha, View keep, boolean animate, Runnable end) {
        for (View v : new View[]{binding.desktop, binding.dock}) {
            // The kept view, such as the icon the menu belongs to, keeps its alpha.
            if (v == keep) continue;
            v.animate().alpha(alpha).setDuration(animate ? GestureHelper.animDuration : 0).start();
        }
        // The callback is posted after the same duration as the fade, so it runs once the fade has
        // finished (at once when not animated).
        if (end != null) binding.desktop.postDelayed(end, animate ? GestureHelper.animDuration : 0);
    }

    /** Closes the search page (the item menu closes itself). */
    public void closeOverlays() {
        if (binding.searchPage.getVisibility() == View.VISIBLE) binding.searchPage.close();
    }

    /** Asks for a new label for an app or shortcut, then stores and shows it. */
    public void editItem(Item item) {
        GroupDialog.showRename(item, this, name -> {
            item.setLabel(name);
            // The new label is stored before the views are updated, so a later rebuild shows it as
            // well.
            AppLockManager.getInstance().updateItem(item, AppPackageList.ItemStatus.Visible.ordinal());
            refreshItem(item);
        });
    }

    /** Shows the item's label again on every desktop and dock view of it, and in the library. */
    public void refreshItem(Item item) {
        // All desktop pages plus the dock page are searched; views are matched by item id, so
        // every copy of the item is relabelled.
        ArrayList<CellContainer> pages = new ArrayList<>(binding.desktop.getPages());
        pages.add(binding.dock.getCurrentPage());
        for (CellContainer page : pages) {
            for (View v : page.getAllCells()) {
                if (v instanceof AppIconView && ((AppIconView) v).getItem() != null && item.getId().equals(((AppIconView) v).getItem().getId())) {
                    ((AppIconView) v).setLabel(item.getLabel());
                    v.invalidate();
                }
            }
        }
        // Only app items reach the library, through the matching app's resetEdit.
        if (item.getType() == Item.Type.APP) {
            App app = findApp(item);
            if (app != null) app.resetEdit(item.getLabel());
        }
    }

    /** Icons wiggle; Done (left) ends it and the + button (right) opens the widget chooser. */
    public void enterEditMode() {
        editMode = true;
        binding.leftLayout.setVisibility(View.VISIBLE);
        binding.rightLayout.setVisibility(View.VISIBLE);
        for (View v : allCells()) {
            // Each cell rocks between -2 and 2 degrees around its centre, 120 ms each way,
            // repeating until exitEditMode clears the animation.
            RotateAnimation wiggle = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            wiggle.setDuration(120);
            wiggle.setRepeatMode(Animation.REVERSE);
            wiggle.setRepeatCount(Animation.INFINITE);
            v.startAnimation(wiggle);
        }
        Toast.makeText(this, R.string.edit_mode_hint, Toast.LENGTH_SHORT).show();
    }

    private void exitEditMode() {
        if (!editMode) return;
        editMode = false;
        binding.leftLayout.setVisibility(View.GONE);
        binding.rightLayout.setVisibility(View.GONE);
        for (View v : allCells()) v.clearAnimation();
    }

    private List<View> allCells() {
        ArrayList<View> cells = new ArrayList<>();
        for (CellContainer page : binding.desktop.getPages()) cells.addAll(page.getAllCells());
        cells.addAll(binding.dock.getCurrentPage().getAllCells());
        return cells;
    }

    /** Opens the widget's own settings screen, when it has one. */
    public void editWidget(int appWidgetId) {
        AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
        // Nothing happens when the widget is gone or has no configure screen.
        if (info == null || info.configure == null) return;
        try {
            // Request code 1357 (REQUEST_CONFIGURE_WIDGET + 100) is not one onActivityResult acts
            // on, so returning from this screen leaves any pending widget untouched.
            appWidgetHost.startAppWidgetConfigureActivityForResult(this, appWidgetId, 0, REQUEST_CONFIGURE_WIDGET + 100, null);
        } catch (Exception e) {
            Logger.error("editWidget", e);
        }
    }

    public void deleteWidget(int appWidgetId) {
        appWidgetHost.deleteAppWidgetId(appWidgetId);
    }

    /**
     * Gets an id for the provider's widget, asks for the bind permission when needed, runs the
     * widget's configure screen, then places it in the slide menu or on the desktop.
     */
    public void addWidget(AppWidgetProviderInfo info, boolean toSlideMenu) {
        // The id and provider are kept in fields because the flow may continue later, in
        // onActivityResult.
        pendingWidgetId = appWidgetHost.allocateAppWidgetId();
        pendingWidgetInfo = info;
        pendingToSlideMenu = toSlideMenu;
        // When binding is already allowed the flow goes straight on; otherwise the system bind
        // screen asks the user and the answer comes back as REQUEST_BIND_WIDGET.
        if (appWidgetManager.bindAppWidgetIdIfAllowed(pendingWidgetId, info.provider)) {
            configureOrPlace();
        } else {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider);
            startActivityForResult(intent, REQUEST_BIND_WIDGET);
        }
    }

    private void configureOrPlace() {
        // Widgets with a configure screen are placed only after it returns RESULT_OK.
        if (pendingWidgetInfo.configure != null) {
            try {
                appWidgetHost.startAppWidgetConfigureActivityForResult(this, pendingWidgetId, 0, REQUEST_CONFIGURE_WIDGET, null);
                return;
            } catch (Exception e) {
                // If the configure screen cannot be started, the widget is placed anyway without
                // configuration.
                Logger.error("configure widget", e);
            }
        }
        placeWidget();
    }

    private void placeWidget() {
        Item item = new Item(Item.Type.WIDGET);
        item.intValue = pendingWidgetId;
        // The span is the number of cells the provider's minimum size needs.
        item.spanX = Math.max(1, Math.min(Desktop.getColumns(), (int) Math.ceil(pendingWidgetInfo.minWidth / (float) AppSettings.getInstance().getCellWidth())));
        // For example a minHeight of 110 with a cell height of 100 gives ceil(1.1) = 2 rows; a
        // zero minimum still gives 1, and a tall widget is capped at Desktop.getRows().
        item.spanY = Math.max(1, Math.min(Desktop.getRows(), (int) Math.ceil(pendingWidgetInfo.minHeight / (float) AppSettings.getInstance().getCellHeight())));
        // In the slide menu the item is stored here and inserted at the top (index 0); on the
        // desktop it goes through addItem like a new app.
        if (pendingToSlideMenu) {
            item.setItemPosition(AppPackageList.ItemPosition.SlideMenu);
            AppLockManager.getInstance().updateItem(item, AppPackageList.ItemStatus.Visible.ordinal());
            binding.slideMenu.getSmChild().addItem(item, 0);
        } else {
            binding.desktop.addItem(item);
            binding.desktop.updateLayout();
        }
        // Clearing the pending fields makes later results for this flow get ignored.
        pendingWidgetId = -1;
        pendingWidgetInfo = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every other request code, including the widget edit one, is ignored here.
        if (requestCode != REQUEST_BIND_WIDGET && requestCode != REQUEST_CONFIGURE_WIDGET) return;
        // With no pending widget, a stray or repeated result changes nothing.
        if (pendingWidgetId == -1) return;
        if (resultCode != RESULT_OK) {
            // A cancelled bind or configure frees the allocated id, so no unused widget id stays
            // with the host.
            appWidgetHost.deleteAppWidgetId(pendingWidgetId);
            pendingWidgetId = -1;
            pendingWidgetInfo = null;
        } else if (requestCode == REQUEST_BIND_WIDGET) {
            configureOrPlace();
        } else {
            placeWidget();
        }
    }

    /** Places a built-in clock widget on the desktop. */
    public void addClockWidget(WallpaperModel.WidgetItem widgetItem) {
        Item item = new Item(Item.Type.WGC);
        // intValue stores which built-in clock it is, as the WidgetItem ordinal; the span is 4 by
        // 2, narrowed on desktops with fewer than 4 columns.
        item.intValue = widgetItem.ordinal();
        item.spanX = Math.min(4, Desktop.getColumns());
        item.spanY = 2;
        binding.desktop.addItem(item);
        binding.desktop.updateLayout();
    }

    public void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Works out the state from where the pages rest (unless a drag set -1) and lets the desktop
     * swipe only while nothing covers it.
     */
    public void updateState() {
        // -1 is kept while a drag runs; otherwise a panel resting exactly at 0 is open, and the
        // slide menu wins if both are.
        if (state != -1) {
            if (binding.slideMenu.getTranslationX() == 0) state = 1;
            else if (binding.appLibrary.getTranslationX() == 0) state = 2;
            else state = 0;
        }
        // The desktop swipes only when nothing covers it, so a page drag or an open panel blocks
        // it.
        binding.desktop.setSwipeEnable(state == 0);
    }

    /** Slides the slide menu in or out; the desktop fades the other way. */
    public void showSlideMenu(boolean open) {
        // Closing moves the menu left by its own width, back to where onCreate parked it.
        slide(binding.slideMenu, open ? 0 : -binding.slideMenu.getWidth(), open);
    }

    /** Slides the app library in or out; the desktop fades the other way. */
    public void showAppLibrary(boolean open) {
        // The library reloads before it slides in, so it shows current contents.
        if (open) binding.appLibrary.reload(true);
        slide(binding.appLibrary, open ? 0 : binding.appLibrary.getWidth(), open);
    }

    private void slide(View page, float translationX, boolean open) {
        // The background is made visible before its fade-in and hidden only after a closing slide
        // ends.
        binding.overlayBackground.setVisibility(View.VISIBLE);
        binding.overlayBackground.animate().alpha(open ? 1f : 0f).setDuration(GestureHelper.animDuration).start();
        binding.homeContent.animate().alpha(open ? 0f : 1f).setDuration(GestureHelper.animDuration).start();
        page.animate().translationX(translationX).setDuration(GestureHelper.animDuration).withEndAction(() -> {
            if (!open) binding.overlayBackground.setVisibility(View.GONE);
            // Resetting to 0 first clears a -1 left by a drag, so updateState works the state out
            // again from the panel positions.
            state = 0;
            updateState();
        }).start();
    }

    /**
     * While the slide menu or the app library is open, a sideways drag moves it back (through
     * GestureHelper) and a release past a third of its width closes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches pass straight through unless the slide menu or library is open.
        if (state != 1 && state != 2) return super.dispatchTouchEvent(ev);
        // delta is worked out before the switch; on ACTION_DOWN it uses the old start and is not
        // used.
        float delta = ev.getX() - dragStartX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartX = ev.getX();
                dragStartY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only past the touch slop, when it is more sideways than vertical,
                // and in the closing direction: left for the slide menu, right for the library.
                if (!dragging && Math.abs(delta) > ViewConfiguration.get(this).getScaledTouchSlop()
                        && Math.abs(delta) > Math.abs(ev.getY() - dragStartY)
                        && ((state == 1 && delta < 0) || (state == 2 && delta > 0))) {
                    dragging = true;
                    // The children get a cancel so a button under the finger does not click once
                    // the panel drag takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Clamping keeps the panel from moving past its open position: a rightward
                    // delta on the slide menu becomes 0.
                    if (state == 1) GestureHelper.moveSlideMenu(Math.min(0, delta));
                    else GestureHelper.moveAppLibrary(binding.appLibrary, Math.max(0, delta));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a 1080px root, a release past 360px closes the panel; a 300px drag
                    // slides it back open.
                    boolean close = Math.abs(delta) > binding.getRoot().getWidth() / 3f;
                    if (state == 1) showSlideMenu(!close);
                    else showAppLibrary(!close);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
