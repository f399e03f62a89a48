/*
 * Edits two weather settings, the update interval and the sync mode, each through a list dialog
 * whose choice is written to the AppSettings singleton and echoed into a summary label. onCreate
 * fills both labels from stored values before attaching listeners, so the screen opens showing the
 * current settings. Only an actual change of sync mode marks the weather as changed and sets
 * RESULT_OK for the caller; the interval dialog stores its value without doing either. applyTheme
 * tints both cards only in dark mode.
 */
package com.ralrefen.openlauncher.activity.settings;

import app.ui.binding.WeatherSettingsBinding;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ralrefen.openlauncher.R;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;

public class SettingsWeather extends SettingsActivityBase {
    private WeatherSettingsBinding binding;

    private void setupListeners() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.updateIntervalRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatActivity activity = SettingsWeather.this;
                AlertDialog.Builder builder = AppLauncher.createDialogBuilder(activity);
                // Titles and labels here are string resource ids; the same minutes label is reused
                // for every interval entry and for the summary text.
                builder.setTitle(getString(2132018735));

                // The second argument is the row layout resource used for each list entry.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                        activity,
                        2131558852);
                String minutesLabel = getString(2132017996);
                // The six entries must stay in this order, because the click handler derives
                // minutes from the row index rather than from the text.
                arrayAdapter.add("30 " + minutesLabel);
                arrayAdapter.add("60 " + minutesLabel);
                arrayAdapter.add("90 " + minutesLabel);
                arrayAdapter.add("120 " + minutesLabel);
                arrayAdapter.add("150 " + minutesLabel);
                arrayAdapter.add("180 " + minutesLabel);
                builder.setAdapter(
                        arrayAdapter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Row index maps to minutes as (which + 1) * 30: index 0 gives 30,
                                // index 3 gives 120, index 5 gives 180.
                                AppSettings.getInstance().setWeatherUpdateInterval((which + 1) * 30);
                                // The label is rebuilt from the stored value, so it shows what
                                // AppSettings returns after the write.
                                binding.updateIntervalValue.setText(AppSettings.getInstance().getWeatherUpdateInterval() + " " + getString(2132017996));
                            }
                        });
                builder.setCancelable(true);
                builder.create().show();
            }
        });


        binding.autoSyncRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity activity = SettingsWeather.this;
                AlertDialog.Builder builder = AppLauncher.createDialogBuilder(activity);

                builder.setTitle(getString(2132018736));
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                        activity,
                        2131558852);
                // The row index of these three entries is stored directly as the sync mode, so
                // positions 0, 1 and 2 become modes 0, 1 and 2.
                arrayAdapter.add(getString(2132018737));
                arrayAdapter.add(getString(2132018738));
                arrayAdapter.add(getString(2132018739));
                builder.setAdapter(
                        arrayAdapter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Picking the mode already stored does nothing, so the result and
                                // the changed flag are set only on a real change.
                                if (AppSettings.getInstance().getWeatherSyncMode() != which) {
                                    setResult(RESULT_OK);
                                    AppSettings.getInstance().setWeatherChanged(true);

                                    AppSettings.getInstance().setWeatherSyncMode(which);
                                    // Same mapping as updateLabels: 0 and 1 have their own labels
                                    // and any other value shows the third, so the two switches
                                    // must change together.
                                    switch (AppSettings.getInstance().getWeatherSyncMode()) {
                                        case 0: {
                                            binding.autoSyncValue.setText(getString(2132018737));
                                            break;
                                        }
                                        case 1: {
                                            binding.autoSyncValue.setText(getString(2132018738));
                                            break;
                                        }
                                        default: {
                                            binding.autoSyncValue.setText(getString(2132018739));
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                builder.setCancelable(true);
                builder.create().show();
            }
        });

    }

    /**
     * Called once from onCreate; after that each dialog updates its own label.
     */
    private void updateLabels() {
        binding.updateIntervalValue.setText(AppSettings.getInstance().getWeatherUpdateInterval() + " " + getString(2132017996));
        switch (AppSettings.getInstance().getWeatherSyncMode()) {
            case 0: {
                binding.autoSyncValue.setText(getString(2132018737));
                break;
            }
            case 1: {
                binding.autoSyncValue.setText(getString(2132018738));
                break;
            }
            default: {
                binding.autoSyncValue.setText(getString(2132018739));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WeatherSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        updateLabels();

        setupListeners();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Light mode keeps the card backgrounds from the layout; getCardColor comes from
        // SettingsActivityBase.
        if (AppSettings.getInstance().isDarkMode()) {
            int colorInt = getCardColor();
            CardView cardView = findViewById(R.id.card_left);
            cardView.setCardBackgroundColor(colorInt);
            CardView cardViewRight = findViewById(R.id.card_right);
            cardViewRight.setCardBackgroundColor(colorInt);
        }

    }
}
