/*
 * Gives typed access to the image and text views of the fragment_widget_preview layout, either by
 * inflating it or by binding an existing tree. Both inflate overloads end in bind, which looks up
 * each required child by id. It then builds the binding, or throws naming the first id it could
 * not find.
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
 * Typed handles for fragment_widget_preview: one page of the widget chooser's pager.
 */
public final class FragmentWidgetPreviewBinding {
    private final LinearLayout rootView;

    public final ImageView preview;

    public final TextView label;

    private FragmentWidgetPreviewBinding(LinearLayout rootView, ImageView preview, TextView label) {
        this.rootView = rootView;
        this.preview = preview;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWidgetPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWidgetPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_widget_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWidgetPreviewBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.preview;
            // findChildViewById searches only below rootView, so a root that itself carried this
            // id would not count. A view of the wrong class at this id fails with
            // ClassCastException at this assignment.
            ImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            // Reassigning id before each lookup is what makes the error name the right view. With
            // preview found but label absent, id still holds R.id.label when the block is left.
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new FragmentWidgetPreviewBinding((LinearLayout) rootView, preview, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
