/*
 * Row that shows one promoted app with icon, title and description, and a themed background. Its
 * button launches the app when it is installed and resolvable, and otherwise opens MoreAppActivity
 * with the item attached as an extra.
 */
package app.launcher.view;

import app.ui.binding.ItemMoreAppsBinding;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.huyanh.base.dao.BaseConfig;
import com.squareup.picasso.Picasso;

import launcher.popup.AppSettings;

public class MoreAppsItemView extends FrameLayout {
    public ItemMoreAppsBinding binding;

    public MoreAppsItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        binding = ItemMoreAppsBinding.inflate(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)));
        // Fills the parent's width but wraps its content's height, so row height follows the
        // texts.
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reads dark mode each time it is called, so calling it again after a theme change recolours
     * the row.
     */
    public void updateBackground() {
        if (AppSettings.getInstance().isDarkMode()) {
            binding.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.item_more_apps_dark_color));
        } else {
            binding.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.item_more_apps_light_color));
        }
    }

    public void setItem(BaseConfig.more_apps item) {
        // A null item leaves the row exactly as it was.
        if (item == null || binding == null) return;

        // With an empty icon URL nothing is loaded, so the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(item.getIcon())) {
            Picasso.get().load(item.getIcon()).into(binding.icon);
        }
        binding.title.setText(item.getTitle());
        binding.description.setText(item.getDescription());

        binding.button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch intent must both exist and resolve to an activity; if either check
                // fails, the in-app details page is opened instead.
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(item.getPackagename());
                if (intent != null && intent.resolveActivity(getContext().getPackageManager()) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    intent = new Intent(getContext(), MoreAppActivity.class);
                    intent.putExtra("more_app", item);
                    getContext().startActivity(intent);
                }
            }
        });
        // Background is reapplied on every bind, so the colour always matches the current mode.
        updateBackground();
    }
}
