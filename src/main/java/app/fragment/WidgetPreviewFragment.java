/*
 * Previews one home-screen widget as an image with a label, from either an installed provider or a
 * WallpaperModel widget item. The view is inflated once and wrapped in a new FrameLayout on each
 * creation. The setters may run before or after that, and each one redraws only when the binding
 * and a context exist.
 */
package app.fragment;

import app.ui.binding.FragmentWidgetPreviewBinding;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import launcher.popup.WallpaperModel;

public class WidgetPreviewFragment extends Fragment {
    private FragmentWidgetPreviewBinding binding;
    private AppWidgetProviderInfo providerInfo;
    private FrameLayout container;
    private WallpaperModel.WidgetItem item;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Frees the kept binding root from the previous wrapper so the new wrapper can take it as
        // its child.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (binding == null) {
            binding = FragmentWidgetPreviewBinding.inflate(inflater, container, false);
            updatePreview();
        }
        this.container.addView(binding.getRoot());
        return this.container;
    }

    /**
     * May be called before the view exists. updatePreview then returns early, and onCreateView
     * applies the value once the view is inflated.
     */
    public void setProviderInfo(AppWidgetProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
        updatePreview();
    }

    /**
     * Like setProviderInfo, this can run before the view exists, and onCreateView then shows the
     * value.
     */
    public void setItem(WallpaperModel.WidgetItem item) {
        this.item = item;
        updatePreview();
    }

    private void updatePreview() {
        // With neither source set there is nothing to show, so the inflated layout is left as it
        // is.
        if (providerInfo == null && item == null) {
            return;
        }

        if (binding == null || getContext() == null) {
            return;
        }
        if (providerInfo != null) {
            // DENSITY_XXXHIGH is the density asked for. When the provider has no preview image, its
            // icon is used instead.
            var preview = providerInfo.loadPreviewImage(getContext(), DisplayMetrics.DENSITY_XXXHIGH);

            if (preview != null) {
                binding.preview.setImageDrawable(preview);

            } else {
                binding.preview.setImageDrawable(providerInfo.loadIcon(getContext(), DisplayMetrics.DENSITY_XXXHIGH));
            }
            binding.label.setText(providerInfo.loadLabel(getContext().getPackageManager()));
        }
        // Applied after the provider branch, so when both are set the item's resource image and
        // label are what remain shown.
        if (item != null) {
            binding.preview.setImageResource(item.getPreviewResource());
            binding.label.setText(item.getLabel());
        }

    }
}
