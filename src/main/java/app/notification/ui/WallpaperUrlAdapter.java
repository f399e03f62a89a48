/*
 * Shows each entry of urls as an image, loaded by Picasso into a WallpaperItemBinding cell. There
 * is a single view type, and a tap reports the tapped entry's index in urls. The list is raw and
 * public. The count and the tap check read it directly, so the caller must notify after each
 * change.
 */
package app.notification.ui;

import app.ui.binding.WallpaperItemBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows one image per entry of urls. urls is public and changed directly, so callers must notify
 * after changing it.
 */
public class WallpaperUrlAdapter extends RecyclerView.Adapter {

    public interface OnWallpaperClickListener {
        void onClick(int index);
    }

    /**
     * The listener may be null; taps are then ignored.
     */
    private OnWallpaperClickListener listener;
    private Context context;
    public ArrayList urls = new ArrayList<>();

    public WallpaperUrlAdapter(Context context, OnWallpaperClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder {

        private WallpaperItemBinding binding;

        public WallpaperViewHolder(WallpaperItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The click listener is set once per holder and reads the position at tap time.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips clicks while the position is -1 (NO_POSITION) or past the end of urls.
                    // The listener receives the position in urls.
                    if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < urls.size()) {
                        if (listener != null) {
                            listener.onClick(getBindingAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated from the parent's context rather than the stored one.
        return new WallpaperViewHolder(WallpaperItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever creates WallpaperViewHolder.
        final WallpaperUrlAdapter.WallpaperViewHolder holder = (WallpaperUrlAdapter.WallpaperViewHolder) viewHolder;
        // Entries must be Strings. A failed cast or any exception while starting the load is
        // ignored, and binding ends there.
        try {
            // A new Picasso load into the same ImageView replaces any earlier request for it, so
            // recycled cells show their current URL.
            Picasso.get().load((String) urls.get(position)).into(holder.binding.ivWallpaper);
        } catch (Exception e) {
        }
    }
}
