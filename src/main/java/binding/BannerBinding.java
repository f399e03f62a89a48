/*
 * Wraps the banner layout's FrameLayout root and its single ImageView so callers can set the image
 * directly. bind fails with the resource name when the image id is missing.
 */
package binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for banner: one banner image.
 */
public final class BannerBinding {
    /**
     * Must be a FrameLayout, because bind casts it after finding image.
     */
    private final FrameLayout rootView;

    public final ImageView image;

    private BannerBinding(FrameLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static BannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind receives the banner root even when attachToParent is
        // true. The addView below does the attaching.
        View root = inflater.inflate(R.layout.banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BannerBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        // There is only one lookup, so the error can only ever name image.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new BannerBinding((FrameLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
