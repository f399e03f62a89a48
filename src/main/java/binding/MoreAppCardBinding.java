/*
 * Gives a promoted-app card typed access to its container, icon, title, description, action icon
 * and divider under a FrameLayout root. bind checks the six ids in that order and constructs the
 * binding only when all of them are present. Otherwise it throws NullPointerException with the
 * resource name of the first missing id. It matches MoreAppIconBinding except for the extra
 * description view.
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
 * Typed handles for more_app_card: a promoted app with title, description and action icon.
 */
public final class MoreAppCardBinding {
    /**
     * bind casts the root to FrameLayout only after all six children were found.
     */
    private final FrameLayout rootView;

    public final LinearLayout container;

    public final ImageView icon;

    public final TextView title;

    public final TextView description;

    public final ImageView actionIcon;

    /**
     * Plain View, so any view class may carry the divider id.
     */
    public final View divider;

    /**
     * Private, and reached only from bind after every argument has been checked as non-null.
     */
    private MoreAppCardBinding(FrameLayout rootView, LinearLayout container, ImageView icon, TextView title, TextView description, ImageView actionIcon, View divider) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.actionIcon = actionIcon;
        this.divider = divider;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static MoreAppCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MoreAppCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the returned root is the card itself. Attaching happens
        // through addView when asked, which throws NullPointerException on a null parent.
        View root = inflater.inflate(R.layout.more_app_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MoreAppCardBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        // For example, a card layout that lacks description stops with id at R.id.description, and
        // actionIcon and divider are not searched.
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

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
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

            return new MoreAppCardBinding((FrameLayout) rootView, container, icon, title, description, actionIcon, divider);
        }
        // The resource name is looked up only on this failure path, so a successful bind never
        // touches Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
