/*
 * Gives a game row typed access to its inner LinearLayout container, its icon and its title under
 * a FrameLayout root. Both inflate paths end in bind. bind builds the instance only when all three
 * children are found, and otherwise throws with the name of the first missing id.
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
 * Typed handles for game_item: a game row.
 */
public final class GameItemBinding {
    /**
     * Cast from bind's argument. A root that is not a FrameLayout throws ClassCastException once
     * the children are found.
     */
    private final FrameLayout rootView;

    public final LinearLayout container;

    public final ImageView icon;

    public final TextView title;

    private GameItemBinding(FrameLayout rootView, LinearLayout container, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.title = title;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static GameItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GameItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the row root. When a parent is given, the root's
        // XML layout attributes still become LayoutParams for that parent's type.
        View root = inflater.inflate(R.layout.game_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GameItemBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        // Example: a row with icon missing reports icon after container was found, and title is
        // not searched.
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

            return new GameItemBinding((FrameLayout) rootView, container, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
