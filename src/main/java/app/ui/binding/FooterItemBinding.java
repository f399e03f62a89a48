/*
 * Wraps an inflated footer_item layout and finds the clear button and the title text once. inflate
 * inflates without attaching, adds the root to the parent only when asked, and passes it to bind.
 * bind looks up clear_button before title_text and throws with the name of the first one it cannot
 * find, so a binding always has both fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ralrefen.openlauncher.R;

/**
 * Title row above the older notifications, with their clear button.
 */
public final class FooterItemBinding {
    /**
     * bind casts the given view to RelativeLayout, so only footer_item's root may be passed.
     */
    private final RelativeLayout rootView;

    public final ImageView clearButton;

    public final TextView titleText;

    private FooterItemBinding(RelativeLayout rootView,
            ImageView clearButton,
            TextView titleText) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FooterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FooterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Adding the root by hand after inflation keeps the returned view the row's own root; a
        // null parent with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.footer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FooterItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.clear_button;
            // A null result means no descendant has this id; the break then skips construction.
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when both views were found.
            return new FooterItemBinding((RelativeLayout) rootView,
                    clearButton,
                    titleText);
        }
        // id holds whichever lookup failed last, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
