/*
 * Static helpers for launching Home and apps, building dialogs, toggling the soft keyboard, and
 * reading and writing bitmaps. Every app launch goes through launch, which checks the passcode and
 * lock state before starting anything. Icons and wallpapers are kept as image files under the
 * app's files folder, all written by saveBitmap. The wallpaper getters ask the database for the
 * selected set first, then fall back to the kept lock-screen copy and then to the device
 * wallpaper. saveBlurredWallpaper also updates the in-memory blurred backdrop held by Application.
 */
package launcher.popup;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsAppLockPass;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.WallpaperDBItem;
import com.ralrefen.openlauncher.widget.BlurViewNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import blur.BitmapBlur;
import common.Logger;

/**
 * Static launcher actions: opening Home and apps, dialogs and the keyboard, bitmap helpers, the
 * icon cache (files/iconCache) and the launcher's own copies of the wallpapers (files/wallpaper:
 * ls.jpg for the lock screen, home.jpg for the home screen).
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    /** Opens Home as a new task. */
    public static Intent getHomeIntent(Context context) {
        Intent intent = new Intent(context, Home.class);
        // CLEAR_TASK together with NEW_TASK drops any activities already in the task, so Home
        // starts fresh and without a transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    public static void launchHome(Activity activity) {
        activity.startActivity(getHomeIntent(activity));
    }

    /** Starts the app's activity in a new task. */
    public static void launchApp(Context context, App app) {
        launch(context, app, null);
    }

    /** Starts the app's activity, growing it out of the tapped view. */
    public static void openApp(Context context, App app, View view) {
        launch(context, app, view);
    }

    /**
     * Apps listed by LauncherApps start through it, so apps of other profiles open in their
     * profile; the launcher's own tools start directly. A locked app (with a credential set) asks
     * for it first: SettingsAppLockPass starts the app once it is entered. Failures are logged.
     */
    private static void launch(Context context, App app, View view) {
        if (app == null) return;
        // The lock check runs only while a passcode is set; with an empty passcode, locked apps
        // open directly.
        if (!AppSettings.getInstance().getPasscode().isEmpty()
                && AppLockManager.getInstance().isLocked(app.getPackageName(), app.getClassName())) {
            Intent unlock = new Intent(context, SettingsAppLockPass.class);
            // Passes the component so the unlock screen knows which app to start.
            unlock.putExtra(SettingsAppLockPass.EXTRA_UNLOCK, app.getComponentName());
            unlock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(unlock);
            return;
        }
        try {
            // With no view there is no animation; otherwise the app scales up from the view's full
            // area, starting at its top-left corner.
            ActivityOptions options = view == null ? null
                    : ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
            if (app.getLauncherActivityInfo() != null) {
                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                Rect bounds = null;
                if (view != null) {
                    // The view's on-screen rectangle, e.g. a 120x120 view at (40, 300) gives
                    // Rect(40, 300, 160, 420).
                    int[] pos = new int[2];
                    view.getLocationOnScreen(pos);
                    bounds = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
                }
                launcherApps.startMainActivity(app.getComponentName(), app.getLauncherActivityInfo().getUser(), bounds,
                        options == null ? null : options.toBundle());
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(app.getComponentName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent, options == null ? null : options.toBundle());
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the caller gets no signal that the launch
            // failed.
            Logger.error("launchApp " + app.getPackageName(), e);
        }
    }

    /** A dialog builder in the launcher's light or dark style. */
    public static AlertDialog.Builder createDialogBuilder(Context context) {
        // The dark-mode setting is read when the builder is made, so each dialog follows the
        // setting at that moment.
        return new AlertDialog.Builder(context, AppSettings.getInstance().isDarkMode()
                ? androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert
                : androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    public static void showKeyboard(Activity activity, View view) {
        // Takes focus first, because showSoftInput works on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides through the view's window token, then drops its focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    /**
     * Draws the drawable into a bitmap of its bounds (or intrinsic size when it has no bounds; at
     * least 1x1). A BitmapDrawable gives its own bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // This is the drawable's own bitmap object, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Rect bounds = drawable.getBounds();
        // Bounds win over intrinsic size; a drawable with no bounds and an intrinsic size of -1
        // ends up as a 1x1 bitmap through the max below.
        int width = bounds.width() > 0 ? bounds.width() : drawable.getIntrinsicWidth();
        int height = bounds.height() > 0 ? bounds.height() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the bitmap's size only for this draw and then restored, so a
        // drawable shared with a view keeps its layout.
        Rect old = new Rect(bounds);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    /** The cached icon files/iconCache/&lt;name&gt;.png, or null when it is not cached. */
    public static Drawable loadCachedIcon(Context context, String name) {
        // The name is used as given for the file name; a missing file or one that fails to decode
        // both give null.
        File file = new File(context.getFilesDir() + "/iconCache/" + name + ".png");
        if (!file.exists()) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static void saveCachedIcon(Context context, Bitmap bitmap, String name) {
        // Writes to the same folder and .png name that loadCachedIcon reads, so saveBitmap picks
        // PNG.
        saveBitmap(bitmap, context.getFilesDir() + "/iconCache/", name + ".png");
    }

    /** Every BlurViewNotification inside the group, at any depth. */
    public static ArrayList<BlurViewNotification> findBlurViews(ViewGroup group) {
        ArrayList<BlurViewNotification> list = new ArrayList<>();
        // Descends into nested groups but not into a BlurViewNotification's own children; results
        // come depth first, in child order.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BlurViewNotification) {
                list.add((BlurViewNotification) child);
            } else if (child instanceof ViewGroup) {
                list.addAll(findBlurViews((ViewGroup) child));
            }
        }
        return list;
    }

    /**
     * Writes the bitmap to dir/name (creating dir): PNG when the name ends in .png, else JPEG.
     * Failures are logged.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // mkdirs also creates any missing parent folders.
        if (!folder.exists()) folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // Quality 100 matters only for JPEG, which is what names like ls.jpg and home.jpg
            // produce.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Logger.error("saveBitmap " + name, e);
        }
    }

    private static String wallpaperDir(Context context) {
        return context.getFilesDir() + "/wallpaper/";
    }

    /** Keeps the lock-screen wallpaper the overlays draw behind them. */
    public static void saveLockWallpaper(Context context, Bitmap bitmap) {
        saveBitmap(bitmap, wallpaperDir(context), "ls.jpg");
    }

    /**
     * Keeps the home-screen wallpaper as is. When it is a blurred one, it also becomes
     * Application.wallpaperBlur, the ready blurred backdrop of the control center (which blurs the
     * wallpaper itself when that is null).
     */
    public static void saveBlurredWallpaper(Context context, Bitmap bitmap, boolean blurred) {
        saveBitmap(bitmap, wallpaperDir(context), "home.jpg");
        // The field keeps the very bitmap just written, so the control center does not have to
        // reload the file.
        Application.getInstance().wallpaperBlur = blurred ? bitmap : null;
    }

    /** Keeps the home-screen wallpaper, blurring it first (to a quarter size) when blur is set. */
    public static void saveHomeWallpaper(Context context, Bitmap bitmap, boolean blur) {
        Bitmap home = bitmap;
        if (blur) {
            // Blur radius 25 on a quarter-size copy, e.g. 1080x2400 becomes 270x600; if the blur
            // returns null, the unblurred bitmap is saved instead.
            Bitmap blurred = BitmapBlur.blur(context, bitmap, 25, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
            if (blurred != null) home = blurred;
        }
        saveBlurredWallpaper(context, home, blur);
    }

    /**
     * The lock-screen wallpaper: that of the selected set (see the overload), else the kept copy,
     * else the device wallpaper, else null.
     */
    public static Bitmap getWallpaperBitmap(Context context) {
        // Each call queries the database and decodes a new bitmap; nothing is cached here.
        WallpaperDBItem selected = Application.getInstance().getDatabase().getSelectedWallpaper();
        return selected != null ? getWallpaperBitmap(context, selected) : getKeptWallpaper(context);
    }

    private static Bitmap getKeptWallpaper(Context context) {
        File file = new File(wallpaperDir(context) + "ls.jpg");
        // A file that exists but fails to decode falls through to the device wallpaper.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) return bitmap;
        }
        // Any exception from WallpaperManager is logged as a warning, and then null is returned.
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable != null) return drawableToBitmap(drawable);
        } catch (Exception e) {
            Logger.warn("getWallpaperBitmap " + e.getMessage());
        }
        return null;
    }

    /**
     * The image of one lock-screen wallpaper entry: the device wallpaper for the DEVICE style,
     * otherwise the entry's own image (or the device wallpaper when that file is missing).
     */
    public static Bitmap getWallpaperBitmap(Context context, WallpaperDBItem item) {
        // DEVICE entries and entries without a path never read a file, and a path that fails to
        // decode falls back too; the fallback tries the kept ls.jpg before the device wallpaper.
        if (item.getLsWallpaperStyle() != WallpaperModel.Style.DEVICE && item.getLsPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(item.getLsPath());
            if (bitmap != null) return bitmap;
        }
        return getKeptWallpaper(context);
    }
}
