/*
 * Inflates or wraps the fragment_widget_category layout and exposes its single RecyclerView as a
 * typed field. Callers either go through inflate, which builds the view tree and hands its root to
 * bind, or call bind on a tree they already hold. bind either returns a complete binding or
 * throws, so a returned instance never has a null field.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for fragment_widget_category: the list of one widget category.
 */
public final class FragmentWidgetCategoryBinding {
    private final FrameLayout rootView;

    public final RecyclerView recyclerView;

    private FragmentWidgetCategoryBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentWidgetCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWidgetCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params, and it returns
        // the layout's own root instead of parent, which is the view bind needs. When
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.fragment_widget_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWidgetCategoryBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentWidgetCategoryBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
