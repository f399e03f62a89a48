/*
 * Binds an already inflated item_footer tree to typed fields for its text and icon views. With no
 * inflate method, callers must supply the tree to bind.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.View;
import android.widget.LinearLayout;

import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for an included item_footer layout (a SIM's signal icon and operator name in the
 * control center). There is no inflate method: it is only bound onto the include in
 * ThemeSettingsBinding, and container is that include's root.
 */
public final class ItemFooterBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView, so getRoot and container return one view.
     */
    public final LinearLayout container;

    public final TextViewExt operatorName;

    public final ImageViewExt signalIcon;

    private ItemFooterBinding(LinearLayout rootView, LinearLayout container,
            TextViewExt operatorName, ImageViewExt signalIcon) {
        this.rootView = rootView;
        this.container = container;
        this.operatorName = operatorName;
        this.signalIcon = signalIcon;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFooterBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            // The root is taken as container directly instead of looked up, because
            // findChildViewById searches only descendants and would never match the root itself.
            // The cast runs before any check, so a root that is not a LinearLayout throws
            // ClassCastException first.
            LinearLayout container = (LinearLayout) rootView;

            // Only these two ids can be reported as missing, since container never is.
            id = R.id.operator_name;
            TextViewExt operatorName = ViewBindings.findChildViewById(rootView, id);
            if (operatorName == null) {
                break missingId;
            }

            id = R.id.signal_icon;
            ImageViewExt signalIcon = ViewBindings.findChildViewById(rootView, id);
            if (signalIcon == null) {
                break missingId;
            }

            return new ItemFooterBinding((LinearLayout) rootView, container, operatorName, signalIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
