/*
 * Collects stateless static helpers, and the class cannot be instantiated. Methods that start
 * intents or use the vibrator catch any exception and log it through Logger, so callers never see
 * a failure. openPlayStore instead falls back to the web store page when the market link cannot be
 * opened.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: units, vibration, time and text formatting, sharing and
 * opening links or store pages.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, which gives 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void vibrate(Context context) {
        vibrate(context, 40);
    }

    public static void vibrate(Context context, long millis) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // A single pulse at the default strength; devices without a vibrator are skipped.
                vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (Exception e) {
            Logger.error("vibrate", e);
        }
    }

    /** Formats a time in milliseconds with the pattern, in the given zone. */
    public static String formatTime(TimeZone timeZone, long millis, String pattern) {
        // A new formatter is built on each call, since SimpleDateFormat is not thread-safe. Month
        // and day names follow the default locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /** Formats a duration in seconds as m:ss. */
    public static String formatTime(int seconds) {
        // 125 seconds gives 2:05. Minutes are not folded into hours, so 3725 seconds gives 62:05.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Formats a time in milliseconds with the pattern, in the device's zone. */
    public static String formatDate(long millis, String pattern) {
        return formatTime(TimeZone.getDefault(), millis, pattern);
    }

    /**
     * Removes accents, so that search matches "é" with "e". lowerCase folds the case; trim drops
     * leading and trailing spaces.
     */
    public static String normalize(String text, boolean lowerCase, boolean trim) {
        if (text == null) return "";
        // NFD splits each accented letter into a base letter and combining marks, which the \p{M}
        // pattern deletes. The letters đ and Đ have no such split, so they are mapped to d and D
        // by hand.
        String result = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "")
                .replace('đ', 'd').replace('Đ', 'D');
        // Locale.ROOT keeps case folding the same on every device, whatever the user's language.
        if (lowerCase) result = result.toLowerCase(Locale.ROOT);
        if (trim) result = result.trim();
        return result;
    }

    /** An app label without the invisible and surrounding white space some apps put in it. */
    public static String cleanLabel(String label) {
        if (label == null) return "";
        // No-break space, the zero-width space, the zero-width joiners and the byte-order mark
        // become plain spaces. trim then removes them at the ends, while inside the label they
        // stay as spaces.
        return label.replaceAll("[\\u00A0\\u200B-\\u200D\\uFEFF]", " ").trim();
    }

    public static void share(Activity activity, String text, String subject, String title) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser, titled with the given text, asks the user which app receives the text.
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
            Logger.error("share", e);
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a context that is not an Activity start the viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("openUrl", e);
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags of 0 ask for no extra details, since only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
