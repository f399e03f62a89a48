/*
 * Holds typed references to the views of one inflated card layout, so callers reach them as fields
 * instead of repeating lookups. Either inflate method inflates the layout and passes the root to
 * bind. bind finds six required child views in a fixed order, wraps the overlay child in its own
 * binding, and builds the instance. Every field is final and set once, so a binding always
 * reflects the view tree it was built from. A missing child makes bind throw an exception that
 * names the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;
import androidx.viewbinding.ViewBindings;

/** ViewBinding for layout item card. */
public final class ItemCardBinding {
    /**
     * Root of the layout. bind casts the passed view to RelativeLayout only after every child is
     * found, so a root of another type fails with ClassCastException at that last step.
     */
    private final RelativeLayout rootView;

    public final FrameLayout imageContainer;

    /**
     * A nested binding built by OverlayBinding.bind from the child view found under its id, not a
     * raw view.
     */
    public final OverlayBinding overlay;

    public final ImageViewExt leftImage;

    public final ImageViewExt rightImage;

    public final TextViewExt titleText;

    public final com.makeramen.roundedimageview.RoundedImageView avatarImage;

    /**
     * Private, so the only way to get an instance is bind, which passes no null field in.
     */
    private ItemCardBinding(
            final RelativeLayout rootView,
            final FrameLayout imageContainer,
            final OverlayBinding overlay,
            final ImageViewExt leftImage,
            final ImageViewExt rightImage,
            final TextViewExt titleText,
            final com.makeramen.roundedimageview.RoundedImageView avatarImage) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.overlay = overlay;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull final LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout parameters from a parent and
        // is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean
                    attachToParent) {
        // Inflating with the parent but with attach set to false lets the parent supply layout
        // parameters while this method decides on attaching. When attachToParent is true, parent
        // must be non-null, and the root is added before bind inspects it.
        final View root = inflater.inflate(2131558881, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull final View rootView) {
        // On a missing view, id holds the id that was looked up last.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the return and reaches
        // the throw below. For example, if leftImage is absent, imageContainer and overlay were
        // already found and id still holds leftImage's id, so the message names that view.
        missingId:
        {
            id = 2131362674;
            final FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = 2131362721;
            final View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }
            // Runs before leftImage is looked up, so anything OverlayBinding.bind throws
            // propagates ahead of the checks for the later views.
            final OverlayBinding overlay = OverlayBinding.bind(overlayView);

            id = 2131362854;
            final ImageViewExt leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = 2131362944;
            final ImageViewExt rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = 2131364202;
            final TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364290;
            final com.makeramen.roundedimageview.RoundedImageView avatarImage =
                    ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            return new ItemCardBinding(
                    (RelativeLayout) rootView,
                    imageContainer,
                    overlay,
                    leftImage,
                    rightImage,
                    titleText,
                    avatarImage);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message, and it throws Resources.NotFoundException itself if these
        // resources do not know the id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
