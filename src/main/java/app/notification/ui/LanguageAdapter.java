/*
 * Lists locales in a RecyclerView, each row showing the locale's name in its own language and in
 * English, and passes a tapped locale to the listener. Callers fill the list returned by getList
 * and then notify the adapter. The row whose language matches the saved language code gets a check
 * icon, or in selection mode a running progress animation. The other rows hide both. On the
 * settings language screen with dark mode on, each row recolors its divider and English name.
 */
package app.notification.ui;

import app.resources2.AppContextHolder;
import launcher.popup.AppSettings;
import app.ui.binding.LanguageItemBinding;
import common.AppPrefs;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsLanguage;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageAdapter extends RecyclerView.Adapter {

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(Locale locale);
    }

    private Activity activity;
    private LanguageAdapter.OnLanguageSelectedListener listener;
    /**
     * When true, the current language row shows the progress animation instead of the check mark;
     * set by the two-argument constructor or directly.
     */
    public boolean selectionMode = false;

    public void setListener(LanguageAdapter.OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * getList hands out this same list, so edits made through it show only after the adapter is
     * notified.
     */
    private ArrayList<Locale> locales = new ArrayList<>();

    public LanguageAdapter(Activity activity) {
        this.activity = activity;
    }

    public LanguageAdapter(Activity activity, boolean selectionMode) {
        this.selectionMode = selectionMode;
        this.activity = activity;
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        private LanguageItemBinding binding;

        public LanguageViewHolder(LanguageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(view -> {
                // Drops clicks that have no valid adapter position or arrive before a listener is
                // set.
                if (getBindingAdapterPosition() >= 0 && outerAdapter().locales.size() > getBindingAdapterPosition() && outerAdapter().listener != null) {
                    outerAdapter().listener.onLanguageSelected(outerAdapter().locales.get(getBindingAdapterPosition()));
                }
            });
            // The colors are set once when a holder is created, not on each bind, so recycled rows
            // keep them.
            if (activity instanceof SettingsLanguage) {
                if (AppSettings.getInstance().isDarkMode()) {
                    binding.divider.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.oneui_divider_background));
                    binding.tvEnglishName.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.oneui_text_primary));
                }
            }
        }

        private LanguageAdapter outerAdapter() {
            return LanguageAdapter.this;
        }
    }

    @Override
    public int getItemCount() {
        return locales.size();
    }

    public ArrayList<Locale> getList() {
        return locales;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LanguageAdapter.LanguageViewHolder(LanguageItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder) viewHolder;
        Locale locale = locales.get(position);
        // Each name is written in its own language, then its first letter is capitalised, so
        // French "français" becomes "Français".
        String locName = locale.getDisplayName(locale);
        locName = locName.substring(0, 1).toUpperCase() + locName.substring(1);
        holder.binding.tvName.setText(locName);
        holder.binding.tvEnglishName.setText(locale.getDisplayName(Locale.ENGLISH));
        if (selectionMode) {
            holder.binding.ivSelected.setVisibility(View.GONE);
            // Only the language subtag is compared, so with a saved code of "pt" both the pt-BR
            // and pt-PT rows match.
            if (locale.getLanguage().equals(AppPrefs.getInstance().getLanguageCode())) {
                holder.binding.ivProgress.setVisibility(View.VISIBLE);
                // A missing drawable, or one that is not an AnimationDrawable, is ignored.
                try {
                    ((AnimationDrawable) holder.binding.ivProgress.getDrawable()).start();
                } catch (Exception ignored) {}
            } else {
                holder.binding.ivProgress.setVisibility(View.GONE);
                // Stopping is needed because a recycled holder may still be running the animation
                // started for another row.
                try {
                    ((AnimationDrawable) holder.binding.ivProgress.getDrawable()).stop();
                } catch (Exception ignored) {}
            }
        } else {
            holder.binding.ivProgress.setVisibility(View.GONE);
            try {
                ((AnimationDrawable) holder.binding.ivProgress.getDrawable()).stop();
            } catch (Exception ignored) {}
            if (locale.getLanguage().equals(AppPrefs.getInstance().getLanguageCode())) {
                holder.binding.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.binding.ivSelected.setVisibility(View.GONE);
            }
        }
        // The last row hides its divider so the list ends without a trailing line.
        if (position == locales.size() - 1) {
            holder.binding.divider.setVisibility(View.GONE);
        } else {
            holder.binding.divider.setVisibility(View.VISIBLE);
        }

    }
}
