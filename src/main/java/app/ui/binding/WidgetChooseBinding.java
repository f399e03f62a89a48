/*
 * Collects typed references to the seventeen views under the widget_choose root, so the chooser
 * code can switch between its search list and its widget preview panel. Construction always goes
 * through bind. bind walks the ids from the outer containers inward and down to the confirm
 * button, and it stops at the first view it cannot find. Inflation never lets the inflater attach
 * the root, so bind receives the RelativeLayout root in every case and callers decide whether it
 * is added to a parent.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for widget_choose: the widget chooser's main panel (search and list) and the
 * widget panel (preview pager and confirm) over a dim overlay, all in panelContainer.
 */
public final class WidgetChooseBinding {
    /**
     * bind casts the root to RelativeLayout only after all seventeen children were found, so a
     * root of another type fails with ClassCastException rather than the missing-id error.
     */
    private final RelativeLayout rootView;

    public final FrameLayout panelContainer;

    public final LinearLayout mainPanel;

    public final ImageView closeButton;

    /**
     * Typed as LinearLayout rather than a button widget. If a view with this id exists but is of
     * another class, bind throws ClassCastException at the assignment, not the missing-id error.
     */
    public final LinearLayout searchButton;

    public final EditText searchInput;

    public final ImageView clearSearchButton;

    public final ImageView cancelSearchButton;

    public final RecyclerView resultsList;

    public final ProgressBar loadingView;

    /**
     * Plain View, so bind accepts whatever view class the layout uses for the dimming layer.
     */
    public final View dimOverlay;

    public final LinearLayout widgetPanel;

    public final ImageView dismissButton;

    public final ImageView previewIcon;

    public final TextView titleView;

    public final ViewPager widgetPager;

    /**
     * Fully qualified custom indicator type. The view with id pageIndicator must be this class or
     * a subclass of it.
     */
    public final com.ralrefen.openlauncher.widget.PagerIndicatorNormal pageIndicator;

    public final TextView confirmButton;

    /**
     * Private. bind calls it only after every lookup succeeded, so all public fields stay non-null
     * for the life of the binding.
     */
    private WidgetChooseBinding(RelativeLayout rootView, FrameLayout panelContainer, LinearLayout mainPanel, ImageView closeButton, LinearLayout searchButton, EditText searchInput, ImageView clearSearchButton, ImageView cancelSearchButton, RecyclerView resultsList, ProgressBar loadingView, View dimOverlay, LinearLayout widgetPanel, ImageView dismissButton, ImageView previewIcon, TextView titleView, ViewPager widgetPager, com.ralrefen.openlauncher.widget.PagerIndicatorNormal pageIndicator, TextView confirmButton) {
        this.rootView = rootView;
        this.panelContainer = panelContainer;
        this.mainPanel = mainPanel;
        this.closeButton = closeButton;
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.clearSearchButton = clearSearchButton;
        this.cancelSearchButton = cancelSearchButton;
        this.resultsList = resultsList;
        this.loadingView = loadingView;
        this.dimOverlay = dimOverlay;
        this.widgetPanel = widgetPanel;
        this.dismissButton = dismissButton;
        this.previewIcon = previewIcon;
        this.titleView = titleView;
        this.widgetPager = widgetPager;
        this.pageIndicator = pageIndicator;
        this.confirmButton = confirmButton;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root gets no LayoutParams from its XML attributes and the caller
     * must supply them when adding it.
     */
    public static WidgetChooseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetChooseBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false is required here: with true, the inflater would return the parent, and bind would
        // search and cast the wrong view. Adding the root separately still keeps the LayoutParams
        // that were generated against parent.
        View root = inflater.inflate(R.layout.widget_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetChooseBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        // Example: if searchInput is absent, the four views before it are found and id ends as
        // R.id.searchInput. clearSearchButton and everything after it are never looked up, so only
        // the first missing id is reported, even when several are absent.
        missingId: {
            id = R.id.panelContainer;
            FrameLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }

            id = R.id.mainPanel;
            LinearLayout mainPanel = ViewBindings.findChildViewById(rootView, id);
            if (mainPanel == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.searchButton;
            LinearLayout searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.clearSearchButton;
            ImageView clearSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (clearSearchButton == null) {
                break missingId;
            }

            id = R.id.cancelSearchButton;
            ImageView cancelSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelSearchButton == null) {
                break missingId;
            }

            id = R.id.resultsList;
            RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.dimOverlay;
            View dimOverlay = ViewBindings.findChildViewById(rootView, id);
            if (dimOverlay == null) {
                break missingId;
            }

            id = R.id.widgetPanel;
            LinearLayout widgetPanel = ViewBindings.findChildViewById(rootView, id);
            if (widgetPanel == null) {
                break missingId;
            }

            id = R.id.dismissButton;
            ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.previewIcon;
            ImageView previewIcon = ViewBindings.findChildViewById(rootView, id);
            if (previewIcon == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.widgetPager;
            ViewPager widgetPager = ViewBindings.findChildViewById(rootView, id);
            if (widgetPager == null) {
                break missingId;
            }

            id = R.id.pageIndicator;
            // The generic lookup casts to the declared type at this assignment, so a non-null view
            // of another class throws ClassCastException here.
            com.ralrefen.openlauncher.widget.PagerIndicatorNormal pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            return new WidgetChooseBinding((RelativeLayout) rootView, panelContainer, mainPanel, closeButton, searchButton, searchInput, clearSearchButton, cancelSearchButton, resultsList, loadingView, dimOverlay, widgetPanel, dismissButton, previewIcon, titleView, widgetPager, pageIndicator, confirmButton);
        }
        // Resources.getResourceName throws Resources.NotFoundException when id has no name, and
        // that exception would replace the message built below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
