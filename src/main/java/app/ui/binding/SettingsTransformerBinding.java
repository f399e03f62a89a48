/*
 * Binds the back button, transition list and preview pager of settings_transformer beneath a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind checks the three
 * ids in order and builds a holder that never changes only when all of them exist; otherwise it
 * throws NullPointerException naming the first absent id.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for settings_transformer: the transition list and its preview pager.
 */
public final class SettingsTransformerBinding {
    private final LinearLayout rootView;

    /**
     * Unlike in settings_app_lock, this layout's back_button is part of the binding, so it must
     * exist for bind to succeed.
     */
    public final ImageView backButton;

    public final RecyclerView recyclerView;

    /** Two-page preview of the chosen transition. */
    public final ViewPager viewPager;

    private SettingsTransformerBinding(LinearLayout rootView, ImageView backButton,
            RecyclerView recyclerView, ViewPager viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsTransformerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsTransformerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the inflater returns the LinearLayout itself, not the parent, for bind
        // to cast.
        View root = inflater.inflate(R.layout.settings_transformer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsTransformerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // The lookup only searches below this root, so the same recycler_view id in another
            // layout does not interfere.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after all three
            // views were found.
            return new SettingsTransformerBinding((LinearLayout) rootView, backButton, recyclerView,
                    viewPager);
        }
        // Example: if view_pager is absent, id still holds its value after the break and the
        // message ends with id/view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
