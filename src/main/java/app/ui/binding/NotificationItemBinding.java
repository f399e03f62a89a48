package app.ui.binding;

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

import views.ViewLookup;

/**
 * Typed handles to the views of notification_item. The root is kept as a plain View and never
 * cast, so any root class is accepted.
 */
public final class NotificationItemBinding {
    private final View rootView;

    public final BlurViewNotification blurView;

    public final ImageViewExt appIcon;

    public final RoundedImageView roundedImage;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    public final ThemeBackgroundsBinding includedBackground;

    public final RelativeLayout actionLayout;

    public final ThemeBackground themeBackground;

    public final View divider;

    public final TextViewExt firstText;

    public final TextViewExt secondText;

    public final TextViewExt thirdText;

    private NotificationItemBinding(View rootView, BlurViewNotification blurView,
            ImageViewExt appIcon, RoundedImageView roundedImage, LinearLayout firstLayout,
            LinearLayout secondLayout, LinearLayout thirdLayout,
            ThemeBackgroundsBinding includedBackground, RelativeLayout actionLayout,
            ThemeBackground themeBackground, View divider, TextViewExt firstText,
            TextViewExt secondText, TextViewExt thirdText) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.appIcon = appIcon;
        this.roundedImage = roundedImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.includedBackground = includedBackground;
        this.actionLayout = actionLayout;
        this.themeBackground = themeBackground;
        this.divider = divider;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload. Callers pass the parent explicitly, which may be null
     * when attachToParent is false.
     */
    public static NotificationItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // This inflates detached so that bind gets the layout root, not the parent.
        View root = inflater.inflate(R.layout.notification_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationItemBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.blur_view;
            BlurViewNotification blurView = (BlurViewNotification) ViewLookup.findById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.app_icon;
            ImageViewExt appIcon = (ImageViewExt) ViewLookup.findById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.rounded_image;
            RoundedImageView roundedImage = (RoundedImageView) ViewLookup.findById(rootView, id);
            if (roundedImage == null) {
                break missingId;
            }

            // The header, body and footer layouts map to firstLayout, secondLayout and
            // thirdLayout, in that order.
            id = R.id.header_layout;
            LinearLayout firstLayout = (LinearLayout) ViewLookup.findById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.body_layout;
            LinearLayout secondLayout = (LinearLayout) ViewLookup.findById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout thirdLayout = (LinearLayout) ViewLookup.findById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            // The include is looked up as a plain View and then handed to ThemeBackgroundsBinding.
            // That binding requires a LinearLayout root and its own four children.
            id = R.id.included_background;
            View includedView = ViewLookup.findById(rootView, id);
            if (includedView == null) {
                break missingId;
            }
            // A failure inside the nested bind throws from there, naming an id of the included
            // layout, and the lookups below are never reached.
            ThemeBackgroundsBinding includedBackground = ThemeBackgroundsBinding.bind(includedView);

            id = R.id.action_layout;
            RelativeLayout actionLayout = (RelativeLayout) ViewLookup.findById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.theme_background;
            ThemeBackground themeBackground = (ThemeBackground) ViewLookup.findById(rootView, id);
            if (themeBackground == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewLookup.findById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The text fields do not follow their ids. firstText is message_text, secondText is
            // title_text and thirdText is action_text.
            id = R.id.message_text;
            TextViewExt firstText = (TextViewExt) ViewLookup.findById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewExt secondText = (TextViewExt) ViewLookup.findById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextViewExt thirdText = (TextViewExt) ViewLookup.findById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // rootView is passed through without a cast, unlike the other bindings.
            return new NotificationItemBinding(rootView, blurView, appIcon, roundedImage, firstLayout, secondLayout, thirdLayout, includedBackground, actionLayout, themeBackground, divider, firstText, secondText, thirdText);
        }
        // Only the first missing id, in the order above, is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
