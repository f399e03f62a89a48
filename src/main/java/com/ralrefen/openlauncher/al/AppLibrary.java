/*
 * Holds the app library list and its search. reload reads the apps from AppManager, drops those
 * the lock manager marks hidden, and sorts the rest by search label into a private list. refresh
 * filters that list by the search field and passes the result to the adapter. Every edit of the
 * field calls refresh, which only filters what is already loaded, so installed or removed apps
 * appear only after reload. Subclasses change what an empty query shows through
 * listsAllWithoutQuery.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.List;

import common.AppUtils;
import launcher.popup.AppLockManager;
import launcher.popup.AppManager;
import launcher.popup.AppPackageList;

/**
 * The app library right of the last desktop page: a search field over the alphabetical list of
 * the apps that are not hidden (AppListAdapter). It rests one width to the right; a translationX
 * of 0 means open.
 */
public class AppLibrary extends LinearLayout {
    protected final EditText search;
    private final RecyclerView list;
    protected final AppListAdapter adapter;
    /**
     * Every loaded, visible app in label order; the adapter only ever gets a filtered copy.
     */
    private final ArrayList<App> apps = new ArrayList<>();

    public AppLibrary(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        search = new EditText(context);
        search.setHint(R.string.search_apps);
        search.setSingleLine(true);
        search.setTextColor(Color.WHITE);
        search.setHintTextColor(0x99FFFFFF);
        addView(search, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AppListAdapter(context);
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the height that the search field leaves.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
    }

    /**
     * Reads the apps again from AppManager, leaving out the hidden (Gone) ones, sorted by label.
     * scrollToTop also moves the list back to its first row.
     */
    public void reload(boolean scrollToTop) {
        apps.clear();
        // Loops over a copy of AppManager's list, so the loop never walks that list itself.
        for (App app : new ArrayList<>(AppManager.getInstance(getContext()).getApps())) {
            if (AppLockManager.getInstance().getItemStatus(Item.toIntent(app)) == AppPackageList.ItemStatus.Gone.ordinal()) continue;
            apps.add(app);
        }
        // Sorted by the search form of the label, the same string that refresh matches against.
        apps.sort((a, b) -> a.getLabelSearch().compareTo(b.getLabelSearch()));
        refresh();
        if (scrollToTop) list.scrollToPosition(0);
    }

    /** Shows the loaded apps whose label contains the search text (case and accents ignored). */
    public void refresh() {
        // With the query "cam", an app is shown when its search label contains "cam", such as one
        // labelled Camera; a blank field defers to listsAllWithoutQuery instead.
        String query = AppUtils.normalize(search.getText().toString(), true, true);
        List<App> shown = new ArrayList<>();
        for (App app : apps) {
            if (query.isEmpty() ? listsAllWithoutQuery() : app.getLabelSearch().contains(query)) shown.add(app);
        }
        adapter.setApps(shown);
        // The whole list is rebound, because the filtered result may differ anywhere.
        adapter.notifyDataSetChanged();
    }

    /** Whether an empty search field lists every app (the search page lists none). */
    protected boolean listsAllWithoutQuery() {
        return true;
    }
}
