/*
 * Binds hint_overlay, a FrameLayout root whose ConstraintLayout child holds the header, message,
 * anchor, button, pulse and ripple views. bind looks up all seven in order and builds the binding
 * only if each one exists, so listeners can read any field without null checks. The first missing
 * id is reported by its resource name.
 */
package binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for hint_overlay: header, message, anchor and the pulsing button are direct
 * children of the ConstraintLayout layout, which HintAnimationListener re-anchors.
 */
public final class HintOverlayBinding {
    private final FrameLayout rootView;

    /**
     * Found by id anywhere below rootView. bind does not check that the other views are its
     * children.
     */
    public final ConstraintLayout layout;

    public final TextView header;

    public final TextView message;

    /**
     * Typed as plain View, as are button, pulse and ripple, so bind imposes no widget class on
     * them and callers must cast if they need one.
     */
    public final View anchor;

    public final View button;

    public final View pulse;

    public final View ripple;

    private HintOverlayBinding(FrameLayout rootView, ConstraintLayout layout, TextView header, TextView message, View anchor, View button, View pulse, View ripple) {
        this.rootView = rootView;
        this.layout = layout;
        this.header = header;
        this.message = message;
        this.anchor = anchor;
        this.button = button;
        this.pulse = pulse;
        this.ripple = ripple;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static HintOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HintOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind sees the FrameLayout root. With attachToParent true, the
        // root is then added at the end of parent's children.
        View root = inflater.inflate(R.layout.hint_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HintOverlayBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        // Lookups follow the order layout, header, message, anchor, button, pulse, ripple. For
        // example, with pulse missing, id ends at R.id.pulse and ripple is never checked.
        missingId: {
            id = R.id.layout;
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.anchor;
            View anchor = ViewBindings.findChildViewById(rootView, id);
            if (anchor == null) {
                break missingId;
            }

            id = R.id.button;
            View button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.pulse;
            View pulse = ViewBindings.findChildViewById(rootView, id);
            if (pulse == null) {
                break missingId;
            }

            id = R.id.ripple;
            View ripple = ViewBindings.findChildViewById(rootView, id);
            if (ripple == null) {
                break missingId;
            }

            return new HintOverlayBinding((FrameLayout) rootView, layout, header, message, anchor, button, pulse, ripple);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
