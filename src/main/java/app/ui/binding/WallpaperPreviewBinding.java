/*
 * Holds typed, non-null references to the views of the wallpaper_preview layout, so callers can
 * reach the preview image, the apply and choice buttons, the overlay, the back icon and the
 * progress bar without repeated lookups. Both inflate overloads lead into bind. bind looks up each
 * required id in a fixed order and either builds the instance or throws, naming the first id it
 * could not find. The root must be a FrameLayout, and instances are created only through bind
 * because the constructor is private.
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

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for wallpaper_preview: a bundled wallpaper with the lock/home/both choice panel.
 */
public final class WallpaperPreviewBinding {
    /**
     * Returned by getRoot. bind casts the given root to FrameLayout only after all children were
     * found, so a root of another type fails with ClassCastException rather than the missing-id
     * error.
     */
    private final FrameLayout rootView;

    public final ImageView preview;

    public final TextView applyButton;

    public final TextView lockScreenButton;

    public final TextView homeScreenButton;

    public final TextView bothButton;

    public final TextView cancelButton;

    /** Dims the preview while the options panel is up. */
    public final FrameLayout optionsOverlay;

    public final LinearLayout optionsPanel;

    public final ImageView back;

    public final ProgressBar progress;

    /**
     * Private, so every instance passes through bind, which has already checked that each argument
     * is non-null.
     */
    private WallpaperPreviewBinding(FrameLayout rootView, ImageView preview, TextView applyButton,
            TextView lockScreenButton, TextView homeScreenButton, TextView bothButton,
            TextView cancelButton, FrameLayout optionsOverlay, LinearLayout optionsPanel,
            ImageView back, ProgressBar progress) {
        this.rootView = rootView;
        this.preview = preview;
        this.applyButton = applyButton;
        this.lockScreenButton = lockScreenButton;
        this.homeScreenButton = homeScreenButton;
        this.bothButton = bothButton;
        this.cancelButton = cancelButton;
        this.optionsOverlay = optionsOverlay;
        this.optionsPanel = optionsPanel;
        this.back = back;
        this.progress = progress;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout attributes are not turned into
     * LayoutParams and the caller must supply them when it adds the root somewhere.
     */
    public static WallpaperPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WallpaperPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false is passed here and the view is added by hand below, so bind always receives the
        // inflated root and never the parent. With a non-null parent, the root's LayoutParams are
        // still generated against it. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.wallpaper_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WallpaperPreviewBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so when a view is null the break leaves id naming
        // exactly that view, and later ids are never searched. Example: if lock_screen_button is
        // absent, preview and apply_button are found, id is R.id.lock_screen_button, and the throw
        // below reports that id.
        missingId: {
            id = R.id.preview;
            ImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.apply_button;
            TextView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.lock_screen_button;
            TextView lockScreenButton = ViewBindings.findChildViewById(rootView, id);
            if (lockScreenButton == null) {
                break missingId;
            }

            id = R.id.home_screen_button;
            TextView homeScreenButton = ViewBindings.findChildViewById(rootView, id);
            if (homeScreenButton == null) {
                break missingId;
            }

            id = R.id.both_button;
            TextView bothButton = ViewBindings.findChildViewById(rootView, id);
            if (bothButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.options_overlay;
            FrameLayout optionsOverlay = ViewBindings.findChildViewById(rootView, id);
            if (optionsOverlay == null) {
                break missingId;
            }

            id = R.id.options_panel;
            LinearLayout optionsPanel = ViewBindings.findChildViewById(rootView, id);
            if (optionsPanel == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            return new WallpaperPreviewBinding((FrameLayout) rootView, preview, applyButton,
                    lockScreenButton, homeScreenButton, bothButton, cancelButton, optionsOverlay,
                    optionsPanel, back, progress);
        }
        // getResourceName returns the package:type/entry form, so in the example above the message
        // ends in id/lock_screen_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
