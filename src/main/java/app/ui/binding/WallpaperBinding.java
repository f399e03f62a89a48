/*
 * Wraps the activity_wallpaper layout in an object that holds its back image, wallpaper list and
 * more-app text. inflate creates the tree, optionally adds it to a parent, and calls bind. bind
 * requires all three children and throws with the first missing id's name, so even a view the
 * screen may hide must still be present in the layout.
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
 * Typed handles for activity_wallpaper: the bundled wallpapers grid.
 */
public final class WallpaperBinding {
    private final LinearLayout rootView;

    public final ImageView back;

    public final RecyclerView recyclerView;

    /** Link to the app named in the config; hidden without one. */
    public final TextView moreAppButton;

    private WallpaperBinding(LinearLayout rootView, ImageView back, RecyclerView recyclerView,
            TextView moreAppButton) {
        this.rootView = rootView;
        this.back = back;
        this.recyclerView = recyclerView;
        this.moreAppButton = moreAppButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false means the inflater only uses parent for layout params. The explicit addView below
        // is the only place the root is attached.
        View root = inflater.inflate(R.layout.activity_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WallpaperBinding bind(View rootView) {
        int id;
        // Order is back, list, more-app button. If both back and more_app_button are missing, only
        // back is reported.
        missingId: {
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

            id = R.id.more_app_button;
            TextView moreAppButton = ViewBindings.findChildViewById(rootView, id);
            if (moreAppButton == null) {
                break missingId;
            }

            // All three fields are non-null here. The cast to LinearLayout throws
            // ClassCastException if the root is another type.
            return new WallpaperBinding((LinearLayout) rootView, back, recyclerView, moreAppButton);
        }
        // id still holds the failing value, and its resource name is added to the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
