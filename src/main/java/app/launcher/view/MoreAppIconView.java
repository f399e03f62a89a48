/*
 * Compact icon-and-title tile for one promoted app, with the same data and tap handling as
 * MoreAppCardView but no description. Tapping opens the installed app when its package has a
 * resolvable launch intent, and otherwise opens MoreAppActivity with the item as the more_app
 * extra. setItem ends with applyTheme, so the tint and divider color follow the dark-mode setting
 * at bind time.
 */
package app.launcher.view;

import binding.MoreAppIconBinding;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.huyanh.base.dao.BaseConfig;
import com.squareup.picasso.Picasso;

import launcher.popup.AppSettings;

public class MoreAppIconView extends FrameLayout {
    public MoreAppIconBinding binding;

    public MoreAppIconView(Context context) {
        super(context);
        setUpViews();
    }

    private void setUpViews() {
        binding = MoreAppIconBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(binding.getRoot(), params);
    }

    /**
     * Only the action icon tint and the divider color change with dark mode; the title keeps the
     * color from its layout.
     */
    public void applyTheme() {
        if (AppSettings.getInstance().isDarkMode()) {
            binding.actionIcon.setColorFilter(ContextCompat.getColor(getContext(), 2131099663));
            binding.divider.setBackgroundColor(ContextCompat.getColor(getContext(), 2131101278));
        } else {
            binding.actionIcon.setColorFilter(ContextCompat.getColor(getContext(), 2131099670));
            binding.divider.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099747));
        }
    }

    /**
     * A null item returns early and leaves the tile unchanged; otherwise the title and click
     * listener are replaced.
     */
    public void setItem(BaseConfig.more_apps item) {
        if (item == null || binding == null) {
            return;
        }

        // With an empty icon URL no load is started and the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(item.getIcon())) {
            Picasso.get().load(item.getIcon()).into(binding.icon);
        }

        binding.title.setText(item.getTitle());

        binding.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(item.getPackagename());
                // The launch intent is used only if an activity resolves it;
                // FLAG_ACTIVITY_NEW_TASK starts the app in its own task.
                if (intent != null && intent.resolveActivity(getContext().getPackageManager()) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    // Covers a package that has no launch intent or whose intent no activity
                    // resolves.
                    final Intent moreAppIntent = new Intent(getContext(), MoreAppActivity.class);
                    moreAppIntent.putExtra("more_app", item);
                    getContext().startActivity(moreAppIntent);
                }
            }
        });

        applyTheme();
    }
}
