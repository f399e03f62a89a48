/*
 * Shows two view types. Type 0 is an image entry, loaded with Glide into a WallpaperItemBinding
 * cell. Type 1 is a null entry, which shows the current native ad from AdsManager. The caller
 * fills the list through getList and notifies; the adapter itself never changes it. The list is
 * raw, and non-null entries are cast to ListImages on bind and on tap.
 */
package app.notification.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.binding.NativeAdItemBinding;
import app.ads.view.NativeAdViewHolder;
import app.ui.binding.WallpaperItemBinding;

import com.bumptech.glide.Glide;
import com.huyanh.base.ads.AdsNative;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WallpaperApiItem;

import java.util.ArrayList;

import ads.AdsManager;

/**
 * The images of one online wallpaper (their small URLs) in a grid. getList is the live list:
 * ListImages entries, and null entries for ad slots. A tap hands the image to the listener.
 */
public class WallpaperGridAdapter extends RecyclerView.Adapter {

    public interface ImageClickListener {
        void onImageClick(WallpaperApiItem.ListImages listImages);
    }

    private final Context context;
    private final ImageClickListener listener;
    /**
     * The raw list holds ListImages or null. Any other type would fail the cast when bound.
     */
    private final ArrayList list = new ArrayList();

    public WallpaperGridAdapter(Context context, ImageClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ArrayList getList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives view type 1 (ad slot), and anything else gives 0 (image).
        return list.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new NativeAdViewHolder(NativeAdItemBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        return new ImageViewHolder(WallpaperItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NativeAdViewHolder) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;
            // The container is cleared first, so a recycled holder does not keep an earlier ad
            // view.
            adHolder.binding.adContainer.removeAllViews();
            // getNativeAd may return null, and the slot then stays empty.
            AdsNative ad = AdsManager.getNativeAd();
            if (ad != null) {
                // The ad fills the cell's width and takes its own height.
                adHolder.binding.adContainer.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        WallpaperApiItem.ListImages images = (WallpaperApiItem.ListImages) list.get(position);
        // The small image URL is loaded with a placeholder shown until it arrives. A new Glide
        // load into the same ImageView replaces an earlier one, so recycled cells do not show the
        // wrong image.
        Glide.with(context).load(images.getSmall()).placeholder(R.drawable.default_android_preview)
                .into(((ImageViewHolder) viewHolder).binding.ivWallpaper);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        final WallpaperItemBinding binding;

        ImageViewHolder(WallpaperItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // A tap is skipped while the position is -1, when it is past the end, on an ad
                // slot, or when there is no listener.
                if (position >= 0 && position < list.size() && list.get(position) != null && listener != null) {
                    listener.onImageClick((WallpaperApiItem.ListImages) list.get(position));
                }
            });
        }
    }
}
