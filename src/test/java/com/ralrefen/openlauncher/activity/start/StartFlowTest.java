/*
 * Walks the first-run chain one screen at a time. Each test uses FreshPrefs to mark the earlier
 * steps done, builds a screen with Robolectric, works its views, and drains the main looper where
 * work is posted. It then checks the saved progress in AppPrefs and the intent the screen started
 * next. The chain runs splash, then language, onboarding, wallpaper, permissions, and finally Home
 * or the settings hub. The default locale is saved before each test and restored after it, since
 * the language step changes it.
 */
package com.ralrefen.openlauncher.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.model.WallpaperNewItem;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import common.AppPrefs;
import core.SupportedLocales;
import launcher.popup.AppSettings;
import locale.LanguageHelper;

/** The first-run chain, each screen started as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Restored in tearDown so a locale chosen here doesn't reach other tests.
     */
    private Locale initialLocale;

    @Before
    public void setUp() throws Exception {
        initialLocale = Locale.getDefault();
        FreshPrefs.reset();
    }

    @After
    public void tearDown() {
        Locale.setDefault(initialLocale);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes the next started intent off the activity's queue, so a second call returns
     * the next one, or null if none is left.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Fails with a message naming the expected screen, rather than a NullPointerException,
        // when nothing was started.
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Home comes through AppLauncher.launchHome: the Home activity or the HOME intent. */
    private static boolean isHome(Intent intent) {
        return intent != null && (intent.hasCategory(Intent.CATEGORY_HOME) || (intent.getComponent() != null
                && intent.getComponent().getClassName().equals("com.ralrefen.openlauncher.activity.Home")));
    }

    @Test
    public void splashShowsTheTitleAndOpensTheFirstPendingStep() {
        // Marks only the language step done, so onboarding is the first pending step the splash
        // must open.
        FreshPrefs.doneUpTo(OnboardingActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("Open Launcher OS", ((TextView) splash.findViewById(R.id.splash_title_text)).getText().toString());
        assertOpens(OnboardingActivity.class, nextStarted(splash));
        // The splash finishes itself after handing over.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensTheSettingsHubOnceSetupIsDone() {
        // A null step marks every first-run step done.
        FreshPrefs.doneUpTo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextStarted(splash);
        assertOpens(SettingsActivity.class, next);
        assertTrue(next.getBooleanExtra("fromSplash", false));
    }

    @Test
    public void premiumCheckActionIsSavedAndShown() {
        // Starting the splash with this action shows a toast and stores pre_version in the
        // LanguageHelper preferences file.
        Robolectric.buildActivity(SplashActivity.class, new Intent("com.os.premium.CHECK")).setup();

        assertEquals("Premium version activated", ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(LanguageHelper.PREFS, 0)
                .getBoolean("pre_version", false));
    }

    @Test
    public void languageTapSavesTheLocaleAndNextMovesOn() {
        StartLanguage screen = Robolectric.buildActivity(StartLanguage.class).setup().get();
        // The language list is filled through posted work, so it is drained before the views are
        // used.
        idle();
        RecyclerView list = screen.findViewById(R.id.language_list);
        View next = screen.findViewById(R.id.language_next_button);
        // Next stays hidden until a language is tapped.
        assertEquals(View.INVISIBLE, next.getVisibility());

        // Finds French's position in the supported list, then scrolls there so a view holder
        // exists for it before it is clicked.
        int french = SupportedLocales.getAll().indexOf(new Locale("fr"));
        list.scrollToPosition(french);
        idle();
        list.findViewHolderForAdapterPosition(french).itemView.performClick();

        // The tap alone saves the language code and reveals Next; only Next marks the step done
        // and moves on.
        assertEquals("fr", AppPrefs.getInstance().getLanguageCode());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertFalse(AppPrefs.getInstance().needsLanguageSelection());
        assertOpens(OnboardingActivity.class, nextStarted(screen));
    }

    @Test
    public void onboardingNextPagesThroughAndTheLastPageMovesOn() {
        FreshPrefs.doneUpTo(OnboardingActivity.class);
        OnboardingActivity screen = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
        ViewPager pager = screen.findViewById(R.id.view_pager);

        // Five pages. On each, the pager must be on that page and onboarding still pending; the
        // Next tap on page 4 ends onboarding.
        for (int page = 0; page < 5; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertTrue(AppPrefs.getInstance().needsOnboarding());
            pageView(screen, page).findViewById(R.id.onboarding_next_button).performClick();
            idle();
        }
        assertFalse(AppPrefs.getInstance().needsOnboarding());
        assertOpens(StartWallpaper.class, nextStarted(screen));
    }

    /**
     * Each page is a fragment with a "position" argument. A page whose fragment is not attached
     * yet fails with an AssertionError.
     */
    private static View pageView(OnboardingActivity screen, int page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == page) return f.getView();
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void wallpaperApplySavesTheFilesAndTheActiveRow() throws Exception {
        FreshPrefs.doneUpTo(StartWallpaper.class);
        StartWallpaper screen = Robolectric.buildActivity(StartWallpaper.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.wallpaper_list);
        // Picks row 2 of the bundled wallpapers.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        screen.findViewById(R.id.wallpaper_apply_button).performClick();
        // The loading view shows while the apply runs.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wallpaper_loading_view).getVisibility());
        // Back while the apply runs starts no second one.
        screen.onBackPressed();
        Intent next = null;
        // Polls up to 100 times at 100 ms, so for up to 10 seconds. It drains the looper each time
        // so the apply's main-thread completion can start the next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            idle();
            next = nextStarted(screen);
        }

        assertOpens(PermissionActivity.class, next);
        // A second wait shows that the Back press during the apply started no second
        // PermissionActivity.
        Thread.sleep(1000);
        idle();
        assertNull(nextStarted(screen));
        assertEquals(1, Application.getInstance().getDatabase().getWallpaperNewItems().size());
        long id = AppSettings.getInstance().getCurrentWallpaperId();
        // The applied set got a real database id and is the only stored set.
        assertTrue("row id " + id, id > 0);
        boolean stored = false;
        for (WallpaperNewItem item : Application.getInstance().getDatabase().getWallpaperNewItems()) {
            stored |= item.getId() == id;
        }
        assertTrue("row " + id + " in the database", stored);
        // The files go both under the set's own folder and to wallpaper/ls.jpg, and the bitmap is
        // on the lock screen.
        assertTrue(new File(screen.getFilesDir(), "wallpaperNew/" + id + "/ls.jpg").exists());
        assertTrue(new File(screen.getFilesDir(), "wallpaper/ls.jpg").exists());
        assertNotNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_LOCK));
        assertFalse(AppPrefs.getInstance().needsWallpaperSetup());
    }

    @Test
    public void permissionShowsOverlayThenNotificationAccessThenGoesHome() {
        FreshPrefs.doneUpTo(PermissionActivity.class);
        // Overlay permission refused, so the overlay step is shown first.
        ShadowSettings.setCanDrawOverlays(false);
        Intent overlaySettings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // Registers an app for the package-specific overlay-settings intent, so the package
        // manager resolves it in this test.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "OverlaySettings";
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity screen = controller.get();
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(overlaySettings).setData(android.net.Uri.parse("package:" + screen.getPackageName())), settingsApp);

        assertEquals(screen.getString(R.string.step_needed_overlay_permisions_title), screen.binding.titleText.getText().toString());
        screen.binding.actionButton.performClick();
        // The action button sends the user to the system overlay-permission screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(screen).getAction());

        // Back from the system screen with the overlay allowed: the notification-access step.
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming stands for the return from the system screen. The 3-second idle
        // runs any delayed work before the title is checked.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(screen.getString(R.string.step_needed_usage_stats_title), screen.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.continueButton.getVisibility());

        screen.binding.continueButton.performClick();
        // Continue on the last step marks permissions done and launches Home.
        assertFalse(AppPrefs.getInstance().needsPermissions());
        assertTrue(isHome(nextStarted(screen)));
    }
}
