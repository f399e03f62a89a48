/*
 * Widget picker screen with two stacked panels: a main panel that lists widget groups and a widget
 * panel that pages through the widgets of one chosen group. The main panel slides in through
 * PanelEnterRunnable, and PanelEnterListener then fills allItems and the list adapter. Choosing a
 * group first goes through the interstitial ad manager, and only its onComplete callback opens the
 * widget panel. The confirm button adds the current page's widget or clock to Home and then
 * finishes the activity. The animating flag, touchStartY and the dim overlay's visibility are
 * shared by the slide methods, the touch listeners and onBackPressed. Search runs the text filter
 * as an AsyncTask over allItems.
 */
package com.ralrefen.openlauncher.activity;

import common.Logger;

import app.ui.binding.WidgetChooseBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.notification.ui.WidgetListAdapter;
import app.notification.ui.WidgetSelectListener;
import app.notification.ui.WidgetPagerAdapter;

import ads.ActionCallback;
import ads.InterstitialAdManager;
import common.AppUtils;
import app.resources2.AppContextHolder;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WidgetChooseItem;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;
import com.ralrefen.openlauncher.widgets.receiver.Battery11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Battery21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Battery22Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo22Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather22Provider;
import com.huyanh.base.BaseAdsActivity;

import java.util.ArrayList;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;
import launcher.popup.WallpaperModel;
import launcher.popup.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WidgetChoose extends BaseAdsActivity {
    /**
     * Set in onCreate; applyFullScreen and onBackPressed check it for null because they can run
     * before inflation.
     */
    WidgetChooseBinding binding;
    /**
     * The three built-in groups, filled by PanelEnterListener or, if still empty when chosen, by
     * the rescans in the select callbacks.
     */
    WidgetChooseItem weatherItem, batteryItem, photoItem;
    /**
     * One group per other-app package, filled by PanelEnterListener; it is the source of both the
     * unfiltered list and every search.
     */
    ArrayList<WidgetChooseItem> allItems = new ArrayList<>();
    WidgetListAdapter listAdapter;
    /**
     * Raw Y at ACTION_DOWN, shared by both panels' touch listeners; only one panel is dragged at a
     * time.
     */
    private float touchStartY;
    /**
     * Reset to true by each opening of the widget panel, so markWidgetPageViewed is called at most
     * once per opening, on the first page selection.
     */
    private boolean awaitingFirstPage = true;
    /**
     * True while a panel slide runs; both touch listeners ignore events while it is set, so a drag
     * cannot fight the running animation.
     */
    boolean animating = false;
    /**
     * Slides to 0 to show or down by the panel's height to hide. Finishing the activity only at
     * the end of the hide lets the slide-out be seen.
     */
    private void slideMainPanel(boolean isShow) {
        animating = true;
        // A view's animate() returns the same animator each time, which keeps its listener;
        // setting a new one here replaces whatever was attached before.
        binding.mainPanel.animate().translationY(isShow ? 0 : binding.mainPanel.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                if (!isShow) {
                    finish();
                }
            }
        }).start();
    }

    /**
     * Opens or closes the widget panel, scaling the main panel behind it to 0.96 on open and back
     * to 1.0 on close.
     */
    private void slideWidgetPanel(boolean isShow) {
        animating = true;
        binding.widgetPanel.animate().translationY(isShow ? 0 : binding.widgetPanel.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                if (!isShow) {
                    // The overlay is hidden only after the close finishes; onBackPressed reads its
                    // visibility to tell whether the widget panel is open.
                    binding.dimOverlay.setVisibility(View.GONE);
                }
            }
        }).start();
        if (isShow) {
            // setListener(null) removes a listener left on the main panel's reused animator, such
            // as slideMainPanel's finish or PanelEnterListener's list load, so the scale animation
            // does not set off those actions again.
            binding.mainPanel.animate().scaleX(0.96f).scaleY(0.96f).setListener(null).start();
        } else {
            binding.mainPanel.animate().scaleX(1.0f).scaleY(1.0f).setListener(null).start();
        }
    }

    private void applyFullScreen() {
        // Returns without doing anything before onCreate has inflated the views.
        if( binding == null )return;
        Home.fullScreen(getWindow().getDecorView());
    }

    /**
     * Opens the widget panel with a single clock page. Because the new adapter's clock list is
     * filled and its provider list is not, the confirm button takes the clock branch.
     */
    private void showClockWidget() {
        awaitingFirstPage = true;
        try {
            binding.previewIcon.setImageResource(2131755008);
        } catch (Exception e) {
            Logger.error("showListWidget", e);
        }

        binding.titleView.setText(2132018550);
        // A new adapter each time, so pages from the previously opened group cannot remain.
        WidgetPagerAdapter adapter = new WidgetPagerAdapter(getSupportFragmentManager());
        adapter.getClockItems().clear();
        adapter.getClockItems().add(WallpaperModel.WidgetItem.ClockCurrent);
        binding.widgetPager.setAdapter(adapter);

        binding.widgetPager.setClipToPadding(false);
        // 62dp side padding with clipping off lets the neighbouring pages show at the edges; the
        // 52dp page margin separates them.
        binding.widgetPager.setPadding(AppUtils.dpToPx(this, 62), 0, AppUtils.dpToPx(this, 62), 0);
        binding.widgetPager.setPageMargin(AppUtils.dpToPx(this, 52));
        // The listeners of an earlier opening, this one's and the indicator's, are dropped first.
        binding.widgetPager.clearOnPageChangeListeners();
        binding.widgetPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (awaitingFirstPage) {
                    awaitingFirstPage = false;
                    AppSettings.getInstance().markWidgetPageViewed();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The indicator is bound after the clear, since the clear would otherwise drop what
        // setViewPager registers.
        binding.pageIndicator.setViewPager(binding.widgetPager);

        binding.dimOverlay.setAlpha(0f);
        // The overlay is made visible at alpha 0 right away, so a back press from here on closes
        // the widget panel; it is faded in inside the post below.
        binding.dimOverlay.setVisibility(View.VISIBLE);

        AppLauncher.hideKeyboard(this, binding.searchInput);
        // Emptying the search text runs afterTextChanged, which restores the full group list.
        binding.searchInput.setText("");

        // Posted so the widget panel has been measured: getHeight gives the offset that places it
        // just below view before it slides up to 0.
        binding.widgetPanel.post(() -> {
            binding.widgetPanel.setTranslationY(binding.widgetPanel.getHeight());
            binding.dimOverlay.setAlpha(1f);
            slideWidgetPanel(true);
            if (AppSettings.getInstance().shouldShowSwipeHint()) {
                Toast.makeText(this, 2132019139, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the widget panel for one group. A null group, a null list or an empty list returns
     * without opening anything, so no further checks on getList are needed below.
     */
    private void showWidgetItem(WidgetChooseItem item) {
        if (item == null || item.getList() == null || item.getList().size() == 0)
            return;

        awaitingFirstPage = true;
        final AppWidgetProviderInfo firstProvider = item.getList().get(0);
        try {
            // The first provider's icon, loaded at density 320, becomes the header preview; a
            // failure is logged and the rest still runs.
            binding.previewIcon.setImageDrawable(firstProvider.loadIcon(this, 320));
        } catch (Exception e) {
            Logger.error("showListWidget", e);
        }

        binding.titleView.setText(item.getLabel());
        WidgetPagerAdapter adapter = new WidgetPagerAdapter(getSupportFragmentManager());
        adapter.getWidgetProviders().clear();
        adapter.getWidgetProviders().addAll(item.getList());
        binding.widgetPager.setAdapter(adapter);

        binding.widgetPager.setClipToPadding(false);
        binding.widgetPager.setPadding(AppUtils.dpToPx(this, 62), 0, AppUtils.dpToPx(this, 62), 0);
        binding.widgetPager.setPageMargin(AppUtils.dpToPx(this, 52));
        // The listeners of an earlier opening, this one's and the indicator's, are dropped first.
        binding.widgetPager.clearOnPageChangeListeners();
        binding.widgetPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (awaitingFirstPage) {
                    awaitingFirstPage = false;
                    AppSettings.getInstance().markWidgetPageViewed();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.pageIndicator.setViewPager(binding.widgetPager);

        binding.dimOverlay.setAlpha(0f);
        binding.dimOverlay.setVisibility(View.VISIBLE);

        AppLauncher.hideKeyboard(this, binding.searchInput);
        binding.searchInput.setText("");

        binding.widgetPanel.post(() -> {
            binding.widgetPanel.setTranslationY(binding.widgetPanel.getHeight());
            binding.dimOverlay.setAlpha(1f);
            slideWidgetPanel(true);
            if (AppSettings.getInstance().shouldShowSwipeHint()) {
                Toast.makeText(this, 2132019139, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open widget panel, shown by the visible overlay, is closed on its own. Otherwise the
        // main panel slides away and the activity finishes when that slide ends. The default
        // handling is used only when no views were inflated.
        if (binding != null && binding.dimOverlay.getVisibility() == View.VISIBLE) {
            slideWidgetPanel(false);
        } else if (binding != null) {
            slideMainPanel(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppSettings.getInstance().isDarkMode()) {
            // The theme is set before inflating so the inflated views use it.
            setTheme(2132083537);
        }
        binding = WidgetChooseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        weatherItem = new WidgetChooseItem(getString(2132019122));
        batteryItem = new WidgetChooseItem(getString(2132019120));
        photoItem = new WidgetChooseItem(getString(2132019121));

        listAdapter = new WidgetListAdapter(this);
        // Every choice opens through InterstitialAdManager.show, and the panel opens only inside
        // onComplete, so a choice shows nothing until that callback runs.
        listAdapter.setSelectListener(new WidgetSelectListener() {
            @Override
            public void onPhotoSelected() {
                // The group is built and shown inside onComplete, so nothing opens until the ad
                // manager calls back.
                InterstitialAdManager.getInstance().show(WidgetChoose.this, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        try {
                            // Rescans only if the background scan left this group without a
                            // provider or with no entries, for example when it is chosen before
                            // the scan finishes. If the rescan finds nothing, showWidgetItem
                            // returns and no panel opens.
                            if (photoItem.getProvider() == null || photoItem.getList().size() == 0) {
                                photoItem.getList().clear();
                                for (AppWidgetProviderInfo appWidgetProviderInfo : AppWidgetManager.getInstance(AppContextHolder.getContext()).getInstalledProviders()) {
                                    if (appWidgetProviderInfo.provider != null && appWidgetProviderInfo.provider.getPackageName().equals(getPackageName()) && (appWidgetProviderInfo.provider.getClassName().equals(Photo11Provider.class.getName())
                                            || appWidgetProviderInfo.provider.getClassName().equals(Photo21Provider.class.getName())
                                            || appWidgetProviderInfo.provider.getClassName().equals(Photo22Provider.class.getName()))) {
                                        photoItem.setProvider(appWidgetProviderInfo.provider);
                                        photoItem.getList().add(appWidgetProviderInfo);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.error("clickPhoto", e);
                        }

                        showWidgetItem(photoItem);
                    }
                }, true, true);
            }

            @Override
            public void onClockSelected() {
                // The clock page is not backed by any installed provider, so no scan is needed
                // here.
                InterstitialAdManager.getInstance().show(WidgetChoose.this, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        showClockWidget();
                    }
                }, true, true);
            }

            @Override
            public void onItemSelected(WidgetChooseItem item) {
                InterstitialAdManager.getInstance().show(WidgetChoose.this, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        showWidgetItem(item);
                    }
                }, true, true);
            }

            @Override
            public void onBatterySelected() {
                InterstitialAdManager.getInstance().show(WidgetChoose.this, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        try {
                            // Same lazy rescan as for photo, limited to this app's three battery
                            // provider classes.
                            if (batteryItem.getProvider() == null || batteryItem.getList().size() == 0) {
                                batteryItem.getList().clear();
                                for (AppWidgetProviderInfo appWidgetProviderInfo : AppWidgetManager.getInstance(AppContextHolder.getContext()).getInstalledProviders()) {
                                    if (appWidgetProviderInfo.provider != null && appWidgetProviderInfo.provider.getPackageName().equals(getPackageName()) &&
                                            (appWidgetProviderInfo.provider.getClassName().equals(Battery11Provider.class.getName())
                                                    || appWidgetProviderInfo.provider.getClassName().equals(Battery21Provider.class.getName())
                                                    || appWidgetProviderInfo.provider.getClassName().equals(Battery22Provider.class.getName()))) {
                                        batteryItem.setProvider(appWidgetProviderInfo.provider);
                                        batteryItem.getList().add(appWidgetProviderInfo);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.error("clickBattery", e);
                        }

                        showWidgetItem(batteryItem);
                    }
                }, true, true);
            }

            @Override
            public void onWeatherSelected() {
                InterstitialAdManager.getInstance().show(WidgetChoose.this, new ActionCallback() {
                    @Override
                    public void onComplete() {
                        try {
                            // Same lazy rescan, limited to this app's three weather provider
                            // classes.
                            if (weatherItem.getProvider() == null || weatherItem.getList().size() == 0) {
                                weatherItem.getList().clear();
                                for (AppWidgetProviderInfo appWidgetProviderInfo : AppWidgetManager.getInstance(AppContextHolder.getContext()).getInstalledProviders()) {
                                    if (appWidgetProviderInfo.provider != null && appWidgetProviderInfo.provider.getPackageName().equals(getPackageName()) && (appWidgetProviderInfo.provider.getClassName().equals(Weather11Provider.class.getName())
                                            || appWidgetProviderInfo.provider.getClassName().equals(Weather21Provider.class.getName())
                                            || appWidgetProviderInfo.provider.getClassName().equals(Weather22Provider.class.getName()))) {
                                        weatherItem.setProvider(appWidgetProviderInfo.provider);
                                        weatherItem.getList().add(appWidgetProviderInfo);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.error("clickWeather", e);
                        }
                        showWidgetItem(weatherItem);
                    }
                }, true, true);
            }
        });
        binding.resultsList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The list's size does not depend on its contents; the wrap-content layout manager sizes
        // it.
        binding.resultsList.setHasFixedSize(true);
        binding.resultsList.setAdapter(listAdapter);

        // Apply dark mode
        if (AppSettings.getInstance().isDarkMode()) {
            // These dark-mode backgrounds and tints override the values set in the layout.
            binding.mainPanel.setBackgroundResource(2131232805);
            binding.widgetPanel.setBackgroundResource(2131232805);
            binding.searchButton.setBackgroundResource(2131232809);
            ((ImageView) findViewById(R.id.cancelSearchButton)).setColorFilter(ContextCompat.getColor(this, 2131099664));
            binding.clearSearchButton.setColorFilter(ContextCompat.getColor(this, 2131099664));
            binding.dismissButton.setColorFilter(ContextCompat.getColor(this, 2131099663));
        }

        try {
            // The check prevents a second registration of the same instance; onDestroy unregisters
            // it.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Logger.error("register eventBus", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the dark-mode action is handled; recreate builds a new instance whose onCreate
        // re-reads isDarkMode.
        switch (event.getAction()) {
            case "action_change_darkmode":
                recreate();
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Full screen is applied again whenever the system UI visibility changes, and any
        // exception from that is ignored.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                try {
                    applyFullScreen();
                } catch (Exception e) {
                }
            }
        });

        // When this boolean resource is true, the panel container gets a fixed width from a
        // dimension resource instead of its layout width.
        if( getResources().getBoolean(2131034117)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.panelContainer.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(2131167269);
            binding.panelContainer.setLayoutParams(layoutParams);
        }

        // Posted so the runnable runs after layout, when the main panel's height is known.
        binding.mainPanel.post(new PanelEnterRunnable(this));
        applyFullScreen();

        binding.closeButton.setOnClickListener(v -> slideMainPanel(false));
        binding.dimOverlay.setOnClickListener(v -> slideWidgetPanel(false));
        binding.mainPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false while a slide runs leaves the event unconsumed and the panel
                // untouched.
                if (animating) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen Y is used because view-relative Y shifts as the panel itself
                        // moves.
                        touchStartY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // On release the panel closes if it was dragged more than half its height,
                        // and otherwise snaps back. For a height of 800, a translation of 450 is
                        // past 400, so the panel closes and the activity finishes; a translation
                        // of 300 snaps back to 0.
                        if (binding.mainPanel.getTranslationY() > binding.mainPanel.getHeight() / 2f) {
                            slideMainPanel(false);
                        } else {
                            slideMainPanel(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float diffY = event.getRawY() - touchStartY;
                        // Clamped at 0 so the panel can only be dragged down from its resting
                        // place, never above it.
                        if (diffY < 0) diffY = 0;
                        binding.mainPanel.setTranslationY(diffY);
                        break;
                }
                return true;
            }
        });
        // Same drag rule as the main panel, but a close here only hides the widget panel and its
        // overlay.
        binding.widgetPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (animating) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (binding.widgetPanel.getTranslationY() > binding.widgetPanel.getHeight() / 2f) {
                            slideWidgetPanel(false);
                        } else {
                            slideWidgetPanel(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float diffY = event.getRawY() - touchStartY;
                        if (diffY < 0) diffY = 0;
                        binding.widgetPanel.setTranslationY(diffY);
                        break;
                }
                return true;
            }
        });
        binding.searchButton.setOnClickListener(v -> AppLauncher.showKeyboard(this, binding.searchInput));
        binding.cancelSearchButton.setOnClickListener(v -> {
            AppLauncher.hideKeyboard(this, binding.searchInput);
            binding.searchInput.setText("");
        });
        binding.clearSearchButton.setOnClickListener(v -> binding.searchInput.setText(""));
        binding.searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empty text cancels the search still running and restores the full list at once. Any
            // other text starts a new search after cancelling the one still running, so a
            // cancelled task's result is never posted over a newer one or the full list.
            @Override
            public void afterTextChanged(Editable s) {
                if (binding.searchInput.getText().toString().isEmpty()) {
                    if (searchTask != null) searchTask.cancel(true);
                    listAdapter.getList().clear();
                    listAdapter.getList().addAll(allItems);
                    listAdapter.setSearchMode(false);
                    listAdapter.notifyDataSetChanged();
                } else {
                    if (searchTask != null) {
                        if (!searchTask.isCancelled())
                            searchTask.cancel(true);

                        searchTask = null;
                    }

                    searchTask = new SearchTask();
                    // The query is normalized before matching, and SearchTask compares it against
                    // each group's getSearchName.
                    searchTask.execute(AppUtils.normalize(binding.searchInput.getText().toString(), true, true));
                }
            }
        });
        binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear and cancel buttons are shown only while the search field has focus.
                if (hasFocus) {
                    binding.clearSearchButton.setVisibility(View.VISIBLE);
                    binding.cancelSearchButton.setVisibility(View.VISIBLE);
                } else {
                    binding.clearSearchButton.setVisibility(View.GONE);
                    binding.cancelSearchButton.setVisibility(View.GONE);
                }
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each opening fills exactly one of the adapter's two lists, so at most one
                    // branch below runs, using the pager's current page as the index.
                    WidgetPagerAdapter adapter = (WidgetPagerAdapter) binding.widgetPager.getAdapter();

                    if (!adapter.getWidgetProviders().isEmpty()) {
                        // The second argument is whether Home's slide menu sits at translation 0;
                        // the clock branch below uses the same test to choose the target.
                        Home.instance.addWidget((adapter.getWidgetProviders().get(binding.widgetPager.getCurrentItem())), Home.instance.binding.slideMenu.getTranslationX() == 0);
                    }
                    if (!adapter.getClockItems().isEmpty()) {
                        if (Home.instance.binding.slideMenu.getTranslationX() == 0) {
                            Home.instance.binding.slideMenu.getSmChild().addClockWidget((adapter.getClockItems().get(binding.widgetPager.getCurrentItem())));
                        } else {
                            Home.instance.addClockWidget((adapter.getClockItems().get(binding.widgetPager.getCurrentItem())));
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including the pager having no adapter yet, is logged, and the
                    // activity still finishes.
                    Logger.error("set widget", e);
                }

                finish();
            }
        });
        binding.dismissButton.setOnClickListener(v -> slideWidgetPanel(false));
    }

    /**
     * The most recent search; afterTextChanged cancels it before starting another or restoring the
     * full list.
     */
    private SearchTask searchTask = null;
    /**
     * Filters allItems on a background thread by substring match of the normalized query against
     * each group's search name. onPostExecute then shows the matches in search mode.
     */
    class SearchTask extends AsyncTask<String, Void, ArrayList> {
        @Override
        protected ArrayList doInBackground(String... params) {
            ArrayList widgets = new ArrayList();
            for (WidgetChooseItem widgetItem : allItems) {
                if (widgetItem.getSearchName().contains(params[0])) {
                    widgets.add(widgetItem);
                }
            }
            return widgets;
        }

        /**
         * AsyncTask skips onPostExecute for a cancelled task, which keeps an outdated result off
         * the list.
         */
        @Override
        protected void onPostExecute(ArrayList items) {
            super.onPostExecute(items);
            // Returns without changing anything if no list adapter exists.
            if (listAdapter == null) {
                return;
            }
            listAdapter.getList().clear();
            listAdapter.getList().addAll(items);
            listAdapter.setSearchMode(true);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is applied again on each return to the activity.
        applyFullScreen();
    }
}
