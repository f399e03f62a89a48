/*
 * Shows one theme as a selectable card with a preview image, a label in the theme's typeface, a
 * selection icon and a badge. The card's views are inflated once into a kept binding and placed in
 * a new FrameLayout each time the view is created. The host switches the card between states by
 * calling showSelected and showUnselected once the view exists, and the fullscreen flag picks the
 * preview image for every draw.
 */
package app.fragment;

import common.Logger;

import app.ui.binding.FragmentThemeBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.model.SelectThemeItem;

import launcher.popup.AppSettings;

public class ThemeFragment extends Fragment {

    /**
     * Read from AppSettings when the fragment is constructed. setFullscreen changes it later
     * without redrawing, so the new value appears on the next bind or selection change.
     */
    private boolean fullscreen;
    private FragmentThemeBinding binding;
    private FrameLayout container;
    private SelectThemeItem theme;

    public ThemeFragment() {
        fullscreen = AppSettings.getInstance().isFullscreen();
    }

    public ThemeFragment(SelectThemeItem theme) {
        this();
        this.theme = theme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Emptying the earlier wrapper detaches the kept binding root so it can be added to the
        // new wrapper, because a view can have only one parent.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (binding == null) {
            binding = FragmentThemeBinding.inflate(inflater, container, false);
            bindTheme();
        }
        this.container.addView(binding.getRoot());
        return this.container;
    }

    public SelectThemeItem getTheme() {
        return theme;
    }

    /**
     * The selection icon is reset before the null check, so a card without a theme still shows the
     * unselected state. A theme whose id is 2 hides the badge and opens ThemeActivity on tap. Any
     * other theme shows the badge and gets an empty click listener, which replaces one set by an
     * earlier bind.
     */
    public void bindTheme() {
        binding.selectionIcon.setImageResource(R.drawable.ic_icon_theme_unselected);
        if (theme == null) return;
        if (fullscreen) {
            binding.preview.setImageDrawable(theme.getPreviewFullScreen());

        } else {
            binding.preview.setImageDrawable(theme.getPreview());
        }
        binding.label.setTypeface(theme.getTypeface());
        binding.label.setText(theme.getLabel());
        if (theme.getIdInt() == 2) {
            binding.badge.setVisibility(View.INVISIBLE);
            binding.preview.setOnClickListener(v -> {
                startActivity(new Intent(getContext(), ThemeActivity.class));
            });
        } else {
            binding.badge.setVisibility(View.VISIBLE);
            binding.preview.setOnClickListener(v -> {
            });
        }
    }

    /**
     * If this runs before the view is inflated or with no theme set, it throws inside the try and
     * the error is only logged.
     */
    public void showSelected() {
        try {
            if (fullscreen) {
                binding.preview.setImageDrawable(theme.getPreviewSelectedFullScreen());
            } else {
                binding.preview.setImageDrawable(theme.getPreviewSelected());
            }
            binding.selectionIcon.setImageResource(R.drawable.ic_icon_theme_selected);
        } catch (Exception e) {
            Logger.error("select theme", e);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        Logger.info("setFullscreen " + this.fullscreen);
    }

    public void setTheme(SelectThemeItem theme) {
        this.theme = theme;
    }

    public void showUnselected() {
        try {
            if (fullscreen) {
                binding.preview.setImageDrawable(theme.getPreviewFullScreen());
            } else {
                binding.preview.setImageDrawable(theme.getPreview());
            }
            binding.selectionIcon.setImageResource(R.drawable.ic_icon_theme_unselected);
        } catch (Exception e) {
            Logger.error("unSelect theme", e);
        }
    }
}
