/*
 * Wraps the activity_start_wallpaper layout in an object that holds its preview image, wallpaper
 * list, default and apply buttons, and loading view. inflate and bind share one path: inflate
 * creates the tree, optionally adds it to a parent, then calls bind. bind checks the five children
 * in order and returns a binding only if all exist. It throws with the first missing id's name
 * otherwise.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

/** Typed handles to the views of activity_start_wallpaper, the first-run wallpaper screen. */
public final class StartWallpaperBinding {
    private final RelativeLayout rootView;

    public final ImageViewExt previewImage;

    public final RecyclerView wallpaperList;

    public final TextViewExt defaultButton;

    public final TextViewExt applyButton;

    public final FrameLayout loadingView;

    private StartWallpaperBinding(RelativeLayout rootView, ImageViewExt previewImage,
            RecyclerView wallpaperList, TextViewExt defaultButton, TextViewExt applyButton,
            FrameLayout loadingView) {
        this.rootView = rootView;
        this.previewImage = previewImage;
        this.wallpaperList = wallpaperList;
        this.defaultButton = defaultButton;
        this.applyButton = applyButton;
        this.loadingView = loadingView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static StartWallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StartWallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaching during inflate means the root is added at most once: by addView below,
        // or later by the caller when attachToParent is false.
        View root = inflater.inflate(R.layout.activity_start_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StartWallpaperBinding bind(View rootView) {
        int id;
        // The order of lookups decides which id is reported. If the preview image and the loading
        // view are both absent, the error names wallpaper_preview_image, since the block exits at
        // the first failure.
        missingId: {
            id = R.id.wallpaper_preview_image;
            // findChildViewById is generic, so the ImageViewExt type here comes from the
            // assignment. A view of another type under this id would fail with a cast error, not a
            // null.
            ImageViewExt previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.wallpaper_list;
            RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperList == null) {
                break missingId;
            }

            id = R.id.wallpaper_default_button;
            TextViewExt defaultButton = ViewBindings.findChildViewById(rootView, id);
            if (defaultButton == null) {
                break missingId;
            }

            id = R.id.wallpaper_apply_button;
            TextViewExt applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.wallpaper_loading_view;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // rootView is cast only at this point. A root of any other type throws
            // ClassCastException after all five lookups have passed.
            return new StartWallpaperBinding((RelativeLayout) rootView, previewImage, wallpaperList,
                    defaultButton, applyButton, loadingView);
        }
        // The id variable still holds the value from the step that broke out. It is turned into a
        // name so the message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
