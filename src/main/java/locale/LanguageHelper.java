/*
 * Reads the saved language code and, when one is set, makes it both the JVM default locale and the
 * locale of the given context's resources. With nothing saved, the system language stays in
 * effect.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Applies the language saved in the app's preferences to a context's resources. */
public final class LanguageHelper {
    public static final String PREFS = "app_prefs";
    public static final String KEY_LANGUAGE = "language";

    private LanguageHelper() {
    }

    public static void apply(Context context) {
        String language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (language == null) return;
        // The stored value is used as a bare language code, so no region is applied.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // Resources change in place, so strings that were already loaded or inflated keep the old
        // language; only later lookups use the new locale.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
