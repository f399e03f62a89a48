/*
 * Runs a four-function calculator whose keys are found by walking the layout and reading each
 * view's tag. onKey updates the entry text, the running accumulator, the pending operator and the
 * startNew flag, and always ends by showing the entry. applyPending folds the entry into the
 * accumulator with the pending operator and writes the formatted result back into entry. An error
 * result resets the accumulator and the operator, and the error text stays as the entry until a
 * digit, a point or C replaces it.
 */
package com.lorlarix.appcon.calculator;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrefen.openlauncher.R;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * The calculator tool: typed numbers and + − × ÷, worked out left to right as each operator or =
 * comes (12 + 30 × 2 = gives 84). C clears everything. Dividing by zero shows "Error". Results are
 * shown to 12 significant digits without trailing zeros.
 */
public class CalculatorActivity extends AppCompatActivity {
    private TextView display;

    /** The number on the display, as typed or as the last result. */
    private String entry = "0";
    /**
     * The left-hand value so far; it also keeps the last result between operations.
     */
    private double accumulator;
    /** The operator waiting for its second number, or null. */
    private String pendingOperator;
    /** True when the next digit starts a new number (after an operator, = or an error). */
    private boolean startNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        display = findViewById(R.id.calculator_display);
        // Keys are searched for under the display's parent, so only tagged views in that group get
        // listeners.
        listenToKeys((ViewGroup) display.getParent());
    }

    private void listenToKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                listenToKeys((ViewGroup) child);
            } else if (child.getTag() != null) {
                // The tag is the key's text and must match the case labels exactly, including the
                // − sign, which is not the ASCII hyphen; a tag that matches no label is appended
                // as a digit.
                child.setOnClickListener(v -> onKey((String) v.getTag()));
            }
        }
    }

    private void onKey(String key) {
        switch (key) {
            case "C":
                entry = "0";
                accumulator = 0;
                pendingOperator = null;
                startNew = false;
                break;
            case ".":
                if (startNew) {
                    entry = "0.";
                    startNew = false;
                } else if (!entry.contains(".")) {
                    entry += ".";
                }
                break;
            case "+":
            case "−":
            case "×":
            case "÷":
                // A second operator in a row only replaces the first.
                if (!(startNew && pendingOperator != null)) applyPending();
                // After an error the operator is dropped, so the next number is taken as it is
                // instead of being combined with a reset accumulator.
                pendingOperator = entry.equals(getString(R.string.calculator_error)) ? null : key;
                startNew = true;
                break;
            case "=":
                applyPending();
                pendingOperator = null;
                startNew = true;
                break;
            default:
                if (startNew) {
                    entry = key;
                    startNew = false;
                } else {
                    // A lone 0 is replaced rather than extended, so typing 0 then 7 shows 7, not
                    // 07.
                    entry = entry.equals("0") ? key : entry + key;
                }
        }
        display.setText(entry);
    }

    /** Works out "accumulator operator entry" and shows the result, or takes the entry as is. */
    private void applyPending() {
        // The error text is not a number, so it is skipped here instead of being parsed.
        if (entry.equals(getString(R.string.calculator_error))) return;
        // entry is always numeric here: typed digits, possibly ending in a point such as "5.",
        // which still parses, or a result formatted below.
        double value = Double.parseDouble(entry);
        if (pendingOperator == null) {
            accumulator = value;
        } else {
            switch (pendingOperator) {
                case "+":
                    accumulator += value;
                    break;
                case "−":
                    accumulator -= value;
                    break;
                case "×":
                    accumulator *= value;
                    break;
                default:
                    // Only ÷ reaches the default; dividing by zero gives Infinity, and 0 ÷ 0 gives
                    // NaN, both caught just below.
                    accumulator /= value;
            }
        }
        if (Double.isNaN(accumulator) || Double.isInfinite(accumulator)) {
            entry = getString(R.string.calculator_error);
            accumulator = 0;
            pendingOperator = null;
        } else {
            // Rounding to 12 significant digits hides binary error, so 0.1 + 0.2 shows 0.3;
            // toPlainString keeps a result such as 1000 from showing as 1E+3 after trailing zeros
            // are stripped.
            entry = BigDecimal.valueOf(accumulator).round(new MathContext(12)).stripTrailingZeros().toPlainString();
        }
    }
}
