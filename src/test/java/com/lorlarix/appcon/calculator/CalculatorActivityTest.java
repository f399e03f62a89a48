/*
 * Drives CalculatorActivity by clicking its keys, which are found by tag among the display's
 * siblings, and reads the display text after each key sequence. The cases check left-to-right
 * evaluation with no operator precedence, that a second operator replaces the first, and that an
 * error is cleared once a new number is typed.
 */
package com.lorlarix.appcon.calculator;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calculator: typed sums, operators in a row, and division by zero. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    private final CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();

    @Test
    public void addsTypedNumbers() {
        assertEquals("42", type("12+30="));
    }

    @Test
    public void worksLeftToRightAndASecondOperatorReplacesTheFirst() {
        // 12+30 is folded to 42 before ×2 applies, giving 84; with precedence the result would be
        // 72.
        assertEquals("84", type("12+30×2="));
        type("C");
        // The ÷ replaces the ×, so the sum is 5÷2, which is 2.5.
        assertEquals("2.5", type("5×÷2="));
    }

    @Test
    public void divisionByZeroShowsErrorUntilANewNumber() {
        assertEquals("Error", type("7÷0="));
        // Typing a digit after Error starts a new number, so the display shows 3.
        assertEquals("3", type("3"));
    }

    /** Taps the keys whose tags are the given characters and returns the display. */
    private String type(String keys) {
        for (char c : keys.toCharArray()) {
            // A character with no key tagged by it gives null here, and the click then throws.
            View key = ((ViewGroup) activity.findViewById(R.id.calculator_display).getParent()).findViewWithTag(String.valueOf(c));
            key.performClick();
        }
        return ((TextView) activity.findViewById(R.id.calculator_display)).getText().toString();
    }
}
