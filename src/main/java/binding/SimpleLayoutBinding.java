/*
 * Wraps the FrameLayout root of simple_layout, with no child views to find. inflate creates the
 * tree, optionally adds it to the parent, then calls bind, which null-checks and casts the root.
 */
package binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Typed handle for simple_layout, which has no child lookups.
 */
public final class SimpleLayoutBinding {
    private final FrameLayout rootView;

    private SimpleLayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SimpleLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SimpleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The false keeps inflate returning the layout root itself, not the parent, so bind gets
        // the right view.
        View root = inflater.inflate(R.layout.simple_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SimpleLayoutBinding bind(View rootView) {
        // A null root is rejected here because the cast below would let it through silently.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new SimpleLayoutBinding((FrameLayout) rootView);
    }
}
