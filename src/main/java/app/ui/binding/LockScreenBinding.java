/*
 * Binds the lock_screen layout to thirty-seven typed fields: panels, overlays, buttons, status
 * icons, the notification lists, the pattern and PIN entry views, and the wallpaper pager and
 * editor. inflate builds the tree without attaching it, optionally adds it to parent, and passes
 * the root to bind. bind looks up the ids in the alphabetical order of the field names. It either
 * returns a binding with every field non-null or throws a NullPointerException naming the first id
 * it could not find. Field types range from plain View to library and app classes such as
 * PatternLockView, KeyBoardPIN and ViewPager, and each lookup casts to its field's type.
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
import com.andrognito.patternlockview.PatternLockView;
import com.huyanh.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;
import com.ralrefen.openlauncher.widget.LockScreenExt;
import com.ralrefen.openlauncher.widget.PagerIndicatorNormal;
import com.ralrefen.openlauncher.widget.TutorialView;

/**
 * The lock screen window (LockScreenView).
 */
public final class LockScreenBinding {
    /**
     * The lock_screen root itself, cast to FrameLayout in bind; it is not one of the thirty-seven
     * looked-up views.
     */
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so the lookup accepts any view class with this id; the same holds for
     * every View-typed field below.
     */
    public final View backButton;

    public final View batteryView;

    public final View blurOverlay;

    /**
     * Declared as ImageView, so the lookup fails with ClassCastException if the view with this id
     * is some other class.
     */
    public final ImageView cameraButton;

    public final View closeBannerButton;

    public final View codeContainer;

    public final View codePanel;

    public final View contentView;

    public final View dimOverlay;

    public final ImageView drawerIcon;

    public final View editBottomPanel;

    public final View editButtonsBar;

    public final ImageView extraIcon;

    public final View hintIcon;

    /**
     * The only field here typed as TextViewExt; the other text fields are plain TextView.
     */
    public final TextViewExt hintLabel;

    public final View layoutButton;

    public final ImageView leftShortcut;

    public final View mainPanel;

    /**
     * Uses R.id.message_text, the same constant GroupItemBinding binds as a TextViewExt. Ids are
     * shared across layouts, while the class required depends on the binding.
     */
    public final TextView messageText;

    public final View noticeButton;

    /**
     * A RecyclerView, separate from recentNotifications below, which is a LockScreenExt; bind
     * requires both to be present.
     */
    public final RecyclerView notificationList;

    public final TextView operatorText;

    /**
     * A PagerIndicatorNormal; bind checks only its presence and type.
     */
    public final PagerIndicatorNormal pageIndicator;

    /**
     * Comes from the patternlockview library; bind requires it and pinKeyboard alike.
     */
    public final PatternLockView patternView;

    public final View permissionBanner;

    /**
     * Required like every other field, so a layout without a KeyBoardPIN at pin_keyboard cannot be
     * bound.
     */
    public final KeyBoardPIN pinKeyboard;

    public final LockScreenExt recentNotifications;

    /**
     * Uses R.id.signal_icon, which ItemFooterBinding also binds, as an ImageViewExt; here the
     * field is an ImageView.
     */
    public final ImageView signalIcon;

    public final View statusRight;

    public final View touchArea;

    /**
     * TutorialView is required too, so a layout without it cannot be bound at all.
     */
    public final TutorialView tutorialView;

    public final View wallpaperButton;

    public final View wallpaperEditor;

    public final ImageView wallpaperImage;

    /**
     * A ViewPager from androidx; bind only fetches it and sets no adapter.
     */
    public final ViewPager wallpaperPager;

    public final ImageView weatherIcon;

    public final TextView weatherText;

    /**
     * Each argument is stored as is. bind passes them in the same alphabetical order as the field
     * list, and every one is non-null by then.
     */
    private LockScreenBinding(FrameLayout rootView,
            View backButton,
            View batteryView,
            View blurOverlay,
            ImageView cameraButton,
            View closeBannerButton,
            View codeContainer,
            View codePanel,
            View contentView,
            View dimOverlay,
            ImageView drawerIcon,
            View editBottomPanel,
            View editButtonsBar,
            ImageView extraIcon,
            View hintIcon,
            TextViewExt hintLabel,
            View layoutButton,
            ImageView leftShortcut,
            View mainPanel,
            TextView messageText,
            View noticeButton,
            RecyclerView notificationList,
            TextView operatorText,
            PagerIndicatorNormal pageIndicator,
            PatternLockView patternView,
            View permissionBanner,
            KeyBoardPIN pinKeyboard,
            LockScreenExt recentNotifications,
            ImageView signalIcon,
            View statusRight,
            View touchArea,
            TutorialView tutorialView,
            View wallpaperButton,
            View wallpaperEditor,
            ImageView wallpaperImage,
            ViewPager wallpaperPager,
            ImageView weatherIcon,
            TextView weatherText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.batteryView = batteryView;
        this.blurOverlay = blurOverlay;
        this.cameraButton = cameraButton;
        this.closeBannerButton = closeBannerButton;
        this.codeContainer = codeContainer;
        this.codePanel = codePanel;
        this.contentView = contentView;
        this.dimOverlay = dimOverlay;
        this.drawerIcon = drawerIcon;
        this.editBottomPanel = editBottomPanel;
        this.editButtonsBar = editButtonsBar;
        this.extraIcon = extraIcon;
        this.hintIcon = hintIcon;
        this.hintLabel = hintLabel;
        this.layoutButton = layoutButton;
        this.leftShortcut = leftShortcut;
        this.mainPanel = mainPanel;
        this.messageText = messageText;
        this.noticeButton = noticeButton;
        this.notificationList = notificationList;
        this.operatorText = operatorText;
        this.pageIndicator = pageIndicator;
        this.patternView = patternView;
        this.permissionBanner = permissionBanner;
        this.pinKeyboard = pinKeyboard;
        this.recentNotifications = recentNotifications;
        this.signalIcon = signalIcon;
        this.statusRight = statusRight;
        this.touchArea = touchArea;
        this.tutorialView = tutorialView;
        this.wallpaperButton = wallpaperButton;
        this.wallpaperEditor = wallpaperEditor;
        this.wallpaperImage = wallpaperImage;
        this.wallpaperPager = wallpaperPager;
        this.weatherIcon = weatherIcon;
        this.weatherText = weatherText;
    }

    /**
     * Returns the root passed to bind, the same FrameLayout for the life of the binding.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached.
     */
    public static LockScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LockScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the call returns the lock_screen root, not parent,
        // which is the view bind needs. With attachToParent true the root is added afterwards, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.lock_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LockScreenBinding bind(View rootView) {
        // Set before each lookup so that a break leaves it naming the view that was not found.
        int id;
        missingId: {
            // Checks run in the alphabetical order of the field names, starting with back_button,
            // and stop at the first absent id; later ids are then never looked up.
            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.battery_view;
            View batteryView = ViewBindings.findChildViewById(rootView, id);
            if (batteryView == null) {
                break missingId;
            }

            id = R.id.blur_overlay;
            View blurOverlay = ViewBindings.findChildViewById(rootView, id);
            if (blurOverlay == null) {
                break missingId;
            }

            id = R.id.camera_button;
            ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
            if (cameraButton == null) {
                break missingId;
            }

            id = R.id.close_banner_button;
            View closeBannerButton = ViewBindings.findChildViewById(rootView, id);
            if (closeBannerButton == null) {
                break missingId;
            }

            // code_container and code_panel are checked as separate ids, each as plain View.
            id = R.id.code_container;
            View codeContainer = ViewBindings.findChildViewById(rootView, id);
            if (codeContainer == null) {
                break missingId;
            }

            id = R.id.code_panel;
            View codePanel = ViewBindings.findChildViewById(rootView, id);
            if (codePanel == null) {
                break missingId;
            }

            // findChildViewById searches each child's subtree, so content_view is found at any
            // depth. If the id appears more than once, the first match in child order wins.
            id = R.id.content_view;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.dim_overlay;
            View dimOverlay = ViewBindings.findChildViewById(rootView, id);
            if (dimOverlay == null) {
                break missingId;
            }

            id = R.id.drawer_icon;
            ImageView drawerIcon = ViewBindings.findChildViewById(rootView, id);
            if (drawerIcon == null) {
                break missingId;
            }

            id = R.id.edit_bottom_panel;
            View editBottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (editBottomPanel == null) {
                break missingId;
            }

            id = R.id.edit_buttons_bar;
            View editButtonsBar = ViewBindings.findChildViewById(rootView, id);
            if (editButtonsBar == null) {
                break missingId;
            }

            id = R.id.extra_icon;
            ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
            if (extraIcon == null) {
                break missingId;
            }

            id = R.id.hint_icon;
            View hintIcon = ViewBindings.findChildViewById(rootView, id);
            if (hintIcon == null) {
                break missingId;
            }

            id = R.id.hint_label;
            TextViewExt hintLabel = ViewBindings.findChildViewById(rootView, id);
            if (hintLabel == null) {
                break missingId;
            }

            id = R.id.layout_button;
            View layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }

            id = R.id.left_shortcut;
            ImageView leftShortcut = ViewBindings.findChildViewById(rootView, id);
            if (leftShortcut == null) {
                break missingId;
            }

            // For example, with main_panel and weather_text both absent, the block is left here
            // with id equal to R.id.main_panel, and only main_panel is named in the error.
            id = R.id.main_panel;
            View mainPanel = ViewBindings.findChildViewById(rootView, id);
            if (mainPanel == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.notice_button;
            View noticeButton = ViewBindings.findChildViewById(rootView, id);
            if (noticeButton == null) {
                break missingId;
            }

            // The RecyclerView is only located; this binding attaches no layout manager or
            // adapter.
            id = R.id.notification_list;
            RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
            if (notificationList == null) {
                break missingId;
            }

            id = R.id.operator_text;
            TextView operatorText = ViewBindings.findChildViewById(rootView, id);
            if (operatorText == null) {
                break missingId;
            }

            id = R.id.page_indicator;
            PagerIndicatorNormal pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            // A view of another class at pattern_view throws ClassCastException at this assignment
            // rather than reaching the null check.
            id = R.id.pattern_view;
            PatternLockView patternView = ViewBindings.findChildViewById(rootView, id);
            if (patternView == null) {
                break missingId;
            }

            id = R.id.permission_banner;
            View permissionBanner = ViewBindings.findChildViewById(rootView, id);
            if (permissionBanner == null) {
                break missingId;
            }

            id = R.id.pin_keyboard;
            KeyBoardPIN pinKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (pinKeyboard == null) {
                break missingId;
            }

            // Requires a LockScreenExt, so a plain view at this id fails the cast rather than
            // counting as missing.
            id = R.id.recent_notifications;
            LockScreenExt recentNotifications = ViewBindings.findChildViewById(rootView, id);
            if (recentNotifications == null) {
                break missingId;
            }

            id = R.id.signal_icon;
            ImageView signalIcon = ViewBindings.findChildViewById(rootView, id);
            if (signalIcon == null) {
                break missingId;
            }

            id = R.id.status_right;
            View statusRight = ViewBindings.findChildViewById(rootView, id);
            if (statusRight == null) {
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

            id = R.id.wallpaper_editor;
            View wallpaperEditor = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperEditor == null) {
                break missingId;
            }

            id = R.id.wallpaper_image;
            ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperImage == null) {
                break missingId;
            }

            // Checked after wallpaper_image, so when both are missing only wallpaper_image is
            // reported.
            id = R.id.wallpaper_pager;
            ViewPager wallpaperPager = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperPager == null) {
                break missingId;
            }

            id = R.id.weather_icon;
            ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
            if (weatherIcon == null) {
                break missingId;
            }

            // Last of the thirty-seven checks; reaching the return below means every field is
            // non-null.
            id = R.id.weather_text;
            TextView weatherText = ViewBindings.findChildViewById(rootView, id);
            if (weatherText == null) {
                break missingId;
            }

            // The root cast happens only after all lookups succeed, so a root that is not a
            // FrameLayout throws ClassCastException instead of a missing-view error.
            return new LockScreenBinding((FrameLayout) rootView,
                    backButton,
                    batteryView,
                    blurOverlay,
                    cameraButton,
                    closeBannerButton,
                    codeContainer,
                    codePanel,
                    contentView,
                    dimOverlay,
                    drawerIcon,
                    editBottomPanel,
                    editButtonsBar,
                    extraIcon,
                    hintIcon,
                    hintLabel,
                    layoutButton,
                    leftShortcut,
                    mainPanel,
                    messageText,
                    noticeButton,
                    notificationList,
                    operatorText,
                    pageIndicator,
                    patternView,
                    permissionBanner,
                    pinKeyboard,
                    recentNotifications,
                    signalIcon,
                    statusRight,
                    touchArea,
                    tutorialView,
                    wallpaperButton,
                    wallpaperEditor,
                    wallpaperImage,
                    wallpaperPager,
                    weatherIcon,
                    weatherText);
        }
        // getResourceName gives the id's full package:type/entry name, so the message identifies
        // the missing view even though id is a bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
