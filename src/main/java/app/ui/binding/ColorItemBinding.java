/*
 * Wraps an inflated item_color layout, whose single required view is the thumbnail image. inflate
 * inflates without attaching, adds the root to the parent only when asked, and passes it to bind,
 * which either builds the binding or throws with the missing id's name.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

/** Typed handles to the views of item_color, one wallpaper thumbnail of the wallpaper picker. */
public final class ColorItemBinding {
    private final FrameLayout rootView;

    public final RoundedImageView ivColor;

    private ColorItemBinding(FrameLayout rootView, RoundedImageView ivColor) {
        this.rootView = rootView;
        this.ivColor = ivColor;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ColorItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added by hand after inflation so that the returned view is the item's own root;
     * a null parent with attachToParent set to true fails at addView.
     */
    public static ColorItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ColorItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.color_item_image;
            // Returns null when no descendant has this id; the break then leaves id set for the
            // error below.
            RoundedImageView ivColor = ViewBindings.findChildViewById(rootView, id);
            if (ivColor == null) {
                break missingId;
            }

            // The cast requires item_color's root to be a FrameLayout.
            return new ColorItemBinding((FrameLayout) rootView, ivColor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the view by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
