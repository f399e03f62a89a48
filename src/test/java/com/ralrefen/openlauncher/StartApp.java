/*
 * Walks the app's screens in order. The launcher intent is resolved to one of the app's
 * activities, built with Robolectric, given time to start another activity, drawn to a PNG, and
 * the next intent is then followed. When a screen starts nothing within that time, actAsUser
 * either grants what PermissionActivity asks for or presses Back up to six times. The walk ends
 * after 20 screens or when the next intent is null or leaves the package, and start always stops
 * the local API server afterwards.
 */
package com.ralrefen.openlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.ralrefen.openlauncher.activity.start.PermissionActivity;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import launcher.popup.AppSettings;
import server.LocalApiServer;

/**
 * Starts the app on Robolectric, the way a launcher icon does, and walks it as a user would: each
 * screen is drawn to target/screens/NN_Class.png and its class printed; a screen that waits is
 * left with Back (which moves the first-run steps on), and on the permission screen the user
 * grants what it asks. It stops at a screen that leaves to nothing, or outside the app. The app's
 * servers are the local stand-in server for the run, and three test apps are installed.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * (not a test: its name is outside surefire's default test patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // The app's servers are replaced by the local stand-in (stubs/server).
        LocalApiServer server = LocalApiServer.start(0);
        // Set before the walk, so every screen started afterwards finds this server's base URL in
        // AppSettings.
        AppSettings.getInstance().setServerUrl(server.getBaseUrl());
        // A few installed apps for Home to show.
        for (String packageName : new String[]{"com.example.notes", "com.example.mail", "com.example.camera"}) {
            // Installed before the walk, so Home finds these apps in both the package manager and
            // LauncherApps.
            TestApps.install(app, packageName);
        }
        try {
            walk();
        } finally {
            // Runs even when a screen throws, so the server never outlives the run.
            server.stop();
        }
    }

    private void walk() throws Exception {
        // A relative path, resolved against the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        // The implicit MAIN/LAUNCHER intent is limited to this package and resolved through the
        // manifest.
        Intent intent = resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()));
        if (intent == null) throw new AssertionError("the manifest has no MAIN/LAUNCHER activity");
        // Each round resolves the intent again, so an implicit next intent gets a component and
        // one aimed at another package ends the walk. The cap of 20 stops a cycle of screens from
        // running forever.
        for (int n = 1; n <= 20 && (intent = resolve(intent)) != null; n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, post-create, resume and visible, so
            // the screen is drawn as a user would see it.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // Gives the screen up to 3 s of looper time to start the next screen by itself.
            Intent next = waitForNext(3);
            // For example, the third screen, of class Home, is saved as 03_Home.png.
            String file = String.format("%02d_%s.png", n, screen.getSimpleName());
            draw(controller.get(), new File(dir, file));
            System.out.println("Screen " + n + ": " + screen.getName() + " -> target/screens/" + file);
            // Only a screen that waited gets user input; a screen that moved on by itself is
            // followed directly.
            if (next == null) next = actAsUser(controller);
            intent = next;
        }
    }

    /** The activity of this app the intent opens, or null. */
    private Intent resolve(Intent intent) {
        if (intent == null) return null;
        if (intent.getComponent() == null) {
            // Activities of other packages may match, so only the first match in this package is
            // used.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : found) {
                if (info.activityInfo.packageName.equals(app.getPackageName())) {
                    return new Intent(intent).setComponent(new ComponentName(app, info.activityInfo.name));
                }
            }
            return null;
        }
        // An explicit intent is kept only when it names this package, so a screen outside the app
        // ends the walk.
        return intent.getComponent().getPackageName().equals(app.getPackageName()) ? intent : null;
    }

    /** Runs the main thread for up to the given seconds until an activity is started. */
    private Intent waitForNext(int seconds) throws InterruptedException {
        // Runs seconds × 10 rounds of 100 ms of looper time, so a value of 3 gives 30 rounds. The
        // 10 ms real sleep gives other threads time to post their results.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Drops any further starts queued behind this one, so only the first is followed
                // and none carries over to the next screen's wait.
                shadowOf(app).clearNextStartedActivities();
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private Intent actAsUser(ActivityController<? extends Activity> controller) throws InterruptedException {
        Activity activity = controller.get();
        if (activity instanceof PermissionActivity) {
            // Grants overlay drawing, then notification-listener access, which is recorded both as
            // the secure setting string and through the NotificationManager shadow.
            ShadowSettings.setCanDrawOverlays(true);
            ComponentName listener = new ComponentName(app, NotificationServiceCustom.class);
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
            shadowOf(app.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(listener, true);
            // Pausing and resuming runs the screen's resume step again, now with the grants in
            // place.
            controller.pause().resume();
            return waitForNext(3);
        }
        // Back pages through the onboarding one page at a time; the wallpaper step saves in the
        // background first, so the first Back gets time to finish.
        for (int i = 0; i < 6 && !activity.isFinishing(); i++) {
            activity.onBackPressed();
            // The first Back gets 15 s, and each later one gets 1 s.
            Intent next = waitForNext(i == 0 ? 15 : 1);
            if (next != null) return next;
        }
        // Null when six Backs started nothing or the activity finished, which ends the walk.
        return null;
    }

    private static void draw(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has width 0, so it is measured and laid out at the
        // display size set by the qualifiers.
        if (root.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        // After that layout the root has a non-zero size, which createBitmap requires.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
