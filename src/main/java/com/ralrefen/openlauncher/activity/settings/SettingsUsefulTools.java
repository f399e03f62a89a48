package com.ralrefen.openlauncher.activity.settings;

import common.Logger;

import app.ui.binding.SettingsUsefulToolsBinding;

import android.os.Bundle;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.huyanh.base.dao.BaseConfig;

import launcher.popup.AppSettings;

import app.launcher.view.MoreAppCardView;

public class SettingsUsefulTools extends SettingsActivityBase {
    private SettingsUsefulToolsBinding binding;

    private void initBackButton() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Rebuilds the card list from the config. The container is cleared first so that repeated
     * resumes do not stack duplicate cards. Any exception is only logged, which can leave the list
     * partly filled.
     */
    private void populateMoreTools() {
        try {
            Application.getInstance().getBaseConfig().initMoreApps(this);
            binding.toolsContainer.removeAllViews();
            if (Application.getInstance().getBaseConfig().getMore_tool().size() > 0) {
                for (int i = 0; i < Application.getInstance().getBaseConfig().getMore_tool().size(); i++) {
                    final BaseConfig.more_apps item = Application.getInstance().getBaseConfig().getMore_tool().get(i);
                    MoreAppCardView card = new MoreAppCardView(this);
                    card.setItem(item);
                    binding.toolsContainer.addView(card);
                    // Only the last card hides its divider, so no line trails the list.
                    if (i == Application.getInstance().getBaseConfig().getMore_tool().size() - 1)
                        card.binding.divider.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.error("more tool settings", e);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            binding.toolsContainer.setBackgroundResource(2131232321);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsUsefulToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initBackButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so the list reflects the config each time the
        // screen returns.
        populateMoreTools();
    }
}
