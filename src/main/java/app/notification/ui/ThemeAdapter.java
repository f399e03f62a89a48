/*
 * Shows theme thumbnails in a RecyclerView, with native ad slots wherever the list holds null.
 * getItemViewType maps null to type 1 and themes to type 0, and onCreateViewHolder builds a
 * matching ad holder or theme holder. onBindViewHolder either fills the ad container from
 * AdsManager or sets the theme's name and loads its thumbnail with Glide. Callers fill the list
 * through getList. A tapped theme sends its id, not its position, to the listener.
 */
package app.notification.ui;

import ads.AdsManager;
import app.ads.binding.NativeAdItemBinding;
import app.ads.view.NativeAdViewHolder;
import app.resources2.AppContextHolder;
import com.bumptech.glide.request.RequestOptions;
import app.ui.binding.ThemeItemBinding;
import common.AppUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.theme.ThemeCategoryItem;
import com.bumptech.glide.Glide;
import com.huyanh.base.ads.AdsNative;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter {

    private OnIndexClickListener listener;

    /**
     * Holds ThemeCategoryItem.ThemeChildItem entries and null ad slots in one raw list.
     */
    private ArrayList items = new ArrayList();
    private ThemeActivity activity;

    public ThemeAdapter(ThemeActivity activity) {
        this.activity = activity;
    }

    public void setListener(OnIndexClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // null entries mark native ad slots
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return 1;
        }
        return 0;
    }

    public ArrayList getList() {
        return items;
    }

    class ThemeChildViewHolder extends RecyclerView.ViewHolder {

        private ThemeItemBinding binding;

        public ThemeChildViewHolder(ThemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops clicks on detached holders, whose position is -1.
                    if (items.size() > getBindingAdapterPosition() && getBindingAdapterPosition() >= 0) {
                        if (listener != null) {
                            listener.onClick(((ThemeCategoryItem.ThemeChildItem) items.get(getBindingAdapterPosition())).getId());
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new NativeAdViewHolder(NativeAdItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return new ThemeAdapter.ThemeChildViewHolder(ThemeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;
            // A recycled ad holder is cleared first so it never shows the ad views from its
            // earlier binding.
            adHolder.binding.adContainer.removeAllViews();
            AdsNative ad = AdsManager.getNativeAd();
            // An ad that is present gets 6 dp of padding on every side; with no ad the padding is
            // 0, so the empty slot adds no spacing.
            int margin = AppUtils.dpToPx(activity, 6);
            if (ad != null) {
                // The ad takes the slot's full width at its own height.
                adHolder.binding.adContainer.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else {
                margin = 0;
            }
            adHolder.binding.adContainer.setPadding(margin, margin, margin, margin);
            // Returning here keeps the theme binding below from casting the ad holder.
            return;
        }
        final ThemeAdapter.ThemeChildViewHolder holder = (ThemeAdapter.ThemeChildViewHolder) viewHolder;
        final ThemeCategoryItem.ThemeChildItem item = (ThemeCategoryItem.ThemeChildItem) items.get(position);
        holder.binding.tvName.setText(item.getName());
        // The placeholder shows until the thumbnail loads; using the application context ties the
        // request's lifecycle to the application rather than to this screen.
        Glide.with(AppContextHolder.getContext()).load(item.getThumb_v2()).apply(new RequestOptions().placeholder(R.drawable.default_android_preview)).into(holder.binding.ivThumbnail);

    }
}
