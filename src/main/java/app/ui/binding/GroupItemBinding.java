/*
 * Binds the group_item layout, a notification row, to ten typed view fields plus a nested binding
 * for its included theme background. inflate creates the tree without attaching it, optionally
 * adds it to a parent, then passes the root to bind. bind walks eleven ids in a fixed order, stops
 * at the first absent one and throws with that id's resource name. A returned binding therefore
 * always holds every view. Because the fields are final, a binding stays tied to the one tree it
 * was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;
import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.widget.BlurViewNotification;

/**
 * A notification row standing for several notifications of one app.
 */
public final class GroupItemBinding {
    /**
     * Returned by getRoot; it is the same object bind received, after its cast to FrameLayout.
     */
    private final FrameLayout rootView;

    public final ImageViewExt appIcon;

    public final View backgroundLayout;

    public final BlurViewNotification blurView;

    public final View divider;

    public final View expandButton;

    /**
     * Not a view but a second binding layered on the included layout, so its children are reached
     * as includedBackground's own fields.
     */
    public final ThemeBackgroundsBinding includedBackground;

    public final TextViewExt messageText;

    public final RoundedImageView smallIcon;

    public final ThemeBackground themeBackground;

    public final TextViewExt timeText;

    public final TextViewExt titleText;

    private GroupItemBinding(FrameLayout rootView,
            ImageViewExt appIcon,
            View backgroundLayout,
            BlurViewNotification blurView,
            View divider,
            View expandButton,
            ThemeBackgroundsBinding includedBackground,
            TextViewExt messageText,
            RoundedImageView smallIcon,
            ThemeBackground themeBackground,
            TextViewExt timeText,
            TextViewExt titleText) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.backgroundLayout = backgroundLayout;
        this.blurView = blurView;
        this.divider = divider;
        this.expandButton = expandButton;
        this.includedBackground = includedBackground;
        this.messageText = messageText;
        this.smallIcon = smallIcon;
        this.themeBackground = themeBackground;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static GroupItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is inflated with attachToRoot false so that the returned view is the layout's root
     * rather than parent, while parent still supplies layout params. Passing attachToParent true
     * with a null parent fails in addView.
     */
    public static GroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GroupItemBinding bind(View rootView) {
        // Holds the id of the lookup in progress. When a check breaks out of the labeled block, it
        // names the missing view for the exception below.
        int id;
        missingId: {
            id = R.id.app_icon;
            ImageViewExt appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.background_layout;
            View backgroundLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = R.id.blur_view;
            // The declared type drives the generic cast inside findChildViewById. If the view with
            // this id is not a BlurViewNotification, the assignment throws ClassCastException
            // instead of reaching the null check.
            BlurViewNotification blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.expand_button;
            View expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }

            id = R.id.included_background;
            // The include's root is found as a plain View first, since only its presence is
            // checked here. Its contents are then bound through ThemeBackgroundsBinding.bind.
            View includedBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (includedBackgroundView == null) {
                break missingId;
            }
            ThemeBackgroundsBinding includedBackground = ThemeBackgroundsBinding.bind(includedBackgroundView);

            // R.id constants are shared across layouts, so message_text here is unrelated to
            // another layout's view with the same id name; LockScreenBinding binds the same
            // constant as a plain TextView.
            id = R.id.message_text;
            TextViewExt messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.small_icon;
            RoundedImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
            if (smallIcon == null) {
                break missingId;
            }

            id = R.id.theme_background;
            ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
            if (themeBackground == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextViewExt timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new GroupItemBinding((FrameLayout) rootView,
                    appIcon,
                    backgroundLayout,
                    blurView,
                    divider,
                    expandButton,
                    includedBackground,
                    messageText,
                    smallIcon,
                    themeBackground,
                    timeText,
                    titleText);
        }
        // getResourceName yields the full package:type/entry form of the id, so the message
        // pinpoints which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
