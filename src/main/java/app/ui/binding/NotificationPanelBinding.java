/*
 * Gathers every view of the notification_panel layout into one object so callers reach them
 * through fields instead of repeated lookups. One way in is inflate, which creates the layout and
 * passes its root to bind; the other is to call bind with a root that is already inflated. bind
 * checks the twenty-three ids in a fixed order and builds an instance only when all are found, so
 * every public field is non-null and none changes afterwards. A missing id ends bind with a
 * NullPointerException that names it, and a view of the wrong class ends it with
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.widget.LockScreenExt;
import com.ralrefen.openlauncher.widget.PagerIndicatorNormal;
import com.ralrefen.openlauncher.widget.TutorialView;

/**
 * The notification center window (NotificationPanelView).
 */
public final class NotificationPanelBinding {
    /**
     * Private, so callers reach it through getRoot. bind casts the root to FrameLayout, so a
     * layout whose top element is another class fails with ClassCastException.
     */
    private final FrameLayout rootView;

    public final View anchorView;

    public final ImageView backgroundImage;

    public final View batteryView;

    public final View bottomPanel;

    public final ImageView cameraButton;

    public final View contentLayer;

    public final ImageView flashlightButton;

    /**
     * Typed as LockScreenExt rather than View, so the header element in the layout must be that
     * class or a subclass, or bind throws ClassCastException when it assigns this view.
     */
    public final LockScreenExt header;

    public final View lsLayoutButton;

    public final ImageView networkIcon;

    public final TextView networkText;

    /**
     * bind attaches no adapter or layout manager to this list; whoever holds the binding has to
     * set them.
     */
    public final RecyclerView notificationList;

    public final View overlayButton;

    public final View overlayLayer;

    public final PagerIndicatorNormal pageIndicator;

    /**
     * Found independently of pageIndicator: bind neither sets an adapter on the pager nor connects
     * the indicator to it.
     */
    public final ViewPager pager;

    public final View settingsButton;

    public final ImageView signalIcon;

    public final TextView simText;

    public final ImageView tikTakIcon;

    public final View touchArea;

    /**
     * Typed as TutorialView like header, so the layout's tutorial_view element must be that class
     * or bind throws ClassCastException.
     */
    public final TutorialView tutorialView;

    public final View wallpaperButton;

    /**
     * Private: only bind calls it, and only after every argument has been found non-null.
     */
    private NotificationPanelBinding(FrameLayout rootView,
            View anchorView,
            ImageView backgroundImage,
            View batteryView,
            View bottomPanel,
            ImageView cameraButton,
            View contentLayer,
            ImageView flashlightButton,
            LockScreenExt header,
            View lsLayoutButton,
            ImageView networkIcon,
            TextView networkText,
            RecyclerView notificationList,
            View overlayButton,
            View overlayLayer,
            PagerIndicatorNormal pageIndicator,
            ViewPager pager,
            View settingsButton,
            ImageView signalIcon,
            TextView simText,
            ImageView tikTakIcon,
            View touchArea,
            TutorialView tutorialView,
            View wallpaperButton) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.backgroundImage = backgroundImage;
        this.batteryView = batteryView;
        this.bottomPanel = bottomPanel;
        this.cameraButton = cameraButton;
        this.contentLayer = contentLayer;
        this.flashlightButton = flashlightButton;
        this.header = header;
        this.lsLayoutButton = lsLayoutButton;
        this.networkIcon = networkIcon;
        this.networkText = networkText;
        this.notificationList = notificationList;
        this.overlayButton = overlayButton;
        this.overlayLayer = overlayLayer;
        this.pageIndicator = pageIndicator;
        this.pager = pager;
        this.settingsButton = settingsButton;
        this.signalIcon = signalIcon;
        this.simText = simText;
        this.tikTakIcon = tikTakIcon;
        this.touchArea = touchArea;
        this.tutorialView = tutorialView;
        this.wallpaperButton = wallpaperButton;
    }

    /**
     * Returns the FrameLayout that inflate created, or the view passed to bind; this is the view
     * to attach when inflate was called without attaching.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Because attachToParent is false the null parent is never dereferenced, but with no parent
     * the root's layout_ attributes are not turned into LayoutParams.
     */
    public static NotificationPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching: with true the inflater would return the parent rather
        // than the new root, and bind would then search and cast the wrong view. The parent is
        // still passed so the root gets LayoutParams that fit it.
        View root = inflater.inflate(R.layout.notification_panel, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            // Added before bind runs, so the view stays in the parent even if bind then throws for
            // a missing id.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all the ids. The lookups run in field order and the
     * first missing one stops the method, so later ids are never checked.
     */
    public static NotificationPanelBinding bind(View rootView) {
        // Set before every lookup, so after a break it still holds the id of the view that was not
        // found.
        int id;
        // Labelled block: a break skips the constructor and jumps to the error path, so reaching
        // the return means every lookup succeeded.
        missingId: {
            id = R.id.anchor_view;
            // findChildViewById searches the views below rootView. Its result type comes from the
            // variable, so a view of another class throws ClassCastException here rather than
            // breaking out of the block.
            View anchorView = ViewBindings.findChildViewById(rootView, id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.battery_view;
            View batteryView = ViewBindings.findChildViewById(rootView, id);
            if (batteryView == null) {
                break missingId;
            }

            id = R.id.bottom_panel;
            View bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.camera_button;
            ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraButton == null) {
                break missingId;
            }

            id = R.id.content_layer;
            View contentLayer = ViewBindings.findChildViewById(rootView, id);
            if (contentLayer == null) {
                break missingId;
            }

            id = R.id.flashlight_button;
            ImageView flashlightButton = ViewBindings.findChildViewById(rootView, id);
            if (flashlightButton == null) {
                break missingId;
            }

            id = R.id.header;
            LockScreenExt header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.ls_layout_button;
            View lsLayoutButton = ViewBindings.findChildViewById(rootView, id);
            if (lsLayoutButton == null) {
                break missingId;
            }

            id = R.id.network_icon;
            ImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
            if (networkIcon == null) {
                break missingId;
            }

            id = R.id.network_text;
            TextView networkText = ViewBindings.findChildViewById(rootView, id);
            if (networkText == null) {
                break missingId;
            }

            id = R.id.notification_list;
            RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
            if (notificationList == null) {
                break missingId;
            }

            id = R.id.overlay_button;
            View overlayButton = ViewBindings.findChildViewById(rootView, id);
            if (overlayButton == null) {
                break missingId;
            }

            id = R.id.overlay_layer;
            View overlayLayer = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayer == null) {
                break missingId;
            }

            id = R.id.page_indicator;
            PagerIndicatorNormal pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.settings_button;
            View settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            id = R.id.signal_icon;
            ImageView signalIcon = ViewBindings.findChildViewById(rootView, id);
            if (signalIcon == null) {
                break missingId;
            }

            id = R.id.sim_text;
            TextView simText = ViewBindings.findChildViewById(rootView, id);
            if (simText == null) {
                break missingId;
            }

            id = R.id.tik_tak_icon;
            ImageView tikTakIcon = ViewBindings.findChildViewById(rootView, id);
            if (tikTakIcon == null) {
                break missingId;
            }

            id = R.id.touch_area;
            View touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            id = R.id.tutorial_view;
            TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
            if (tutorialView == null) {
                break missingId;
            }

            id = R.id.wallpaper_button;
            View wallpaperButton = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperButton == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups, so a root that is not a FrameLayout
            // fails with ClassCastException only when every id was found.
            return new NotificationPanelBinding((FrameLayout) rootView,
                    anchorView,
                    backgroundImage,
                    batteryView,
                    bottomPanel,
                    cameraButton,
                    contentLayer,
                    flashlightButton,
                    header,
                    lsLayoutButton,
                    networkIcon,
                    networkText,
                    notificationList,
                    overlayButton,
                    overlayLayer,
                    pageIndicator,
                    pager,
                    settingsButton,
                    signalIcon,
                    simText,
                    tikTakIcon,
                    touchArea,
                    tutorialView,
                    wallpaperButton);
        }
        // Turns the id into its full resource name, of the form package:id/entry. For example, a
        // panel that has anchor_view but lacks background_image breaks at the second lookup, and
        // the message ends with id/background_image. The local reuses the label's name, which Java
        // allows because labels have a namespace of their own.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so no caller ever holds a binding with an absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
