/*
 * Binds the ads_banner_layout resource to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up seven required children by id in a fixed order and stores them with
 * the root. A binding is only built once every lookup has succeeded, so its public fields are
 * never null. Callers either inflate a fresh tree or wrap a tree they already hold with bind; the
 * binding holds references to those same views.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huyanh.base.ads.AdsBanner;
import com.huyanh.base.view.ImageViewExt;

import androidx.viewbinding.ViewBindings;

public final class AdsBannerLayoutBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the view passed to bind, cast to
     * FrameLayout.
     */
    private final FrameLayout rootView;

    public final AdsBanner adBanner;

    public final ImageViewExt coverImage;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    public final RelativeLayout bottomLayout;

    public final ImageViewExt closeButton;

    private AdsBannerLayoutBinding(FrameLayout rootView, AdsBanner adBanner, ImageViewExt coverImage,
            LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
            RelativeLayout bottomLayout, ImageViewExt closeButton) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.coverImage = coverImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.bottomLayout = bottomLayout;
        this.closeButton = closeButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it.
     */
    public static AdsBannerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView.
     */
    public static AdsBannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets the inflater use parent to build layout params without adding the
        // view. The explicit addView below then attaches it when asked, so the view is added at
        // most once.
        View root = inflater.inflate(R.layout.ads_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id. Children are checked in field
     * order, so with ad_banner present and cover_image absent the message names cover_image.
     */
    public static AdsBannerLayoutBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.ad_banner;
            AdsBanner adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageViewExt coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.first_layout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.second_layout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.third_layout;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageViewExt closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The root cast runs only after all seven children are found; a root that is not a
            // FrameLayout raises ClassCastException instead of the missing-id error.
            return new AdsBannerLayoutBinding((FrameLayout) rootView, adBanner, coverImage,
                    firstLayout, secondLayout, thirdLayout, bottomLayout, closeButton);
        }
        // Reached only through a break, so id holds the lookup that failed; getResourceName turns
        // it into the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
