/*
 * Declares a clock text view with no behaviour of its own beyond AppCompatTextView, adding only
 * the constructor used when inflating layouts.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The notification header's large clock text.
 */
public class NHeaderTvTime extends AppCompatTextView {

    public NHeaderTvTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
