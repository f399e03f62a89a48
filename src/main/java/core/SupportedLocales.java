/*
 * Turns a fixed array of language codes into the languages offered at first run.
 */
package core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The languages offered on the first-run language screen. */
public final class SupportedLocales {
    private static final String[] LANGUAGES = {"en", "vi", "es", "pt", "fr", "de", "it", "ru", "hi", "in", "ja", "ko", "zh", "ar", "tr"};

    private SupportedLocales() {
    }

    /**
     * Builds a new list on every call, in the array's order, with one language-only Locale per
     * code and no country.
     */
    public static List<Locale> getAll() {
        List<Locale> locales = new ArrayList<>();
        for (String language : LANGUAGES) locales.add(new Locale(language));
        return locales;
    }
}
