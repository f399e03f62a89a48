/*
 * Wraps the wallpaper_item layout in an object that holds its single image under a FrameLayout
 * root. inflate creates the tree and passes it to bind. bind finds the image, throws with its id's
 * name if it is absent, and casts the root.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for wallpaper_item: one image of a horizontal or grid list.
 */
public final class WallpaperItemBinding {
    private final FrameLayout rootView;

    public final ImageView ivWallpaper;

    private WallpaperItemBinding(FrameLayout rootView, ImageView ivWallpaper) {
        this.rootView = rootView;
        this.ivWallpaper = ivWallpaper;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static WallpaperItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WallpaperItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches. Adding to parent happens here only when attachToParent is
        // true, and a null parent then throws.
        View root = inflater.inflate(R.layout.wallpaper_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WallpaperItemBinding bind(View rootView) {
        int id;
        // With one lookup, the break can only mean iv_wallpaper was not found under rootView.
        missingId: {
            id = R.id.iv_wallpaper;
            ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (ivWallpaper == null) {
                break missingId;
            }

            // The FrameLayout cast runs after the lookup, so a root of another type fails with
            // ClassCastException, not a missing-view error.
            return new WallpaperItemBinding((FrameLayout) rootView, ivWallpaper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
