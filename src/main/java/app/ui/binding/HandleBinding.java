/*
 * Wraps the handle layout's root in a binding. With no ids to look up, bind skips the
 * search-and-throw path the other bindings use and only null-checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;
import com.ralrefen.openlauncher.R;

/**
 * Content of the top touch strip (OverlayRootView); it has no child views.
 */
public final class HandleBinding {
    private final FrameLayout rootView;

    private HandleBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static HandleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HandleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout root, not parent, comes back. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.handle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HandleBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout throws ClassCastException here.
        return new HandleBinding((FrameLayout) rootView);
    }
}
