/*
 * Lists widget themes. The caller fills getList with ThemeChildItem entries and null ad slots,
 * then notifies. A null entry gets view type 1, which shows the current native ad with 6 dp
 * padding when one is available. Other entries get type 0, which shows the name and a Glide-loaded
 * thumbnail. Taps report the item's id through an OnIndexClickListener that can be set at any
 * time, since it is read when the tap happens.
 */
package app.notification.ui;

import ads.AdsManager;
import app.ads.binding.NativeAdItemBinding;
import app.ads.view.NativeAdViewHolder;
import app.resources2.AppContextHolder;
import app.ui.binding.ThemeItemBinding;
import common.AppUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huyanh.base.ads.AdsNative;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.theme.ThemeCategoryItem;

import java.util.ArrayList;

/**
 * The widget themes of one category, as ThemeAdapter lists themes: items holds
 * ThemeCategoryItem.ThemeChildItem entries and null ad slots, and a tap reports the item's id.
 */
public class WidgetAdapter extends RecyclerView.Adapter {
    /**
     * The activity is used only for dp-to-pixel conversion.
     */
    private final ThemeActivity activity;
    private final ArrayList items = new ArrayList();
    /**
     * The listener may be null; taps are then ignored.
     */
    private OnIndexClickListener listener;

    public WidgetAdapter(ThemeActivity activity) {
        this.activity = activity;
    }

    public void setOnIndexClickListener(OnIndexClickListener listener) {
        this.listener = listener;
    }

    public ArrayList getList() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // null entries mark native ad slots
    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? 1 : 0;
    }

    class WidgetViewHolder extends RecyclerView.ViewHolder {
        final ThemeItemBinding binding;

        WidgetViewHolder(ThemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Only non-null entries get this holder type, so the cast below matches the entry
                // behind the tapped row.
                if (position >= 0 && position < items.size() && listener != null) {
                    listener.onClick(((ThemeCategoryItem.ThemeChildItem) items.get(position)).getId());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new NativeAdViewHolder(NativeAdItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return new WidgetViewHolder(ThemeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The branch follows the same view type that chose the holder in onCreateViewHolder, so
        // the cast to NativeAdViewHolder matches.
        if (getItemViewType(position) == 1) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;
            // The container is cleared first, so a recycled slot does not keep an earlier ad view.
            adHolder.binding.adContainer.removeAllViews();
            AdsNative ad = AdsManager.getNativeAd();
            // The padding stays 0 when there is no ad, so an empty slot takes no extra space. With
            // an ad it is 6 dp, for example 12 px at density 2.
            int margin = 0;
            if (ad != null) {
                margin = AppUtils.dpToPx(activity, 6);
                adHolder.binding.adContainer.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            // The padding is set on every bind, so a recycled holder does not keep the previous
            // slot's padding.
            adHolder.binding.adContainer.setPadding(margin, margin, margin, margin);
            return;
        }
        WidgetViewHolder holder = (WidgetViewHolder) viewHolder;
        ThemeCategoryItem.ThemeChildItem item = (ThemeCategoryItem.ThemeChildItem) items.get(position);
        holder.binding.tvName.setText(item.getName());
        // Glide is given the app-wide context rather than the activity, so these loads are not
        // tied to the activity's lifecycle. A placeholder shows until the thumbnail arrives.
        Glide.with(AppContextHolder.getContext()).load(item.getThumb_v2()).apply(new RequestOptions().placeholder(R.drawable.default_android_preview)).into(holder.binding.ivThumbnail);
    }
}
