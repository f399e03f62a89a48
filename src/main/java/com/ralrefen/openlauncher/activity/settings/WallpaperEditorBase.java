/*
 * Provides the shared editor screen for wallpaper sets: it inflates the editor layout and exposes
 * the preview, clock and loading views to subclasses. Subclasses must call super.onCreate before
 * using those fields or adding rows. `addTextRow` and `addColorRow` build horizontally scrolling
 * rows of choices under a title. `bindRow` and `mark` highlight the chosen entry and forward taps
 * as indexes. The save button calls the subclass's `save`.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.widget.NHeaderTimeEdit;

import common.AppUtils;

/**
 * Shared frame of the wallpaper set editors (SettingsLSLayout, SettingsWallpaperHome): a preview,
 * rows of choices under it and a save button. A row marks its chosen entry and reports taps.
 */
abstract class WallpaperEditorBase extends SettingsActivityBase {
    /** The colours offered for the header text and the home background. */
    static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00,
            0xFF34C759, 0xFF007AFF, 0xFFAF52DE};

    /**
     * Receives the index of the tapped entry, in the order of the labels or colours given to the
     * row.
     */
    interface OnChoice {
        void onChoice(int index);
    }

    /**
     * The preview, clock and loading view are assigned in onCreate and stay null until then.
     */
    ImageView preview;
    NHeaderTimeEdit clock;
    View loading;
    /**
     * The container that rows are appended to, so rows appear in the order subclasses add them.
     */
    private LinearLayout options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_wallpaper_editor);
        preview = findViewById(R.id.editor_preview);
        clock = findViewById(R.id.editor_clock);
        loading = findViewById(R.id.editor_loading);
        options = findViewById(R.id.editor_options);
        findViewById(R.id.editor_back).setOnClickListener(v -> onBackPressed());
        // The save button calls `save` on each tap; the subclasses shown close the screen from it,
        // except while a download is running or after it fails.
        findViewById(R.id.editor_save).setOnClickListener(v -> save());
    }

    void setEditorTitle(int title) {
        ((TextView) findViewById(R.id.editor_title)).setText(title);
    }

    /** Called by the save button. */
    abstract void save();

    /** A row of text choices. */
    void addTextRow(int title, int[] labels, int selected, OnChoice onChoice) {
        LinearLayout row = addRow(title);
        for (int i = 0; i < labels.length; i++) {
            TextView choice = new TextView(this);
            choice.setText(labels[i]);
            choice.setGravity(Gravity.CENTER);
            // 10 dp left and right and half that, 5 dp, top and bottom.
            int pad = AppUtils.dpToPx(this, 10);
            choice.setPadding(pad, pad / 2, pad, pad / 2);
            row.addView(choice);
        }
        bindRow(row, selected, onChoice);
    }

    /** A row of colour swatches. */
    void addColorRow(int title, int[] colors, int selected, OnChoice onChoice) {
        LinearLayout row = addRow(title);
        // Each swatch is a 36 dp circle with a 1 dp grey outline, so white stays visible.
        int size = AppUtils.dpToPx(this, 36);
        for (int color : colors) {
            View swatch = new View(this);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            circle.setStroke(AppUtils.dpToPx(this, 1), Color.GRAY);
            swatch.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // The margin is a sixth of the pixel size, e.g. 108 px at three pixels per dp gives 18
            // px on each side.
            lp.setMargins(size / 6, size / 6, size / 6, size / 6);
            row.addView(swatch, lp);
        }
        bindRow(row, selected, onChoice);
    }

    /**
     * Adds a title label, then a horizontally scrolling row under it, and returns the inner row
     * for the entries.
     */
    private LinearLayout addRow(int title) {
        TextView label = new TextView(this);
        label.setText(title);
        label.setTextColor(ContextCompat.getColor(this, R.color.themes_text_secondary));
        label.setPadding(0, AppUtils.dpToPx(this, 12), 0, AppUtils.dpToPx(this, 4));
        options.addView(label);
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        scroll.addView(row);
        options.addView(scroll);
        return row;
    }

    /** The chosen entry is drawn opaque with the accent colour, the others faded. */
    private void bindRow(LinearLayout row, int selected, OnChoice onChoice) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // Copied into a final local so each listener captures its own index rather than the
            // loop variable.
            int index = i;
            row.getChildAt(i).setOnClickListener(v -> {
                // The tapped entry is marked before the callback runs, so the highlight is already
                // updated when the callback redraws the preview.
                mark(row, index);
                onChoice.onChoice(index);
            });
        }
        // A selected index of -1, or one outside the row, marks nothing, so every entry starts
        // faded.
        mark(row, selected);
    }

    private void mark(LinearLayout row, int selected) {
        int accent = ContextCompat.getColor(this, R.color.themes_accent);
        int text = ContextCompat.getColor(this, R.color.themes_text);
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // Every entry gets an alpha value, but only text entries also change colour; swatches
            // keep their own fill.
            child.setAlpha(i == selected ? 1f : 0.45f);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? accent : text);
            }
        }
    }

    /**
     * Returns the first matching index, or -1 when the value is absent, which the rows treat as
     * "nothing chosen".
     */
    static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
