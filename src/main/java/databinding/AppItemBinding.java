/*
 * Binds one app-library row layout to typed fields. inflate builds the view tree and then calls
 * bind, which looks up each required child by id and wraps them all in one instance. The lookup
 * stops at the first absent child and fails with a NullPointerException naming that resource, so
 * the layout and this class must change together.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ralrefen.openlauncher.R;

/** Typed handles to the views of app_item, one row of the app library. */
public final class AppItemBinding {
    private final LinearLayout rootView;

    public final TextView initial;

    public final LinearLayout clickArea;

    public final ImageView icon;

    public final TextView label;

    public final View divider;

    private AppItemBinding(LinearLayout rootView, TextView initial, LinearLayout clickArea, ImageView icon, TextView label, View divider) {
        this.rootView = rootView;
        this.initial = initial;
        this.clickArea = clickArea;
        this.icon = icon;
        this.label = label;
        this.divider = divider;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent so layout parameters resolve, but never lets the inflater attach. The
        // root is added by hand only when asked, so the returned view is always the row itself
        // rather than the parent.
        View root = inflater.inflate(R.layout.app_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppItemBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: a failed lookup breaks out while id still holds the id being searched,
        // and the code after the block turns that id into the error message.
        missingId:
        {
            id = R.id.app_item_initial;
            TextView initial = ViewBindings.findChildViewById(rootView, id);
            if (initial == null) {
                break missingId;
            }

            id = R.id.app_item_click_area;
            LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
            if (clickArea == null) {
                break missingId;
            }

            id = R.id.app_item_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.app_item_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.app_item_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type fails
            // here with a ClassCastException.
            return new AppItemBinding((LinearLayout) rootView, initial, clickArea, icon, label, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
