/*
 * Carries the fixed data of one theme card: its id, label and typeface, and four preview
 * drawables, one for each mix of plain or selected with normal or fullscreen layout. Every field
 * is final and set only here, so changing a card means building a new one.
 */
package com.ralrefen.openlauncher.model;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * One theme choice card (ThemeFragment): its previews in normal and fullscreen layout, plain and
 * selected, with the label drawn in the theme's typeface. Id 2 is the card that opens the online
 * theme list.
 */
public class SelectThemeItem {
    private final int id;
    private final String label;
    private final Typeface typeface;
    private final Drawable preview;
    private final Drawable previewFullScreen;
    private final Drawable previewSelected;
    private final Drawable previewSelectedFullScreen;

    /**
     * The previews come in the order plain, plain fullscreen, selected, selected fullscreen;
     * swapping two of them would show the wrong picture with no error.
     */
    public SelectThemeItem(int id, String label, Typeface typeface, Drawable preview,
                           Drawable previewFullScreen, Drawable previewSelected,
                           Drawable previewSelectedFullScreen) {
        this.id = id;
        this.label = label;
        this.typeface = typeface;
        this.preview = preview;
        this.previewFullScreen = previewFullScreen;
        this.previewSelected = previewSelected;
        this.previewSelectedFullScreen = previewSelectedFullScreen;
    }

    /**
     * Compare this with 2 to tell the card that opens the online list from a real theme.
     */
    public int getIdInt() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Drawable getPreview() {
        return preview;
    }

    public Drawable getPreviewFullScreen() {
        return previewFullScreen;
    }

    public Drawable getPreviewSelected() {
        return previewSelected;
    }

    public Drawable getPreviewSelectedFullScreen() {
        return previewSelectedFullScreen;
    }
}
