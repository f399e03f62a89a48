/*
 * Lists the supported locales through LanguageAdapter. A pick whose language code differs from the
 * stored one is saved in AppPrefs, and then the app is restarted.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.ui.LanguageAdapter;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

import common.AppPrefs;
import core.SupportedLocales;

/**
 * The app's language: the supported locales, the current one marked. Picking another one stores
 * it and restarts the app so every screen and overlay is rebuilt in it.
 */
public class SettingsLanguage extends SettingsActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_settings_list);
        ((TextView) findViewById(R.id.settings_list_title)).setText(R.string.themes_title_language);
        findViewById(R.id.settings_list_back).setOnClickListener(v -> onBackPressed());

        LanguageAdapter adapter = new LanguageAdapter(this);
        // Every supported locale is added to the adapter's own list before it is attached to the
        // RecyclerView.
        adapter.getList().addAll(SupportedLocales.getAll());
        adapter.setListener(locale -> {
            // Only the language part is compared, so a locale with the same language but another
            // region does not trigger a restart.
            if (!locale.getLanguage().equals(AppPrefs.getInstance().getLanguageCode())) {
                AppPrefs.getInstance().setLocale(locale);
                Application.getInstance().restartApplication();
            }
        });
        RecyclerView list = findViewById(R.id.settings_list_recycler);
        list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
