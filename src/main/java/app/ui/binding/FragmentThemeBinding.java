/*
 * Wraps an inflated fragment_theme layout, one theme card, and finds its preview, selection icon,
 * label and badge once. inflate inflates without attaching, adds the root to the parent only when
 * asked, and then calls bind. bind checks the four ids in the order preview, selection_icon,
 * label, badge, and throws with the name of the first one missing, so a returned binding never
 * holds a null field.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for fragment_theme: one theme choice card.
 */
public final class FragmentThemeBinding {
    /**
     * bind casts the given view to LinearLayout, so it must be the root of fragment_theme.
     */
    private final LinearLayout rootView;

    public final ImageView preview;

    public final ImageView selectionIcon;

    public final TextView label;

    /**
     * Required like the other views: a card layout without a badge view makes bind throw.
     */
    public final ImageView badge;

    private FragmentThemeBinding(LinearLayout rootView, ImageView preview, ImageView selectionIcon,
            TextView label, ImageView badge) {
        this.rootView = rootView;
        this.preview = preview;
        this.selectionIcon = selectionIcon;
        this.label = label;
        this.badge = badge;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a parent and is not attached.
     */
    public static FragmentThemeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentThemeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot set to false so that the returned root is the card's own
        // view; a null parent with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.fragment_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentThemeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.preview;
            // Each lookup returns null when no descendant has the id; the break leaves that id set
            // for the error below.
            ImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.selection_icon;
            ImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectionIcon == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // Reached only when all four views were found.
            return new FragmentThemeBinding((LinearLayout) rootView, preview, selectionIcon, label,
                    badge);
        }
        // The resource name includes the package, type and entry, so the message points at the
        // exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind, stops a caller from getting a binding whose fields would later be
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
