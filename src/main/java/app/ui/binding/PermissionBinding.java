/*
 * Binds the eight views of the activity_permission layout beneath a RelativeLayout root: title,
 * icon, description, two buttons, a loading frame, an ad container and the step content group.
 * inflate creates the layout, can add it to a parent, and then calls bind. bind looks up each id
 * in order and returns a holder whose fields are all non-null, or throws NullPointerException
 * naming the first id it cannot find.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

/** Typed handles to the views of activity_permission, the first-run permission screen: one step at a time. */
public final class PermissionBinding {
    private final RelativeLayout rootView;

    /**
     * Required like every other field: a layout without permission_ad_container makes bind throw.
     */
    public final FrameLayout adContainer;

    public final TextViewExt titleText;

    public final ImageViewExt iconImage;

    public final TextViewExt descriptionText;

    /**
     * Declared as TextViewExt rather than a button class, so the layout element must be a
     * TextViewExt or bind throws ClassCastException; the same holds for continueButton.
     */
    public final TextViewExt actionButton;

    public final TextViewExt continueButton;

    public final FrameLayout loadingView;

    public final LinearLayout stepContent;

    private PermissionBinding(RelativeLayout rootView, FrameLayout adContainer, TextViewExt titleText,
            ImageViewExt iconImage, TextViewExt descriptionText, TextViewExt actionButton,
            TextViewExt continueButton, FrameLayout loadingView, LinearLayout stepContent) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.continueButton = continueButton;
        this.loadingView = loadingView;
        this.stepContent = stepContent;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent is false, so the null parent is never dereferenced, but the root's layout_
     * attributes produce no LayoutParams.
     */
    public static PermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the inflated RelativeLayout that bind casts; true
        // would return the parent instead.
        View root = inflater.inflate(R.layout.activity_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PermissionBinding bind(View rootView) {
        // Holds the id being checked, so the error below names the first view that is absent.
        int id;
        missingId: {
            id = R.id.permission_ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.permission_title_text;
            TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.permission_icon_image;
            ImageViewExt iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.permission_description_text;
            TextViewExt descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.permission_action_button;
            TextViewExt actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.permission_continue_button;
            TextViewExt continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.permission_loading_view;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.permission_step_content;
            LinearLayout stepContent = ViewBindings.findChildViewById(rootView, id);
            if (stepContent == null) {
                break missingId;
            }

            // The root is cast last, so a root other than a RelativeLayout throws
            // ClassCastException only after all eight lookups succeed.
            return new PermissionBinding((RelativeLayout) rootView, adContainer, titleText, iconImage,
                    descriptionText, actionButton, continueButton, loadingView, stepContent);
        }
        // Example: if permission_loading_view is missing, the six earlier lookups succeed, the
        // break leaves id at that view, and the message ends with id/permission_loading_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
