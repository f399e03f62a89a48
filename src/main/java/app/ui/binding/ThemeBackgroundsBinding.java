package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for an included theme-background layout. There is no inflate method, so it is only
 * bound onto an existing view, such as the include in NotificationItemBinding.
 */
public final class ThemeBackgroundsBinding {
    private final LinearLayout rootView;

    public final ThemeBackground menuBackground;

    public final ThemeBackground optionsBackground;

    public final TextViewExt optionsText;

    public final TextViewExt deleteText;

    private ThemeBackgroundsBinding(LinearLayout rootView, ThemeBackground menuBackground,
            ThemeBackground optionsBackground, TextViewExt optionsText, TextViewExt deleteText) {
        this.rootView = rootView;
        this.menuBackground = menuBackground;
        this.optionsBackground = optionsBackground;
        this.optionsText = optionsText;
        this.deleteText = deleteText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ThemeBackgroundsBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        // Each result is cast to its field type. A view of another class under one of these ids
        // throws ClassCastException.
        missingId: {
            id = R.id.first_background;
            ThemeBackground menuBackground = (ThemeBackground) ViewBindings.findChildViewById(rootView, id);
            if (menuBackground == null) {
                break missingId;
            }

            id = R.id.second_background;
            ThemeBackground optionsBackground = (ThemeBackground) ViewBindings.findChildViewById(rootView, id);
            if (optionsBackground == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextViewExt optionsText = (TextViewExt) ViewBindings.findChildViewById(rootView, id);
            if (optionsText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextViewExt deleteText = (TextViewExt) ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            // The root must be a LinearLayout. That cast runs only after all four children are
            // found.
            return new ThemeBackgroundsBinding((LinearLayout) rootView, menuBackground,
                    optionsBackground, optionsText, deleteText);
        }
        // Only the first missing id is named. When bound through NotificationItemBinding, this is
        // the error its bind surfaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
