/*
 * Wraps the FrameLayout root of permission_help for typed access. inflate builds the tree and
 * passes it to bind, which only checks and casts the root, since this binding keeps no child
 * views.
 */
package binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Typed handle for permission_help. The layout only shows fixed help, so there are no child
 * lookups.
 */
public final class PermissionHelpBinding {
    private final FrameLayout rootView;

    private PermissionHelpBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PermissionHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PermissionHelpBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that root is the layout's own root view; adding it to the parent is
        // a separate step.
        View root = inflater.inflate(R.layout.permission_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PermissionHelpBinding bind(View rootView) {
        // Casting null would not fail, so without this check a null root would only show up later
        // as a null getRoot.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a FrameLayout.
        return new PermissionHelpBinding((FrameLayout) rootView);
    }
}
