/*
 * Shows and flips a single stored boolean, setIos26Enabled, from one toggle row. Each flip also
 * sets the center-changed flag, starts OverlayService with the action "ACTION_DRAW_CENTER" and
 * redraws the toggle icon from the stored value. The icon is also set in onResume, which runs
 * after onCreate and on each return to this screen, so it matches the stored state.
 */
package com.ralrefen.openlauncher.activity.settings;

import databinding.iOS26SettingsBinding;

import android.os.Bundle;
import android.view.View;

import com.ralrefen.openlauncher.service.OverlayService;

import launcher.popup.AppSettings;

public class SettingsiOS26 extends SettingsActivityBase {


    private iOS26SettingsBinding binding;

    private void setupEmpty() {

    }

    private void setupListeners() {

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.toggleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored value and writes its inverse, so each tap flips it.
                boolean enable = !AppSettings.getInstance().isIos26Enabled();
                AppSettings.getInstance().setIos26Enabled(enable);

                // Raised before the service is started, so the service call always follows the
                // flag.
                AppSettings.getInstance().setCenterChanged(true);

                OverlayService.startServiceExt(SettingsiOS26.this, "ACTION_DRAW_CENTER");
                binding.toggleIcon.setImageResource(AppSettings.getInstance().isIos26Enabled() ? 2131232312 : 2131232311);
            }
        });
    }

    private void updateIcon() {
        binding.toggleIcon.setImageResource(AppSettings.getInstance().isIos26Enabled() ? 2131232312 : 2131232311);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = iOS26SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupEmpty();

        setupListeners();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            // Only dark mode swaps the row background; light mode keeps the one from the layout.
            binding.toggleRow.setBackgroundResource(2131232376);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateIcon();
    }
}
