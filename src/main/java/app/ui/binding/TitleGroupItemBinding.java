/*
 * Wraps the title_group_item layout in an object that holds five required views under a
 * RelativeLayout root: an arrow icon, a count text, a delete icon, an expand view and a title
 * text. inflate creates the tree and calls bind. bind looks the children up in a fixed order,
 * throws on the first missing one, and builds the binding only when all exist.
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
 * Heads an expanded notification group: collapse and clear buttons.
 */
public final class TitleGroupItemBinding {
    private final RelativeLayout rootView;

    public final ImageView arrowIcon;

    public final TextView countText;

    public final ImageView deleteIcon;

    /**
     * Declared as plain View, so any widget under expand_view satisfies the lookup. The type
     * cannot fail here; only absence can.
     */
    public final View expandView;

    public final TextView titleText;

    private TitleGroupItemBinding(RelativeLayout rootView,
            ImageView arrowIcon,
            TextView countText,
            ImageView deleteIcon,
            View expandView,
            TextView titleText) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.countText = countText;
        this.deleteIcon = deleteIcon;
        this.expandView = expandView;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TitleGroupItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleGroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code just below, never to the inflater. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.title_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleGroupItemBinding bind(View rootView) {
        int id;
        // The order is arrow, count, delete, expand, title. If the count text is missing, for
        // example, id holds R.id.count_text at the break, and the three later lookups are skipped.
        missingId: {
            id = R.id.arrow_icon;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.delete_icon;
            ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.expand_view;
            View expandView = ViewBindings.findChildViewById(rootView, id);
            if (expandView == null) {
                break missingId;
            }

            // title_text is looked up only under this root, so the same id in another layout on
            // screen cannot satisfy it.
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Every argument is non-null at this point. The RelativeLayout cast is the only check
            // left and throws ClassCastException for another root type.
            return new TitleGroupItemBinding((RelativeLayout) rootView,
                    arrowIcon,
                    countText,
                    deleteIcon,
                    expandView,
                    titleText);
        }
        // The failing int id is turned into its resource name, so the exception shows which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
