/*
 * Gives typed access to the title, message and button views of the overlay_notice layout. inflate
 * builds the view tree and hands it to bind, which looks up each child by id in a fixed order and
 * stops at the first one missing. Only when all three are found does bind wrap them, with the
 * LinearLayout root, in a new instance, whose fields never change afterwards.
 */
package binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for overlay_notice: a title, a message and a button label.
 */
public final class OverlayNoticeBinding {
    private final LinearLayout rootView;

    public final TextView title;

    public final TextView message;

    public final TextView button;

    private OverlayNoticeBinding(LinearLayout rootView, TextView title, TextView message, TextView button) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.button = button;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OverlayNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OverlayNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout's own root and not the
        // parent; attaching, when asked for, is done separately below.
        View root = inflater.inflate(R.layout.overlay_notice, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; the one-argument inflate passes false,
            // so it never gets here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static OverlayNoticeBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new OverlayNoticeBinding((LinearLayout) rootView, title, message, button);
        }
        // Reached only through a break, with id holding the first lookup that failed; for example,
        // if title is found but message is not, the error names the message id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
