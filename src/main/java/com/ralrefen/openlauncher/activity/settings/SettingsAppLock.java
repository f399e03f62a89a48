/*
 * Settings screen that lists installed apps with a lock toggle, lets the user search them and
 * hands saving to LockApplyClickListener. onResume rebuilds the full list on a background thread
 * according to AppLockManager's lock mode. On the UI thread it then replaces allItems and copies
 * it into shownItems, the list the adapter displays. Searching never changes allItems: an empty
 * query copies it back into shownItems, while a non-empty one runs an AppFilterTask that fills
 * shownItems with the matches. The lock button's label shows how many items in allItems are
 * checked, refreshed after each reload and on every adapter change.
 */
package com.ralrefen.openlauncher.activity.settings;

import common.AppUtils;
import common.BackgroundTask;
import common.Logger;

import app.ui.binding.SettingsAppLockBinding;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.notification.ui.AppLockAdapter;
import app.notification.ui.OnDataChangedListener;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.AppLockItem;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import launcher.popup.AppLauncher;
import launcher.popup.AppLockManager;
import launcher.popup.AppManager;
import launcher.popup.AppPackageList;
import launcher.popup.AppSettings;
import launcher.popup.KeyguardUtils;
import launcher.popup.ListSpacingDecoration;

public class SettingsAppLock extends SettingsActivityBase {

  /**
   * Complete AppLockItem list for the current lock mode, replaced by a new list on each resume and
   * read by AppFilterTask and LockApplyClickListener; package-visible so the listener can reach
   * it.
   */
  ArrayList allItems = new ArrayList<>();
  SettingsAppLockBinding binding;
  /**
   * Subset of allItems on screen; the adapter is built on this same list object, so it is cleared
   * and refilled in place, never reassigned.
   */
  private ArrayList shownItems = new ArrayList<>();
  private AppLockAdapter adapter;
  /**
   * The search in flight, if any; a cancelled AsyncTask reports to onCancelled instead of
   * onPostExecute, so cancelling it keeps an older query's matches off the screen.
   */
  private AppFilterTask searchTask = null;

  private void setupListeners() {
    // Swallow clicks while the list is loading
    binding.loadingView.setOnClickListener(view -> {});
    findViewById(R.id.back_button).setOnClickListener(view -> onBackPressed());

    // Whenever the adapter reports a data change, the checked count on the lock button is
    // recomputed from allItems.
    adapter.setOnDataChangedListener(
        new OnDataChangedListener() {
          @Override
          public void onDataChanged() {
            updateLockCount();
          }
        });

    binding.searchButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // The search button toggles between title and search bar; closing clears the query,
            // and the text watcher then restores the full list.
            if (binding.titleText.getVisibility() == View.VISIBLE) {
              binding.titleText.setVisibility(View.GONE);
              binding.searchBar.setVisibility(View.VISIBLE);
              AppLauncher.showKeyboard(SettingsAppLock.this, binding.searchInput);
            } else {
              binding.titleText.setVisibility(View.VISIBLE);
              binding.searchBar.setVisibility(View.GONE);
              binding.searchInput.setText("");
              AppLauncher.hideKeyboard(SettingsAppLock.this, binding.searchInput);
            }
          }
        });

    binding.searchClose.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.searchBar.setVisibility(View.GONE);
            binding.searchInput.setText("");
            AppLauncher.hideKeyboard(SettingsAppLock.this, binding.searchInput);
          }
        });

    binding.searchInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable editable) {
            // Empty query: stop any pending search and show every item again without filtering.
            if (binding.searchInput.getText().toString().isEmpty()) {
              if (searchTask != null) searchTask.cancel(true);
              shownItems.clear();
              shownItems.addAll(allItems);
              adapter.notifyDataSetChanged();
            } else {
              // Any earlier search is cancelled and dropped before a new one starts, so only the
              // latest query's task can deliver results.
              if (searchTask != null) {
                if (!searchTask.isCancelled()) {
                  searchTask.cancel(true);
                }
                searchTask = null;
              }
              searchTask = new AppFilterTask();
              // The query is normalized with the same flags that AppFilterTask.filter applies to
              // labels, so both sides are compared in one form.
              searchTask.execute(
                  new String[] {
                    AppUtils.normalize(binding.searchInput.getText().toString(), true, true)
                  });
            }
          }
        });

    // Saving is delegated; the listener reads binding and allItems straight from this activity.
    binding.lockButton.setOnClickListener(new LockApplyClickListener(SettingsAppLock.this));

    binding.changePasswordButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // With keyguard support, hardware and an enrolled credential, the user first picks the
            // lock type for the reset; otherwise the pass screen opens with the stored type after
            // the same toast.
            if (KeyguardUtils.isSupported()
                && KeyguardUtils.hasHardware(SettingsAppLock.this)
                && KeyguardUtils.hasEnrolled(SettingsAppLock.this)) {
              final androidx.appcompat.app.AlertDialog.Builder builder =
                  AppLauncher.createDialogBuilder(SettingsAppLock.this);
              builder.setTitle(getString(R.string.dialog_msg_change_lock_type_title));
              builder.setMessage(getString(R.string.dialog_msg_change_lock_type_message));
              builder.setIcon(R.drawable.ic_lock);
              builder.setPositiveButton(
                  getString(R.string.friendly_pin_text),
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      AppSettings.getInstance().setLockType(0);
                      Toast.makeText(
                              SettingsAppLock.this,
                              getString(R.string.toast_password_reset),
                              Toast.LENGTH_SHORT)
                          .show();
                      Intent intent = new Intent(SettingsAppLock.this, SettingsAppLockPass.class);
                      startActivity(intent);
                    }
                  });
              builder.setNegativeButton(
                  getString(R.string.friendly_password_text),
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      AppSettings.getInstance().setLockType(1);
                      Toast.makeText(
                              SettingsAppLock.this,
                              getString(R.string.toast_password_reset),
                              Toast.LENGTH_SHORT)
                          .show();
                      Intent intent = new Intent(SettingsAppLock.this, SettingsAppLockPass.class);
                      startActivity(intent);
                    }
                  });
              // Unlike the dialog in LockApplyClickListener, this one can be dismissed, leaving
              // the stored lock type unchanged and opening nothing.
              builder.setCancelable(true);
              builder.create().show();
            } else {
              Toast.makeText(
                      SettingsAppLock.this,
                      getString(R.string.toast_password_reset),
                      Toast.LENGTH_SHORT)
                  .show();
              Intent intent = new Intent(SettingsAppLock.this, SettingsAppLockPass.class);
              startActivity(intent);
            }
          }
        });
  }

  private void setupRecycler() {
    binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
    binding.recyclerView.addItemDecoration(new ListSpacingDecoration(this));
    adapter = new AppLockAdapter(SettingsAppLock.this, shownItems);
    binding.recyclerView.setAdapter(adapter);
    // The button is shown only when a lock type other than -1 and a non-empty passcode are stored,
    // the same test LockApplyClickListener uses to decide whether setup is still needed; it is
    // checked only here, at creation.
    if (AppSettings.getInstance().getLockType() == -1
        || TextUtils.isEmpty(AppSettings.getInstance().getPasscode())) {
      binding.changePasswordButton.setVisibility(View.GONE);
    } else {
      binding.changePasswordButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Counts checked items across allItems, not just the shown ones, and puts the number in place of
   * the xxxxxx placeholder in the string resource; with three checked items the text carries 3.
   * Any exception is logged and the button keeps its previous text.
   */
  private void updateLockCount() {
    try {
      int lockedCount = 0;
      for (Object appLockItem : allItems) {
        if (((AppLockItem) appLockItem).isStatus()) {
          lockedCount++;
        }
      }
      binding.lockButton.setText(getString(R.string.applock_item_lock).replace("xxxxxx", "" + lockedCount));
    } catch (Exception ex) {
      Logger.error("update Data", ex);
    }
  }

  @Override
  public void applyTheme() {
    super.applyTheme();

    // The list background follows the theme colour only when theme colouring is enabled.
    if (AppSettings.getInstance().isThemeColorEnabled()) {
      binding.recyclerView.setBackgroundColor(getThemeBackgroundColor());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = SettingsAppLockBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    if (!Application.getInstance().isAdsEnabled()) {
      binding.headerView.setBackgroundColor(Color.parseColor("#DDDDDD"));
    }

    // setupRecycler must run first: setupListeners registers on the adapter it creates and would
    // fail on a null adapter.
    setupRecycler();
    setupListeners();
  }

  @Override
  protected void onPause() {
    try {
      // Hiding the keyboard is best-effort; any exception is ignored so super.onPause() is always
      // reached.
      AppLauncher.hideKeyboard(SettingsAppLock.this, binding.searchInput);
    } catch (Exception ignore) {
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The list is rebuilt from scratch on every resume, so lock changes made elsewhere show up;
    // the loading view covers it until the UI-thread callback below hides it.
    binding.loadingView.setVisibility(View.VISIBLE);
    BackgroundTask.execute(
        () -> {
          ArrayList list = new ArrayList<>();
          int lockMode = AppLockManager.getInstance().getLockMode();
          // Lock mode 0 never consults the stored per-app lock states; the initial checks come
          // only from the match against AppPackageList.packages.
          if (lockMode == 0) {
            // Known packages go first, pre-checked and labelled; the rest stay unchecked
            for (App app :
                AppManager.getInstance(SettingsAppLock.this).getApps()) {
              // indexOf returns -1 for a package not in the list, which falls to the default
              // branch.
              int packageIndex = AppPackageList.packages.indexOf(app.getPackageName());
              String label = "";
              switch (packageIndex) {
                case 2:
                case 22:
                case 47:
                case 48:
                case 57:
                case 62:
                case 63:
                  label = getString(2132017280);
                  // Inserting at index 0 puts pre-checked apps ahead of the rest, in reverse of
                  // their getApps() order, while unchecked apps are appended in order.
                  list.add(0, new AppLockItem(true, app, label));
                  break;

                case 5:
                  label = getString(2132017274);
                  list.add(0, new AppLockItem(true, app, label));
                  break;

                case 12:
                case 13:
                  label = getString(2132017276);
                  list.add(0, new AppLockItem(true, app, label));
                  break;

                case 17:
                case 42:
                  label = getString(2132017279);
                  list.add(0, new AppLockItem(true, app, label));
                  break;

                default:
                  list.add(new AppLockItem(false, app, label));
                  break;
              }
            }
          } else {
            // In any other lock mode the package match only picks a label, from a wider set of
            // indices; whether an item starts checked comes from AppLockManager's stored state.
            for (App app :
                AppManager.getInstance(SettingsAppLock.this).getApps()) {
              int packageIndex = AppPackageList.packages.indexOf(app.getPackageName());
              String label = "";
              switch (packageIndex) {
                case 2:
                case 22:
                case 47:
                case 48:
                case 57:
                case 62:
                case 63:
                  label = getString(2132017280);
                  break;

                case 3:
                case 16:
                case 41:
                  label = getString(2132017272);
                  break;

                case 5:
                  label = getString(2132017274);
                  break;

                case 10:
                  label = getString(2132017291);
                  break;

                case 12:
                case 13:
                  label = getString(2132017276);
                  break;

                case 17:
                case 42:
                  label = getString(2132017279);
                  break;

                default:
                  label = "";
                  break;
              }

              if (AppLockManager.getInstance()
                  .isLocked(app.getPackageName(), app.getClassName())) {
                // Locked apps go to the front, in reverse of their getApps() order; unlocked ones
                // keep their order at the end.
                list.add(0, new AppLockItem(true, app, label));
              } else {
                list.add(new AppLockItem(false, app, label));
              }
            }

            // Posted before the list update below, so it runs first on the UI thread; the null
            // check skips it if binding is unset.
            runOnUiThread(
                () -> {
                  if (binding != null) {
                    binding.titleText.setText(getString(R.string.applock_description_app_lock_store));
                  }
                });
          }
          runOnUiThread(
              () -> {
                // All list swaps happen on the UI thread; allItems points to the freshly built
                // list, while shownItems is refilled in place so the adapter keeps its reference.
                allItems = list;
                shownItems.clear();
                shownItems.addAll(allItems);
                adapter.notifyDataSetChanged();
                binding.loadingView.setVisibility(View.GONE);
                updateLockCount();
              });
        });
  }

  /**
   * Filters allItems by a normalized query on AsyncTask's worker thread and publishes the matches
   * into shownItems on the UI thread.
   */
  class AppFilterTask extends AsyncTask {

    protected ArrayList filter(String... keys) {
      ArrayList filteredList = new ArrayList<>();

      for (Object entry : allItems) {
        AppLockItem item = (AppLockItem) entry;
        String label = AppUtils.normalize(item.getApp().getLabel(), true, true);
        // Plain substring test on the normalized label, so a query of "cam" matches any label
        // whose normalized form contains "cam" anywhere.
        if (label.contains(keys[0])) {
          filteredList.add(item);
        }
      }
      return filteredList;
    }

    /**
     * Reached through onPostExecute, so it runs on the UI thread where touching shownItems and the
     * adapter is allowed.
     */
    protected void showResults(ArrayList filterApps) {
      super.onPostExecute(filterApps);
      shownItems.clear();
      shownItems.addAll(filterApps);
      adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
      // execute receives the String[] itself as its varargs array, so this cast holds and keys[0]
      // is the normalized query.
      return filter((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object result) {
      showResults((ArrayList) result);
    }
  }
}
