/*
 * Binds the icon, title and hint of the content_overlay layout to typed fields under a
 * LinearLayout root. bind requires all three and reports the first missing one by resource name.
 * btnGo is not looked up here, so its absence never makes bind fail.
 */
package binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for content_overlay: an icon, a title and a hint. The layout also holds btnGo,
 * which ContentOverlayView finds by id.
 */
public final class ContentOverlayBinding {
    /**
     * Because of bind's cast, the layout's root must be a LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView icon;

    public final TextView title;

    public final TextView hint;

    private ContentOverlayBinding(LinearLayout rootView, ImageView icon, TextView title, TextView hint) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.hint = hint;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContentOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached, and attached by addView, so the value passed on is the overlay
        // root rather than parent. A null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.content_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentOverlayBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        // The order is icon, title, hint. If both title and hint are absent, id stops at title and
        // hint is never looked up.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            return new ContentOverlayBinding((LinearLayout) rootView, icon, title, hint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
