/*
 * Builds a PIN pad in code: a message line, a row of dots that updateDots rebuilds from the typed
 * digits, and a three-column key grid. Digit keys append through type and the delete key trims
 * through delete, and both redraw the dots. Once length digits are typed, type hands the code to
 * the listener and empties the buffer. setError, set4Digit and setMsg let the owner react to the
 * result.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.launcher.view.OnPinEnteredListener;
import common.AppUtils;

/**
 * The lock screen's PIN pad: a message line, one dot per digit (4 or 6) and the keys 0-9 plus a
 * delete key. When the last digit is typed the code goes to the listener and the pad empties.
 * Each key carries the tag "key_<digit>" (delete: "key_delete").
 */
public class KeyBoardPIN extends LinearLayout {
    private final TextView msgView;
    private final LinearLayout dotsView;
    /**
     * Digits typed so far, never longer than length.
     */
    private final StringBuilder code = new StringBuilder();
    private OnPinEnteredListener listener;
    private int length = 4;
    /**
     * While this is set, every dot is drawn filled red, whatever number of digits is typed.
     */
    private boolean error = false;

    public KeyBoardPIN(Context context) {
        this(context, null);
    }

    public KeyBoardPIN(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(17);
        msgView.setGravity(Gravity.CENTER);
        addView(msgView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        dotsView = new LinearLayout(context);
        dotsView.setGravity(Gravity.CENTER);
        LayoutParams dotsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsLp.topMargin = dotsLp.bottomMargin = AppUtils.dpToPx(context, 16);
        addView(dotsView, dotsLp);

        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        // Twelve labels in three columns give four rows; the empty label is an invisible
        // placeholder that keeps 0 in the middle column, and the last label becomes the delete
        // key.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};
        int size = AppUtils.dpToPx(context, 72);
        int margin = AppUtils.dpToPx(context, 8);
        for (String label : labels) {
            TextView key = new TextView(context);
            key.setText(label);
            key.setTextColor(Color.WHITE);
            key.setTextSize(28);
            key.setGravity(Gravity.CENTER);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            if (label.isEmpty()) {
                // INVISIBLE rather than GONE, so the placeholder still takes its grid cell.
                key.setVisibility(INVISIBLE);
            } else if (label.equals("\u232B")) {
                key.setTag("key_delete");
                key.setOnClickListener(v -> delete());
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.argb(70, 255, 255, 255));
                key.setBackground(circle);
                key.setTag("key_" + label);
                key.setOnClickListener(v -> type(label));
            }
            keys.addView(key, lp);
        }
        addView(keys, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Draws the empty dots for the default length of 4.
        updateDots();
    }

    public void setKeyBoardPINListener(OnPinEnteredListener listener) {
        this.listener = listener;
    }

    /** true: 4 digits, false: 6 digits. */
    public void set4Digit(boolean fourDigit) {
        length = fourDigit ? 4 : 6;
        // A length change drops any partly typed code.
        code.setLength(0);
        updateDots();
    }

    /** Shows the dots red after a wrong code; cleared by the next key. */
    public void setError(boolean error) {
        this.error = error;
        updateDots();
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    private void type(String digit) {
        // The first key after an error clears the red state, and the digit still counts.
        if (error) {
            setError(false);
        }
        // Extra keys are ignored once the code is full.
        if (code.length() >= length) {
            return;
        }
        code.append(digit);
        updateDots();
        if (code.length() == length) {
            String pin = code.toString();
            // The buffer is emptied before the listener runs, so a listener that calls setError or
            // set4Digit works on an empty pad; the dots are redrawn afterwards, for example all
            // red if the listener set an error.
            code.setLength(0);
            if (listener != null) {
                listener.onPinEntered(pin);
            }
            updateDots();
        }
    }

    private void delete() {
        // Delete on an empty code does nothing.
        if (code.length() > 0) {
            code.setLength(code.length() - 1);
            updateDots();
        }
    }

    private void updateDots() {
        // All dots are rebuilt on each change: with length 4 and two digits typed, two dots are
        // filled and two are outlined.
        dotsView.removeAllViews();
        int dot = AppUtils.dpToPx(getContext(), 12);
        for (int i = 0; i < length; i++) {
            View v = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            int color = error ? Color.rgb(230, 60, 60) : Color.WHITE;
            if (i < code.length() || error) {
                d.setColor(color);
            } else {
                d.setStroke(AppUtils.dpToPx(getContext(), 1), color);
            }
            v.setBackground(d);
            LayoutParams lp = new LayoutParams(dot, dot);
            lp.leftMargin = lp.rightMargin = dot / 2;
            dotsView.addView(v, lp);
        }
    }
}
