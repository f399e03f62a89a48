/*
 * Gives typed access to the six child views of one inflated header layout. inflate builds the view
 * tree and hands the root to bind. bind looks up each child in a fixed order and stops at the
 * first one that is missing. It then either returns a binding whose fields are all non-null or
 * throws, naming the missing id. Unlike some sibling bindings there is no single-argument inflate,
 * so callers always choose a parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;
import androidx.viewbinding.ViewBindings;

/** ViewBinding for layout item header. */
public final class ItemHeaderBinding {
    /**
     * The view bind received, stored after a cast to RelativeLayout. getRoot returns it unchanged.
     */
    private final RelativeLayout rootView;

    public final ImageViewExt iconImage;

    public final LinearLayout contentLayout;

    public final TextViewExt titleText;

    public final TextViewExt subtitleText;

    public final TextViewExt valueText;

    public final TextViewExt footerText;

    /**
     * Private, so instances come only from bind, after all six lookups have succeeded.
     */
    private ItemHeaderBinding(
            final RelativeLayout rootView,
            final ImageViewExt iconImage,
            final LinearLayout contentLayout,
            final TextViewExt titleText,
            final TextViewExt subtitleText,
            final TextViewExt valueText,
            final TextViewExt footerText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean
                    attachToParent) {
        // The parent is passed only to inflate so that it can supply layout parameters. Attaching
        // is done separately, and only when attachToParent is true, in which case parent must be
        // non-null.
        final View root = inflater.inflate(2131558519, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull final View rootView) {
        // On a missing view, id holds the id that was looked up last.
        int id;
        // The lookups run in declaration order, and the first null one breaks out of the block. If
        // subtitleText is missing, for instance, iconImage, contentLayout and titleText have
        // passed, and id holds subtitleText's id for the error message.
        missingId:
        {
            id = 2131362916;
            // The element type comes from the assignment target, so a view with this id but an
            // incompatible class fails with ClassCastException here rather than with the
            // missing-view error.
            final ImageViewExt iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131363065;
            final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131364080;
            final TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364151;
            final TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131364174;
            final TextViewExt valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131364188;
            final TextViewExt footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast happens only after every child check has passed, so a missing child is
            // reported before a wrong root type.
            return new ItemHeaderBinding(
                    (RelativeLayout) rootView,
                    iconImage,
                    contentLayout,
                    titleText,
                    subtitleText,
                    valueText,
                    footerText);
        }
        // Runs only after a break, so id is always the id of the first missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
