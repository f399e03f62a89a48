/*
 * Downloads a JSON list of categories on a background thread and shows it as pages of a ViewPager.
 * load builds the URL from the server address, getListPath and the language code, then hands the
 * body to createAdapter on the UI thread. A failed download or parse shows the message view
 * instead of pages. Subclasses override getTitleRes, getListPath and createAdapter to reuse this
 * flow for another list. Every adapter gets detailOpener, so taps on either screen open the same
 * detail page.
 */
package com.ralrefen.openlauncher.activity;

import okhttp3.Request;
import okhttp3.Response;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.notification.ui.OnIndexClickListener;
import app.notification.ui.ThemePagerAdapter;
import app.resources2.AppContextHolder;

import com.google.gson.Gson;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsActivityBase;
import com.ralrefen.openlauncher.theme.ThemeCategoryItem;

import java.util.Arrays;
import java.util.List;

import common.AppPrefs;
import common.BackgroundTask;
import common.Logger;

import launcher.popup.AppSettings;

/**
 * The online themes: the categories of launcher_themes.php on the theme server (its address is
 * AppSettings.getServerUrl()) as tabs of ThemeCategoryFragment. A tapped theme opens
 * ThemeDetailActivity with its id. WidgetsThemeActivity is the same screen for widget themes.
 */
public class ThemeActivity extends SettingsActivityBase {
    /**
     * Protected so that subclasses can reach the pager. It receives an adapter only after the list
     * has loaded.
     */
    protected ViewPager pager;
    private View progress;
    private TextView message;

    /** Opens the detail of the theme (or widget theme) with that id. */
    protected final OnIndexClickListener detailOpener = id -> {
        // The same listener goes to ThemePagerAdapter here and to every WidgetCategoryFragment in
        // the subclass, so both screens pass the tapped id under the extra "id".
        Intent intent = new Intent(this, ThemeDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        pager = findViewById(R.id.theme_pager);
        progress = findViewById(R.id.theme_progress);
        message = findViewById(R.id.theme_message);
        ((TextView) findViewById(R.id.theme_title)).setText(getTitleRes());
        findViewById(R.id.theme_back).setOnClickListener(v -> onBackPressed());
        // Runs after all three views are found, because load touches progress and message at once
        // and the pager later.
        load();
    }

    /**
     * This is the header's title. The widgets screen overrides it.
     */
    protected int getTitleRes() {
        return R.string.themes_title_themes;
    }

    /** The server page listing this screen's categories. */
    protected String getListPath() {
        return "/launcher_themes.php";
    }

    /** Builds the pager adapter from the server's JSON answer. */
    protected PagerAdapter createAdapter(String json) {
        // Gson expects a top-level JSON array here. A malformed body throws. A body of literal
        // null makes fromJson return null, and Arrays.asList then throws. In both cases load's UI
        // step catches the exception and shows the message.
        List<ThemeCategoryItem> categories = Arrays.asList(new Gson().fromJson(json, ThemeCategoryItem[].class));
        ThemePagerAdapter adapter = new ThemePagerAdapter(getSupportFragmentManager());
        adapter.setListener(detailOpener);
        // The adapter is filled here but only attached to the pager by load, after this returns.
        adapter.themeList.addAll(categories);
        return adapter;
    }

    /** Downloads the list off the UI thread; a failure shows the message instead of tabs. */
    private void load() {
        // The spinner shows and the error text hides while the request runs.
        progress.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
        BackgroundTask.execute(() -> {
            String json = null;
            // Example: with the list path "/launcher_themes.php" and the language code "en", the
            // URL ends in "/launcher_themes.php?language=en" after the server address.
            String url = AppSettings.getInstance().getServerUrl() + getListPath()
                    + "?language=" + AppPrefs.getInstance().getLanguageCode();
            // The try-with-resources closes the response on every path. A non-success status
            // leaves json null, which ends the same way as an exception.
            try (Response r = AppContextHolder.getInstance().getHttpClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                if (r.isSuccessful()) {
                    json = r.body().string();
                }
            } catch (Exception e) {
                Logger.error("load themes " + url, e);
            }
            // json is assigned inside the try, so it is not effectively final. The lambda needs
            // this final copy.
            String result = json;
            runOnUiThread(() -> {
                // The download can finish after the activity is gone. In that case its views and
                // fragment manager are left alone.
                if (isDestroyed()) {
                    return;
                }
                progress.setVisibility(View.GONE);
                try {
                    if (result != null) {
                        // Returning here skips the message. A null body or a parse exception falls
                        // through and shows it.
                        pager.setAdapter(createAdapter(result));
                        return;
                    }
                } catch (Exception e) {
                    Logger.error("parse themes", e);
                }
                message.setVisibility(View.VISIBLE);
            });
        });
    }
}
