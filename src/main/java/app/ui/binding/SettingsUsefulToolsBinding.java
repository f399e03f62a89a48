/*
 * Wraps the settings_useful_tools layout in an object that holds its back button and tools
 * container, so callers reach them without looking them up again. Either inflate builds the view
 * tree and passes it to bind, or a caller that already has the tree calls bind directly. bind
 * finds each required child and throws, naming the missing id, if one is absent.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for settings_useful_tools.
 */
public final class SettingsUsefulToolsBinding {
    /**
     * Kept private and returned by getRoot. It is the same object passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView backButton;

    /** Holds one MoreAppCardView per tool. */
    public final LinearLayout toolsContainer;

    private SettingsUsefulToolsBinding(LinearLayout rootView, ImageView backButton,
            LinearLayout toolsContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.toolsContainer = toolsContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsUsefulToolsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsUsefulToolsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // False is always passed, so the inflater itself never attaches the view. A non-null
        // parent only supplies the layout params, and the attaching is done by hand just below. If
        // attachToParent is true while parent is null, addView throws.
        View root = inflater.inflate(R.layout.settings_useful_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsUsefulToolsBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it holding the id that was not
        // found. The label and the local missingId below live in separate Java namespaces.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.tools_container;
            LinearLayout toolsContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolsContainer == null) {
                break missingId;
            }

            return new SettingsUsefulToolsBinding((LinearLayout) rootView, backButton,
                    toolsContainer);
        }
        // If tools_container is absent, id is still R.id.tools_container here, and the message
        // ends with its full resource name in package:id/tools_container form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
