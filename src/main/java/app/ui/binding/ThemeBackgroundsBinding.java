/*
 * Binds a LinearLayout block holding two background views and two text views. There is no inflate
 * method and the constructor is private, so instances come only from bind over an existing view,
 * as NotificationItemBinding does for its included_background child. bind checks the four children
 * in order and throws naming the first missing one.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

public final class ThemeBackgroundsBinding {
    private final LinearLayout rootView;

    public final ThemeBackground optionsBackground;

    public final ThemeBackground deleteBackground;

    public final TextViewExt optionsText;

    public final TextViewExt deleteText;

    private ThemeBackgroundsBinding(LinearLayout rootView, ThemeBackground optionsBackground,
            ThemeBackground deleteBackground, TextViewExt optionsText, TextViewExt deleteText) {
        this.rootView = rootView;
        this.optionsBackground = optionsBackground;
        this.deleteBackground = deleteBackground;
        this.optionsText = optionsText;
        this.deleteText = deleteText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView here is the included block's own root, not the outer layout, so ids are searched
     * only inside that block; an options_text elsewhere in the outer tree would not be found.
     */
    public static ThemeBackgroundsBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.options_background;
            ThemeBackground optionsBackground = ViewBindings.findChildViewById(rootView, id);
            if (optionsBackground == null) {
                break missingId;
            }

            id = R.id.delete_background;
            ThemeBackground deleteBackground = ViewBindings.findChildViewById(rootView, id);
            if (deleteBackground == null) {
                break missingId;
            }

            id = R.id.options_text;
            TextViewExt optionsText = ViewBindings.findChildViewById(rootView, id);
            if (optionsText == null) {
                break missingId;
            }

            id = R.id.delete_text;
            TextViewExt deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            // The LinearLayout cast is checked only after all four children are found. A wrong
            // root type throws ClassCastException, which passes straight out of an enclosing bind
            // such as NotificationItemBinding's.
            return new ThemeBackgroundsBinding((LinearLayout) rootView, optionsBackground,
                    deleteBackground, optionsText, deleteText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
