/*
 * Settings-styled screen that lists two groups of promoted entries from the application's base
 * config, "more apps" and "more tools", each as MoreAppsItemView rows in its own card. onCreate
 * builds the rows and hides a card whose list is empty; applyTheme colours the status bar in light
 * mode or the two cards in dark mode.
 */
package com.ralrefen.openlauncher.activity;

import app.ui.binding.ThemeGiftBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.settings.SettingsActivityBase;
import com.huyanh.base.dao.BaseConfig;

import app.launcher.view.MoreAppsItemView;

import launcher.popup.AppSettings;

public class ThemeGiftActivity extends SettingsActivityBase {
    private ThemeGiftBinding binding;

    /**
     * In light mode only the status bar gets a fixed blue; in dark mode the two cards take the
     * card colour from the settings base class.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        if (!AppSettings.getInstance().isDarkMode()) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#28a8ea"));
        } else {
            binding.moreToolsCard.setCardBackgroundColor(getCardColor());
            binding.moreAppsCard.setCardBackgroundColor(getCardColor());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ThemeGiftBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(v -> onBackPressed());

        // The list is read again from the config on each check and loop pass; an empty list hides
        // the card, so no empty card shows.
        if (Application.getInstance().getBaseConfig().getMore_apps().size() > 0) {
            binding.moreAppsCard.setVisibility(View.VISIBLE);
            // Each config entry becomes one row, added in list order.
            for (int i = 0; i < Application.getInstance().getBaseConfig().getMore_apps().size(); i++) {
                BaseConfig.more_apps app = Application.getInstance().getBaseConfig().getMore_apps().get(i);
                MoreAppsItemView view = new MoreAppsItemView(this);
                view.setItem(app);
                binding.moreAppsContainer.addView(view);
                // The last row shows no divider
                if (i == Application.getInstance().getBaseConfig().getMore_apps().size() - 1) {
                    view.binding.divider.setVisibility(View.GONE);
                }
            }
        } else {
            binding.moreAppsCard.setVisibility(View.GONE);
        }

        // Tools follow the same rule as apps: the card shows only for a non-empty list, and the
        // last row loses its divider.
        if (Application.getInstance().getBaseConfig().getMore_tool().size() > 0) {
            binding.moreToolsCard.setVisibility(View.VISIBLE);
            for (int i = 0; i < Application.getInstance().getBaseConfig().getMore_tool().size(); i++) {
                BaseConfig.more_apps app = Application.getInstance().getBaseConfig().getMore_tool().get(i);
                MoreAppsItemView view = new MoreAppsItemView(this);
                view.setItem(app);
                binding.moreToolsContainer.addView(view);
                if (i == Application.getInstance().getBaseConfig().getMore_tool().size() - 1) {
                    view.binding.divider.setVisibility(View.GONE);
                }
            }
        } else {
            binding.moreToolsCard.setVisibility(View.GONE);
        }
    }
}
