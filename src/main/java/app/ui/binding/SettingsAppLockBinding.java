/*
 * Binds the views of settings_app_lock under a FrameLayout root: a title, a search bar with its
 * input and open and close icons, lock and change-password buttons, a header row, the app list and
 * a loading cover. Both inflate paths end in bind. It checks the ten ids in a fixed order and
 * builds the holder only if all of them exist, so every public field is non-null. A missing id
 * raises NullPointerException with that id's resource name.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for settings_app_lock: the app lock list, its search bar and buttons. The layout also
 * holds back_button, looked up by the activity.
 */
public final class SettingsAppLockBinding {
    private final FrameLayout rootView;

    /** Covers the list while it loads or saves. */
    public final FrameLayout loadingView;

    public final TextView titleText;

    public final LinearLayout searchBar;

    /**
     * Typed as EditText, so the search_input element must be an EditText or a subclass; bind
     * registers no text watcher or action listener on it.
     */
    public final EditText searchInput;

    public final ImageView searchButton;

    public final ImageView searchClose;

    /** Shows the count of checked apps. */
    public final TextView lockButton;

    public final TextView changePasswordButton;

    /**
     * The id recycler_view is also used in settings_transformer. The lookup only searches below
     * this root, so each binding gets the list from its own layout.
     */
    public final RecyclerView recyclerView;

    public final LinearLayout headerView;

    private SettingsAppLockBinding(FrameLayout rootView, FrameLayout loadingView, TextView titleText,
            LinearLayout searchBar, EditText searchInput, ImageView searchButton,
            ImageView searchClose, TextView lockButton, TextView changePasswordButton,
            RecyclerView recyclerView, LinearLayout headerView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.searchBar = searchBar;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
        this.searchClose = searchClose;
        this.lockButton = lockButton;
        this.changePasswordButton = changePasswordButton;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SettingsAppLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws
     * NullPointerException.
     */
    public static SettingsAppLockBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater returning the inflated FrameLayout rather than the parent, so
        // bind searches and casts the right view.
        View root = inflater.inflate(R.layout.settings_app_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run top to bottom and the first null breaks out, so each call reports at most one
     * missing id.
     */
    public static SettingsAppLockBinding bind(View rootView) {
        int id;
        missingId: {
            // loading_view is checked first, so a layout missing it reports that id even when
            // other views are absent too.
            id = R.id.loading_view;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.search_bar;
            LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.search_button;
            ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.search_close;
            ImageView searchClose = ViewBindings.findChildViewById(rootView, id);
            if (searchClose == null) {
                break missingId;
            }

            id = R.id.lock_button;
            TextView lockButton = ViewBindings.findChildViewById(rootView, id);
            if (lockButton == null) {
                break missingId;
            }

            id = R.id.change_password_button;
            TextView changePasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.header_view;
            LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all ten lookups, so a root of another class
            // fails here with ClassCastException.
            return new SettingsAppLockBinding((FrameLayout) rootView, loadingView, titleText,
                    searchBar, searchInput, searchButton, searchClose, lockButton,
                    changePasswordButton, recyclerView, headerView);
        }
        // Example: with only header_view missing, nine lookups succeed, id still holds header_view
        // after the break, and the message ends with id/header_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
