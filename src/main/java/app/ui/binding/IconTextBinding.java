/*
 * Binds the icon_text resource, a LinearLayout holding an icon and a label. inflate builds the
 * tree and passes its root to bind, which requires both children and names the first missing one
 * in the thrown error.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

public final class IconTextBinding {
    private final LinearLayout rootView;

    /**
     * Looked up under the app_icon id, the same id name NotificationItemBinding uses for its
     * appIcon.
     */
    public final ImageViewExt icon;

    public final TextViewExt label;

    private IconTextBinding(LinearLayout rootView, ImageViewExt icon, TextViewExt label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null whenever attachToParent is true, since addView is called on it.
     */
    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.icon_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconTextBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.app_icon;
            ImageViewExt icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.label;
            TextViewExt label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Only reached when both lookups succeed; the root must be a LinearLayout or the cast
            // throws.
            return new IconTextBinding((LinearLayout) rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
