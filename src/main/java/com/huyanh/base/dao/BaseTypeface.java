/*
 * Supplies the app's font faces, loading each weight from an asset file on first use and caching
 * it in a static field. The getters are synchronized, so a face is loaded only once even under
 * concurrent calls. getTypeface maps a Typeface style constant onto those getters, and reset
 * clears the cache so that later calls load again. A face that fails to load falls back to
 * Typeface.DEFAULT, and that fallback is cached too.
 */
package com.huyanh.base.dao;

import android.graphics.Typeface;

import app.resources2.AppContextHolder;
import common.Logger;

/**
 * The app's typefaces, read once from assets/fonts and kept. STYLE's ordinal is the font position
 * that settings store.
 */
public final class BaseTypeface {
    public enum STYLE {SF_Pro}

    /**
     * Null until first requested, and again after reset.
     */
    private static Typeface bold, italic, medium, regular, thin;

    private BaseTypeface() {
    }

    private static Typeface load(String face) {
        try {
            // Builds the path from the style name and the face, for example fonts/SF_Pro-Bold.ttf.
            return Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "fonts/" + STYLE.SF_Pro.name() + "-" + face + ".ttf");
        } catch (Exception e) {
            Logger.error("load typeface " + face, e);
            // The fallback is stored by the caller like a real face, so a failed load is not
            // retried until reset.
            return Typeface.DEFAULT;
        }
    }

    public static synchronized Typeface getBold() {
        if (bold == null) bold = load("Bold");
        return bold;
    }

    public static synchronized Typeface getItalic() {
        if (italic == null) italic = load("Italic");
        return italic;
    }

    public static synchronized Typeface getMedium() {
        if (medium == null) medium = load("Medium");
        return medium;
    }

    public static synchronized Typeface getRegular() {
        if (regular == null) regular = load("Regular");
        return regular;
    }

    public static synchronized Typeface getThin() {
        if (thin == null) thin = load("Thin");
        return thin;
    }

    /** The face of a font position in a Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC). */
    public static Typeface getTypeface(int font, int style) {
        switch (style) {
            case Typeface.BOLD:
                return getBold();
            case Typeface.ITALIC:
                return getItalic();
            case Typeface.BOLD_ITALIC:
                // Bold italic is derived from the bold face rather than read from a file of its
                // own.
                return Typeface.create(getBold(), Typeface.BOLD_ITALIC);
            default:
                return getRegular();
        }
    }

    /** Forgets the loaded faces, so the next call reads them again. */
    public static synchronized void reset() {
        // Synchronized like the getters, so a getter never sees a partly cleared set of faces.
        bold = italic = medium = regular = thin = null;
    }
}
