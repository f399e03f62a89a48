/*
 * Shows image resources as selectable color swatches in a RecyclerView and outlines the selected
 * one with a green border. A click stores the tapped position in the public selectedPosition
 * field. It then rebinds every row so only that swatch keeps the border, and passes the new
 * position to the listener.
 */
package app.notification.ui;

import app.ui.binding.ColorItemBinding;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ColorPickerAdapter extends RecyclerView.Adapter {

    public interface OnColorSelectedListener {
        void onClick(int position);
    }

    private int[] colorResIds;
    private ColorPickerAdapter.OnColorSelectedListener listener;

    /**
     * Starts at 0, so the first swatch is outlined before any click; if a caller sets it directly,
     * the border moves only when rows are rebound.
     */
    public int selectedPosition = 0;

    public void setListener(ColorPickerAdapter.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public ColorPickerAdapter(int[] colorResIds) {
        this.colorResIds = colorResIds;
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        private ColorItemBinding binding;

        public ColorViewHolder(ColorItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The position is -1 while the holder is detached or waiting for layout, so
                    // this check drops such clicks.
                    if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < getItemCount()) {
                        outerAdapter().selectedPosition = getBindingAdapterPosition();
                        // A full refresh repaints both rows, clearing the border on the old
                        // selection and drawing it on the new one.
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onClick(selectedPosition);
                        }
                    }
                }
            });
        }

        final ColorPickerAdapter outerAdapter() {
            return ColorPickerAdapter.this;
        }
    }

    @Override
    public ColorPickerAdapter.ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ColorPickerAdapter.ColorViewHolder(ColorItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final ColorPickerAdapter.ColorViewHolder holder = (ColorPickerAdapter.ColorViewHolder) viewHolder;
        holder.binding.ivColor.setImageResource(colorResIds[position]);

        if (selectedPosition == position) {
            holder.binding.ivColor.setBorderColor(Color.parseColor("#4AD764"));
        } else {
            holder.binding.ivColor.setBorderColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of a crash.
        if (colorResIds == null) {
            return 0;
        } else {
            return colorResIds.length;
        }
    }
}
