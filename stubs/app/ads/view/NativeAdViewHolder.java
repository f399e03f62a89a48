// Stand-in (stubs/): list holder of an ad slot: ads are an outside service this build does not have.
package app.ads.view;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.binding.NativeAdItemBinding;

/** Holds the ad slot's binding; the adapter fills binding.adContainer. */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final NativeAdItemBinding binding;

    public NativeAdViewHolder(NativeAdItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
