/*
 * Wraps the touch_choose_app layout in an object that holds its title, search button, search input
 * and list. inflate builds the tree and calls bind, and bind also accepts a tree built elsewhere.
 * bind checks each child in turn and throws with the first missing id's name. Views in the layout
 * that bind does not look up are not held and must be found by the caller.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for touch_choose_app. The layout also holds back, looked up by the activity.
 */
public final class TouchChooseAppBinding {
    private final LinearLayout rootView;

    public final TextView title;

    public final ImageView searchButton;

    public final EditText searchInput;

    public final RecyclerView recyclerView;

    private TouchChooseAppBinding(LinearLayout rootView, TextView title, ImageView searchButton,
            EditText searchInput, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.title = title;
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TouchChooseAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TouchChooseAppBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached by the inflater. It is added by hand only when attachToParent
        // is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.touch_choose_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TouchChooseAppBinding bind(View rootView) {
        int id;
        // Lookups go title, search button, search input, list. The first null breaks out with id
        // naming that view, so later ids are not checked.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.search_button;
            ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.search_input;
            // Typed as EditText, so a view of another type under search_input fails with a cast
            // error, not a missing-view error.
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only if all four views were found, so no field of the binding is null. The
            // LinearLayout cast of the root comes last.
            return new TouchChooseAppBinding((LinearLayout) rootView, title, searchButton,
                    searchInput, recyclerView);
        }
        // The message carries the full resource name of the id that broke the block, in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
