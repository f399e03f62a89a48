/*
 * Gives the icon-style promoted-app item typed access to its container, icon, title, action icon
 * and divider under a FrameLayout root. bind checks the five ids in that order, stops at the first
 * null and throws naming it. On success, every public field is non-null.
 */
package binding;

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
 * Typed handles for more_app_icon: a promoted app with title and action icon.
 */
public final class MoreAppIconBinding {
    /**
     * Must be a FrameLayout, or bind's final cast throws ClassCastException.
     */
    private final FrameLayout rootView;

    public final LinearLayout container;

    public final ImageView icon;

    public final TextView title;

    public final ImageView actionIcon;

    /**
     * Plain View, so bind accepts any view class for the divider.
     */
    public final View divider;

    private MoreAppIconBinding(FrameLayout rootView, LinearLayout container, ImageView icon, TextView title, ImageView actionIcon, View divider) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.actionIcon = actionIcon;
        this.divider = divider;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout attributes are not turned into LayoutParams, so the caller
     * sets them when adding the root.
     */
    public static MoreAppIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MoreAppIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate returning this root rather than parent, so bind searches the item
        // and not the parent's other children.
        View root = inflater.inflate(R.layout.more_app_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MoreAppIconBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        // If actionIcon is missing, container, icon and title are found first and id ends at
        // R.id.actionIcon, which the message then names. divider is not searched.
        missingId: {
            id = R.id.container;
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

            id = R.id.actionIcon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new MoreAppIconBinding((FrameLayout) rootView, container, icon, title, actionIcon, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
