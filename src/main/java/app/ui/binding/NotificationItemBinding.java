/*
 * Binds the notification_item resource to twelve views plus a nested binding for an included
 * block. inflate builds the tree and calls bind, which looks up each child by id in field order.
 * The first absent child ends the lookup, and its resource name goes into a NullPointerException.
 * The included_background child is wrapped by ThemeBackgroundsBinding.bind, which runs its own
 * required-view checks, so a notification item binds only if both levels are complete. The root is
 * kept as a plain View, so no root type is enforced here.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.widget.BlurViewNotification;
import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class NotificationItemBinding {
    /**
     * Typed as View rather than a layout class, so bind never casts the root and any view type is
     * accepted.
     */
    private final View rootView;

    public final BlurViewNotification blurView;

    public final ImageViewExt appIcon;

    /**
     * Found under the rounded_image id.
     */
    public final RoundedImageView smallIcon;

    public final LinearLayout headerLayout;

    public final LinearLayout bodyLayout;

    public final LinearLayout footerLayout;

    /**
     * Nested binding over the included_background subtree; its views are reached through its own
     * fields, such as includedBackground.optionsText.
     */
    public final ThemeBackgroundsBinding includedBackground;

    public final RelativeLayout actionLayout;

    public final ThemeBackground themeBackground;

    public final View divider;

    public final TextViewExt messageText;

    public final TextViewExt titleText;

    public final TextViewExt timeText;

    private NotificationItemBinding(View rootView, BlurViewNotification blurView,
            ImageViewExt appIcon, RoundedImageView smallIcon, LinearLayout headerLayout,
            LinearLayout bodyLayout, LinearLayout footerLayout,
            ThemeBackgroundsBinding includedBackground, RelativeLayout actionLayout,
            ThemeBackground themeBackground, View divider, TextViewExt messageText,
            TextViewExt titleText, TextViewExt timeText) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.appIcon = appIcon;
        this.smallIcon = smallIcon;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.includedBackground = includedBackground;
        this.actionLayout = actionLayout;
        this.themeBackground = themeBackground;
        this.divider = divider;
        this.messageText = messageText;
        this.titleText = titleText;
        this.timeText = timeText;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload, so callers always pass a parent argument, which may be
     * null when attachToParent is false.
     */
    public static NotificationItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationItemBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.blur_view;
            BlurViewNotification blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.app_icon;
            ImageViewExt appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.rounded_image;
            RoundedImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
            if (smallIcon == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.body_layout;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.included_background;
            // The included root is fetched as a plain View first, so its absence reports
            // included_background through the shared error path.
            View includedView = ViewBindings.findChildViewById(rootView, id);
            if (includedView == null) {
                break missingId;
            }
            // If a child inside the included block is missing, this call throws its own
            // NullPointerException naming that inner id and bypasses the missingId block here. An
            // included root that is not a LinearLayout fails that binding's cast.
            ThemeBackgroundsBinding includedBackground = ThemeBackgroundsBinding.bind(includedView);

            id = R.id.action_layout;
            RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.theme_background;
            ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
            if (themeBackground == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // messageText and titleText follow their ids. timeText is looked up under action_text.
            id = R.id.message_text;
            TextViewExt messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextViewExt timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // rootView is passed through uncast, matching the View field.
            return new NotificationItemBinding(rootView, blurView, appIcon, smallIcon, headerLayout, bodyLayout, footerLayout, includedBackground, actionLayout, themeBackground, divider, messageText, titleText, timeText);
        }
        // id still holds the last assigned lookup, which is the one that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
