/*
 * Lists the apps from AppManager so the user can assign one to the touch-panel slot given by the
 * "position" extra. Picking an app stores "packageName-className" under that slot in AppSettings
 * and then goes back. The search box filters by label: a non-empty query runs a SearchTask on a
 * background thread whose result replaces the contents of filteredApps, the list given to
 * AppListAdapter, which is then notified; an empty query restores the full list directly. Going
 * back hides the keyboard and posts two MessageEvents to the default EventBus before the activity
 * closes.
 */
package com.ralrefen.openlauncher.activity.settings;

import common.Logger;
import common.AppUtils;

import app.ui.binding.TouchChooseAppBinding;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.notification.ui.AppListAdapter;
import app.notification.ui.AppClickListener;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import launcher.popup.AppLauncher;
import launcher.popup.AppManager;
import launcher.popup.AppSettings;
import launcher.popup.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class TouchChooseAppActivity extends SettingsActivityBase {
    private TouchChooseAppBinding binding;
    /**
     * Holds every App loaded once in onCreate; searches read from it and never change it.
     */
    private ArrayList allApps = new ArrayList();
    /**
     * Handed to AppListAdapter at construction, so filtering changes its contents in place and
     * calls notifyDataSetChanged instead of assigning a new list.
     */
    private ArrayList filteredApps = new ArrayList();
    private AppListAdapter appAdapter;
    /**
     * Stays 0 when the intent has no extras, since the exception is swallowed.
     */
    private int position = 0;

    /**
     * At most one search is tracked; a new query cancels the previous task first.
     */
    private SearchTask searchTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TouchChooseAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            position = getIntent().getExtras().getInt("position");
        } catch (Exception ignored) {
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches clear the text, which triggers afterTextChanged with an empty
                // query and restores the full list when search closes.
                if (binding.searchInput.getVisibility() == View.VISIBLE) {
                    binding.searchInput.setText("");
                    binding.searchInput.setVisibility(View.GONE);
                    binding.title.setVisibility(View.VISIBLE);
                    AppLauncher.hideKeyboard(TouchChooseAppActivity.this, binding.searchInput);
                    binding.searchButton.setImageResource(2131231710);
                } else {
                    binding.searchInput.setText("");
                    binding.searchInput.setVisibility(View.VISIBLE);
                    binding.title.setVisibility(View.GONE);
                    AppLauncher.showKeyboard(TouchChooseAppActivity.this, binding.searchInput);
                    binding.searchButton.setImageResource(2131231731);
                }
            }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query is handled on the main thread without starting a task.
                if (TextUtils.isEmpty(binding.searchInput.getText().toString())) {
                    filteredApps.clear();
                    filteredApps.addAll(allApps);
                    appAdapter.notifyDataSetChanged();
                } else {
                    if (searchTask != null) {
                        if (!searchTask.isCancelled()) {
                            // cancel(true) makes searchApps stop at its next isCancelled check and
                            // makes showResults discard the result.
                            searchTask.cancel(true);
                        }
                        searchTask = null;
                    }
                    searchTask = new SearchTask(TouchChooseAppActivity.this);
                    // The query is normalized with the same flags as each label in searchApps, so
                    // the substring match compares like with like.
                    searchTask.execute(AppUtils.normalize(binding.searchInput.getText().toString(), true, true));
                }
            }
        });

        allApps.addAll(AppManager.getInstance(this).getApps());
        filteredApps.addAll(allApps);

        binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));

        binding.recyclerView.setHasFixedSize(true);

        appAdapter = new AppListAdapter(this, new AppClickListener() {
            @Override
            public void onAppClick(App app) {
                // The key is the package name and class name joined by a hyphen, stored for this
                // slot index.
                AppSettings.getInstance().setTouchApp(position, app.getPackageName() + "-" + app.getClassName());

                onBackPressed();
            }
        }, filteredApps);
        binding.recyclerView.setAdapter(appAdapter);
    }

    /**
     * doInBackground runs searchApps off the main thread and onPostExecute hands the list to
     * showResults on the main thread, where the activity is reached through a weak reference.
     */
    class SearchTask extends AsyncTask<String, Integer, ArrayList> {
        private WeakReference<TouchChooseAppActivity> activityRef;

        SearchTask(TouchChooseAppActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        protected ArrayList searchApps(String... params) {
            ArrayList newApps = new ArrayList();
            Logger.debug("search value: " + params[0]);
            for (Object entry : allApps) {
                App app = (App) entry;
                // Checked per app so a cancelled search stops early and returns a partial list,
                // which showResults then ignores.
                if (isCancelled()) {
                    break;
                }
                // A plain substring test on the normalized label: any app whose label contains the
                // query anywhere is kept, in allApps order.
                if (AppUtils.normalize(app.getLabel(), true, true).contains(params[0])) {
                    newApps.add(app);
                }
            }
            return newApps;
        }

        protected void showResults(ArrayList result) {
            super.onPostExecute(result);
            // Skipping cancelled results stops an older query from overwriting a newer one; a
            // collected activity is skipped too.
            if (!isCancelled()) {
                TouchChooseAppActivity activity = activityRef.get();
                if (activity != null) {
                    activity.filteredApps.clear();
                    activity.filteredApps.addAll(result);
                    activity.appAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected ArrayList doInBackground(String... params) {
            return searchApps(params);
        }

        @Override
        protected void onPostExecute(ArrayList result) {
            showResults(result);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            binding.searchButton.setColorFilter(getIconColor());
        }
    }

    @Override
    public void onBackPressed() {
        if (binding != null) {
            AppLauncher.hideKeyboard(this, binding.searchInput);
        }
        // The resume event is posted before the show event, and both go out before
        // super.onBackPressed closes the screen.
        EventBus.getDefault().post(new MessageEvent("action_resume_touch_panel"));
        EventBus.getDefault().post(new MessageEvent("action_show_touch_panel", true, 1000));

        super.onBackPressed();
    }
}
