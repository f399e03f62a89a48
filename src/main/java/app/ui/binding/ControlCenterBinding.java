/*
 * Wraps an inflated control_center layout and finds its two required views, the strip and the
 * grip, once. inflate never attaches during inflation; it adds the root to the parent only when
 * asked and then calls bind. bind checks layout first and icon second, so an error names the first
 * of them that is missing.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the views of control_center, the control center's edge handle: icon is the
 * thin grip, layout the wider strip shown while the handle is being moved.
 */
public final class ControlCenterBinding {
    private final FrameLayout rootView;

    /**
     * Typed as a LinearLayout, so the view with this id must be one or the lookup fails with a
     * ClassCastException.
     */
    public final LinearLayout layout;

    /**
     * Kept as a plain View, so any view type can carry the icon id.
     */
    public final View icon;

    private ControlCenterBinding(FrameLayout rootView, LinearLayout layout, View icon) {
        this.rootView = rootView;
        this.layout = layout;
        this.icon = icon;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ControlCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControlCenterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that the returned root is this layout's own root; with a
        // non-null parent, layout params still come from that parent.
        View root = inflater.inflate(R.layout.control_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ControlCenterBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.icon;
            View icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast requires control_center's root to be a FrameLayout.
            return new ControlCenterBinding((FrameLayout) rootView, layout, icon);
        }
        // Reached only after a break; id still holds the id of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
