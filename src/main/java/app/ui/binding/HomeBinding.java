/*
 * Binds the activity_home layout to thirteen typed fields covering the status bar, desktop, dock
 * and the panels laid over them. inflate builds the tree unattached, optionally adds it to a
 * parent, and hands the root to bind. bind resolves each id in a fixed order and either returns a
 * binding with every field set or throws naming the first id it could not find. The annotations
 * record that inflate and bind never return null and that parent is the only argument allowed to
 * be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.al.AppLibrary;
import com.ralrefen.openlauncher.view.DockNew;
import com.ralrefen.openlauncher.view.StatusBar;
import com.ralrefen.openlauncher.widget.Desktop;
import com.ralrefen.openlauncher.widget.SearchPage;
import com.ralrefen.openlauncher.widget.SlideMenu;
import com.ralrefen.openlauncher.widget.TouchPreview;

/** Typed handles to the views of activity_home, the Home screen. */
public final class HomeBinding {
    /**
     * The activity_home root, distinct from content; getRoot returns this one.
     */
    private final FrameLayout rootView;

    /** Holds everything; moved sideways while a page slides over the desktop. */
    public final FrameLayout content;

    public final View overlayBackground;

    public final RelativeLayout homeContent;

    public final StatusBar statusBar;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    public final RelativeLayout desktopContainer;

    /**
     * Found at any depth under rootView, since findChildViewById runs findViewById on each child's
     * subtree.
     */
    public final Desktop desktop;

    public final DockNew dock;

    public final TouchPreview touchPreview;

    public final SlideMenu slideMenu;

    public final AppLibrary appLibrary;

    /**
     * Last lookup in bind, so a layout missing only this view still runs all twelve earlier
     * lookups before failing.
     */
    public final SearchPage searchPage;

    private HomeBinding(FrameLayout rootView, FrameLayout content, View overlayBackground, RelativeLayout homeContent, StatusBar statusBar, LinearLayout leftLayout, LinearLayout rightLayout, RelativeLayout desktopContainer, Desktop desktop, DockNew dock, TouchPreview touchPreview, SlideMenu slideMenu, AppLibrary appLibrary, SearchPage searchPage) {
        this.rootView = rootView;
        this.content = content;
        this.overlayBackground = overlayBackground;
        this.homeContent = homeContent;
        this.statusBar = statusBar;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.desktopContainer = desktopContainer;
        this.desktop = desktop;
        this.dock = dock;
        this.touchPreview = touchPreview;
        this.slideMenu = slideMenu;
        this.appLibrary = appLibrary;
        this.searchPage = searchPage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout root, which bind needs, while
        // parent still provides layout params.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        // Tracks the lookup under way, so that leaving the block by break leaves id naming the
        // missing view.
        int id;
        missingId:
        {
            id = R.id.home_content_frame;
            // The id home_content_frame fills the field content. Field names and id names differ
            // throughout this binding, so search by the R.id constant when tracing a field back to
            // the layout.
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.home_overlay_background;
            View overlayBackground = ViewBindings.findChildViewById(rootView, id);
            if (overlayBackground == null) {
                break missingId;
            }

            id = R.id.home_content;
            RelativeLayout homeContent = ViewBindings.findChildViewById(rootView, id);
            if (homeContent == null) {
                break missingId;
            }

            id = R.id.home_status_bar;
            StatusBar statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.home_left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.home_right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.home_desktop_container;
            RelativeLayout desktopContainer = ViewBindings.findChildViewById(rootView, id);
            if (desktopContainer == null) {
                break missingId;
            }

            id = R.id.home_desktop;
            // If both home_desktop_container and home_desktop are absent, only
            // home_desktop_container is reported, since the checks stop at the first failure in
            // this order.
            Desktop desktop = ViewBindings.findChildViewById(rootView, id);
            if (desktop == null) {
                break missingId;
            }

            id = R.id.home_dock;
            DockNew dock = ViewBindings.findChildViewById(rootView, id);
            if (dock == null) {
                break missingId;
            }

            id = R.id.home_touch_preview;
            TouchPreview touchPreview = ViewBindings.findChildViewById(rootView, id);
            if (touchPreview == null) {
                break missingId;
            }

            id = R.id.home_slide_menu;
            SlideMenu slideMenu = ViewBindings.findChildViewById(rootView, id);
            if (slideMenu == null) {
                break missingId;
            }

            id = R.id.home_app_library;
            AppLibrary appLibrary = ViewBindings.findChildViewById(rootView, id);
            if (appLibrary == null) {
                break missingId;
            }

            id = R.id.home_search_page;
            SearchPage searchPage = ViewBindings.findChildViewById(rootView, id);
            if (searchPage == null) {
                break missingId;
            }

            // The root is cast last, only after all thirteen lookups succeed. A wrong root type
            // therefore surfaces as ClassCastException rather than a missing-view error.
            return new HomeBinding((FrameLayout) rootView, content, overlayBackground, homeContent, statusBar, leftLayout, rightLayout, desktopContainer, desktop, dock, touchPreview, slideMenu, appLibrary, searchPage);
        }
        // Reached only through a break, so id is always one of the thirteen constants assigned
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
