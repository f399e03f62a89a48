/*
 * Wraps an inflated app_grid layout and looks up its eight tile views once, so callers reach them
 * as fields instead of searching by id. The inflate methods always inflate without attaching, add
 * the root to the parent only when asked, and then pass it to bind. bind checks the tiles in order
 * and either builds the binding or throws with the name of the first missing id.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for app_grid: eight app tiles in two rows of four.
 */
public final class AppGridBinding {
    /**
     * bind casts the view it receives to this type, so it must be given the root of app_grid or a
     * ClassCastException follows.
     */
    private final LinearLayout rootView;

    /**
     * tile1 to tile8 follow the order of their ids, which is also the order in which bind checks
     * them.
     */
    public final com.ralrefen.openlauncher.widget.AppItemViewTiny tile1;

    public final com.ralrefen.openlauncher.widget.AppItemViewTiny tile2;

    public final com.ralrefen.openlauncher.widget.AppItemViewTiny tile3;

    public final com.ralrefen.openlauncher.widget.AppItemViewTiny tile4;

    public final com.ralrefen.openlauncher.widget.AppItemViewTiny tile5;

    public final com.ralrefen.openlauncher.widget.AppItemViewTiny tile6;

    public final com.ralrefen.openlauncher.widget.AppItemViewTiny tile7;

    public final com.ralrefen.openlauncher.widget.AppItemViewTiny tile8;

    private AppGridBinding(LinearLayout rootView, com.ralrefen.openlauncher.widget.AppItemViewTiny tile1, com.ralrefen.openlauncher.widget.AppItemViewTiny tile2, com.ralrefen.openlauncher.widget.AppItemViewTiny tile3, com.ralrefen.openlauncher.widget.AppItemViewTiny tile4, com.ralrefen.openlauncher.widget.AppItemViewTiny tile5, com.ralrefen.openlauncher.widget.AppItemViewTiny tile6, com.ralrefen.openlauncher.widget.AppItemViewTiny tile7, com.ralrefen.openlauncher.widget.AppItemViewTiny tile8) {
        this.rootView = rootView;
        this.tile1 = tile1;
        this.tile2 = tile2;
        this.tile3 = tile3;
        this.tile4 = tile4;
        this.tile5 = tile5;
        this.tile6 = tile6;
        this.tile7 = tile7;
        this.tile8 = tile8;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AppGridBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static AppGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false and then adding the root by hand makes the returned view the layout's own
        // root rather than the parent. A non-null parent still supplies layout params, and
        // attachToParent set to true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.app_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppGridBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.tile1;
            com.ralrefen.openlauncher.widget.AppItemViewTiny tile1 = ViewBindings.findChildViewById(rootView, id);
            // A null result means no descendant has this id; the break skips the construction and
            // leaves id pointing at the missing view.
            if (tile1 == null) {
                break missingId;
            }

            id = R.id.tile2;
            com.ralrefen.openlauncher.widget.AppItemViewTiny tile2 = ViewBindings.findChildViewById(rootView, id);
            if (tile2 == null) {
                break missingId;
            }

            id = R.id.tile3;
            com.ralrefen.openlauncher.widget.AppItemViewTiny tile3 = ViewBindings.findChildViewById(rootView, id);
            if (tile3 == null) {
                break missingId;
            }

            id = R.id.tile4;
            com.ralrefen.openlauncher.widget.AppItemViewTiny tile4 = ViewBindings.findChildViewById(rootView, id);
            if (tile4 == null) {
                break missingId;
            }

            id = R.id.tile5;
            com.ralrefen.openlauncher.widget.AppItemViewTiny tile5 = ViewBindings.findChildViewById(rootView, id);
            if (tile5 == null) {
                break missingId;
            }

            id = R.id.tile6;
            com.ralrefen.openlauncher.widget.AppItemViewTiny tile6 = ViewBindings.findChildViewById(rootView, id);
            if (tile6 == null) {
                break missingId;
            }

            id = R.id.tile7;
            com.ralrefen.openlauncher.widget.AppItemViewTiny tile7 = ViewBindings.findChildViewById(rootView, id);
            if (tile7 == null) {
                break missingId;
            }

            id = R.id.tile8;
            com.ralrefen.openlauncher.widget.AppItemViewTiny tile8 = ViewBindings.findChildViewById(rootView, id);
            if (tile8 == null) {
                break missingId;
            }

            // Reached only when all eight tiles were found.
            return new AppGridBinding((LinearLayout) rootView, tile1, tile2, tile3, tile4, tile5, tile6, tile7, tile8);
        }
        // The resource name gives the package, type and entry of the missing id, so the message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout without a tile fail at bind time instead of at some later
        // field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
