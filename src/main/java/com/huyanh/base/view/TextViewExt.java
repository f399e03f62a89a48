/*
 * A text view that replaces its typeface with the app's own font at construction and keeps
 * whatever style the theme or layout set.
 */
package com.huyanh.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huyanh.base.dao.BaseTypeface;

/** A TextView in the app's typeface, in the style the layout asks for. */
public class TextViewExt extends AppCompatTextView {
    public TextViewExt(Context context) {
        this(context, null);
    }

    public TextViewExt(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // isInEditMode is true in the layout editor's preview, so the font is applied only at run
        // time.
        if (!isInEditMode()) {
            Typeface current = getTypeface();
            // Reads the style already set by the attributes; for example textStyle bold gives
            // Typeface.BOLD and so the bold face, and with no typeface it uses NORMAL.
            setCustomFont(BaseTypeface.STYLE.SF_Pro.ordinal(), current == null ? Typeface.NORMAL : current.getStyle());
        }
    }

    public void setCustomFont(int font, int style) {
        // Can also be called later to change the face; style chooses it through
        // BaseTypeface.getTypeface.
        setTypeface(BaseTypeface.getTypeface(font, style));
    }
}
