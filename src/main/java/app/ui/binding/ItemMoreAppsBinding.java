/*
 * Binds the item_more_apps layout to six typed child views under a FrameLayout root. Both inflate
 * overloads inflate unattached, optionally add the root to parent, and finish in bind. bind looks
 * ids up in field order and either returns a binding with every view set or throws with the
 * resource name of the first absent one.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for item_more_apps: a promoted app row with its open button and a divider.
 */
public final class ItemMoreAppsBinding {
    private final FrameLayout rootView;

    /**
     * Looked up by R.id.container beneath the root. Unlike the container field of
     * ItemFooterBinding, it is a child view, not the root.
     */
    public final LinearLayout container;

    public final ImageView icon;

    public final TextView title;

    public final TextView description;

    public final TextView button;

    public final View divider;

    private ItemMoreAppsBinding(FrameLayout rootView, LinearLayout container, ImageView icon, TextView title, TextView description, TextView button, View divider) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.button = button;
        this.divider = divider;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemMoreAppsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMoreAppsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout root rather than parent, which bind needs. A null
        // parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.item_more_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMoreAppsBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.container;
            // The declared LinearLayout type is the target of findChildViewById's unchecked cast.
            // A different view class at this id therefore throws ClassCastException here rather
            // than counting as missing.
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider is typed as plain View, so any view class satisfies this lookup and only its
            // absence fails.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ItemMoreAppsBinding((FrameLayout) rootView, container, icon, title, description, button, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
