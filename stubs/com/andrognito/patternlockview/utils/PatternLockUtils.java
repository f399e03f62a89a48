// Stand-in for com.andrognito.patternlockview (stubs/: the library is not served); only the members the app calls.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Pattern conversions, as in the library: each dot becomes its index row * dotCount + column.
 */
public final class PatternLockUtils {
    private PatternLockUtils() {
    }

    /** For a 3x3 grid, the top row left to right then down the left side gives "0123" ... */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return sb.toString();
    }
}
