/*
 * Wraps the theme_detail layout in an object that holds fourteen required views under a
 * FrameLayout root: header, card, title, back and action controls, progress bar, icon, texts and
 * the screenshot list. inflate builds the tree and hands it to bind. bind checks each id in turn
 * and builds the binding only when all are found. Here the root is named root and one inner
 * LinearLayout is named rootView, so getRoot and the field rootView return different views.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for theme_detail: a theme's icon, texts, action button and screenshots. Its field
 * rootView is the coloured page inside the root, which getRoot returns.
 */
public final class ThemeDetailBinding {
    /**
     * The view passed to bind, cast to FrameLayout. It is the one returned by getRoot and the one
     * a caller adds to a window or parent.
     */
    private final FrameLayout root;

    /**
     * Found by R.id.root_view under root. It is public and separate from getRoot, so styling it
     * does not change the outer frame.
     */
    public final LinearLayout rootView;

    public final LinearLayout headerView;

    public final CardView cardView;

    public final TextView titleText;

    public final ImageView backButton;

    public final LinearLayout actionButton;

    public final TextView actionText;

    public final TextView actionHint;

    public final ProgressBar progressBar;

    public final ImageView iconView;

    public final TextView nameText;

    public final TextView descText;

    public final TextView subtitleText;

    /** Screenshots, in a horizontal list. */
    public final RecyclerView thumbnailList;

    private ThemeDetailBinding(FrameLayout root, LinearLayout rootView, LinearLayout headerView,
            CardView cardView, TextView titleText, ImageView backButton, LinearLayout actionButton,
            TextView actionText, TextView actionHint, ProgressBar progressBar, ImageView iconView,
            TextView nameText, TextView descText, TextView subtitleText, RecyclerView thumbnailList) {
        this.root = root;
        this.rootView = rootView;
        this.headerView = headerView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.actionText = actionText;
        this.actionHint = actionHint;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.nameText = nameText;
        this.descText = descText;
        this.subtitleText = subtitleText;
        this.thumbnailList = thumbnailList;
    }

    /**
     * Returns root, not the rootView field. A maintainer who expects getRoot to match rootView, as
     * it does in the other bindings, would get the wrong view.
     */
    public FrameLayout getRoot() {
        return root;
    }

    public static ThemeDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, then added by hand when asked. With attachToParent true,
        // parent must be non-null or addView throws.
        View view = inflater.inflate(R.layout.theme_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The parameter is named root, so every lookup below searches under root. The local rootView
     * is one of the children being found, not the view passed in.
     */
    public static ThemeDetailBinding bind(View root) {
        int id;
        missingId: {
            // The same pattern holds for all fourteen steps: store the id, look it up, and break
            // out on null. The block therefore exits on the first missing view, and id names it.
            id = R.id.root_view;
            LinearLayout rootView = ViewBindings.findChildViewById(root, id);
            if (rootView == null) {
                break missingId;
            }

            id = R.id.header_view;
            LinearLayout headerView = ViewBindings.findChildViewById(root, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(root, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            // back_button is also an id used by other layouts. The lookup still only searches
            // under this root, so a back button elsewhere on screen does not count.
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(root, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.action_button;
            LinearLayout actionButton = ViewBindings.findChildViewById(root, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(root, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.action_hint;
            TextView actionHint = ViewBindings.findChildViewById(root, id);
            if (actionHint == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(root, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(root, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.desc_text;
            TextView descText = ViewBindings.findChildViewById(root, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(root, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.thumbnail_list;
            // RecyclerView is the declared type, so a view under thumbnail_list of another type
            // fails with a cast error rather than being treated as missing.
            RecyclerView thumbnailList = ViewBindings.findChildViewById(root, id);
            if (thumbnailList == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded, so every public field is non-null. The
            // FrameLayout cast runs last, and a root of another type fails with ClassCastException
            // here.
            return new ThemeDetailBinding((FrameLayout) root, rootView, headerView, cardView,
                    titleText, backButton, actionButton, actionText, actionHint, progressBar,
                    iconView, nameText, descText, subtitleText, thumbnailList);
        }
        // The name comes from the view's own Resources, so the message gives the full
        // package:id/entry form of whichever id broke the block.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
