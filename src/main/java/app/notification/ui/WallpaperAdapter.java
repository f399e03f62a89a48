/*
 * Shows the drawables in WallpaperModel.resIds as a grid of WallpaperItemBinding cells. The
 * adapter position indexes resIds directly, and that same index is passed to the preview activity.
 * The preview therefore has to read the same array in the same order. The count is read from the
 * static array on every call.
 */
package app.notification.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.WallpaperItemBinding;

import com.ralrefen.openlauncher.activity.settings.WallpaperActivityPreview;

import launcher.popup.WallpaperModel;

/**
 * The bundled wallpapers (WallpaperModel.resIds) as a grid; a tap opens WallpaperActivityPreview
 * with the wallpaper's index as "position".
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    private final Context context;

    public WallpaperAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(WallpaperItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The resource id is set directly, and the ImageView loads it when the cell is bound.
        holder.binding.ivWallpaper.setImageResource(WallpaperModel.resIds[position]);
    }

    @Override
    public int getItemCount() {
        return WallpaperModel.resIds.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final WallpaperItemBinding binding;

        ViewHolder(WallpaperItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder. The position is read at tap time, so a recycled
            // holder reports the position it currently shows.
            binding.getRoot().setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // A tap is skipped while the position is -1 (NO_POSITION).
                if (position < 0) return;
                Intent intent = new Intent(context, WallpaperActivityPreview.class);
                // The index is sent under the extra key "position".
                intent.putExtra("position", position);
                context.startActivity(intent);
            });
        }
    }
}
