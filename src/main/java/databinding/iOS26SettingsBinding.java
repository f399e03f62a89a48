/*
 * Binds the control-center toggle settings layout to its back button, toggle row and toggle icon.
 * inflate creates the view tree and hands it to bind. bind looks up each child by id and returns a
 * binding only when all three exist.
 */
package databinding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for ios26_settings: the control-center style toggle row.
 */
public final class iOS26SettingsBinding {
    private final LinearLayout rootView;

    public final ImageView back;

    public final LinearLayout toggleRow;

    /** Shows the on or off switch image. */
    public final ImageView toggleIcon;

    private iOS26SettingsBinding(LinearLayout rootView, ImageView back, LinearLayout toggleRow,
            ImageView toggleIcon) {
        this.rootView = rootView;
        this.back = back;
        this.toggleRow = toggleRow;
        this.toggleIcon = toggleIcon;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static iOS26SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static iOS26SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and then adds the root itself when asked, so bind always receives
        // the layout root.
        View root = inflater.inflate(R.layout.ios26_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static iOS26SettingsBinding bind(View rootView) {
        int id;
        // Each break exits with id holding the missing child's id, which becomes the resource name
        // in the exception.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.toggle_row;
            LinearLayout toggleRow = ViewBindings.findChildViewById(rootView, id);
            if (toggleRow == null) {
                break missingId;
            }

            id = R.id.toggle_icon;
            ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
            if (toggleIcon == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new iOS26SettingsBinding((LinearLayout) rootView, back, toggleRow, toggleIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
