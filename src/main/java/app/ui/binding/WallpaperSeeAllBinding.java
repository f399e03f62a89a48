/*
 * Binds the wallpaper_see_all layout to typed fields for its title, back icon and RecyclerView,
 * and checks that all three exist. inflate always creates the view detached, adds it to the parent
 * itself when asked, and then hands it to bind, which fails fast on the first missing id.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for wallpaper_see_all: the images of one online wallpaper.
 */
public final class WallpaperSeeAllBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's root must be one.
     */
    private final LinearLayout rootView;

    public final TextView title;

    public final ImageView back;

    public final RecyclerView recyclerView;

    private WallpaperSeeAllBinding(LinearLayout rootView, TextView title, ImageView back,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.title = title;
        this.back = back;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WallpaperSeeAllBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WallpaperSeeAllBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached because inflating with attach set to true would return the parent
        // instead of this root. The one-argument overload passes a null parent, so no LayoutParams
        // are generated for the root.
        View root = inflater.inflate(R.layout.wallpaper_see_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WallpaperSeeAllBinding bind(View rootView) {
        int id;
        // Checked in the order title, back, recycler_view. id keeps the first one that is null;
        // for example, it holds recycler_view when only the list is missing.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new WallpaperSeeAllBinding((LinearLayout) rootView, title, back, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
