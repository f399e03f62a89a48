/*
 * Wraps the theme_item layout in an object that holds a name text and a thumbnail image. inflate
 * builds the tree and calls bind. bind finds both children, throws if either is absent, and casts
 * the root to LinearLayout.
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
 * Typed handles for theme_item: one theme thumbnail and its name.
 */
public final class ThemeItemBinding {
    private final LinearLayout rootView;

    public final TextView tvName;

    public final ImageView ivThumbnail;

    private ThemeItemBinding(LinearLayout rootView, TextView tvName, ImageView ivThumbnail) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.ivThumbnail = ivThumbnail;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ThemeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching. parent, when given, only supplies the layout
        // params, and the view is added by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.theme_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeItemBinding bind(View rootView) {
        int id;
        // The name is checked before the thumbnail. If both are missing, the error names tv_name,
        // because the block is left at the first null.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            // The cast comes only after both lookups have passed, so a root of the wrong type
            // gives ClassCastException rather than the missing-view error.
            return new ThemeItemBinding((LinearLayout) rootView, tvName, ivThumbnail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
