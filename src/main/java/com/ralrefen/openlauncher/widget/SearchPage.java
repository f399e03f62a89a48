package com.ralrefen.openlauncher.widget;

import android.app.Activity;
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
import com.ralrefen.openlauncher.al.AppListAdapter;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;

import common.AppUtils;
import launcher.popup.AppLauncher;
import launcher.popup.AppLockManager;
import launcher.popup.AppManager;
import launcher.popup.AppPackageList;

/**
 * The search page pulled down over the desktop: the apps whose label contains the typed text.
 */
public class SearchPage extends LinearLayout {
    private final EditText input;
    private final AppListAdapter adapter;

    public SearchPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6000000);
        input = new EditText(context);
        input.setHint(R.string.search_apps);
        input.setSingleLine(true);
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(0x99FFFFFF);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView results = new RecyclerView(context);
        results.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AppListAdapter(context);
        adapter.setListener(this::close);
        results.setAdapter(adapter);
        addView(results, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    private void search(String text) {
        String query = AppUtils.normalize(text, true, true);
        ArrayList<App> found = new ArrayList<>();
        if (!query.isEmpty()) {
            for (App app : new ArrayList<>(AppManager.getInstance(getContext()).getApps())) {
                if (AppLockManager.getInstance().getItemStatus(Item.toIntent(app)) == AppPackageList.ItemStatus.Gone.ordinal()) continue;
                if (app.get_labelSearch().contains(query)) found.add(app);
            }
        }
        adapter.setApps(found);
        adapter.notifyDataSetChanged();
    }

    public void open() {
        setVisibility(VISIBLE);
        input.requestFocus();
        if (getContext() instanceof Activity) AppLauncher.showKeyboard((Activity) getContext(), input);
    }

    /** Hides the page and clears the search. */
    public void close() {
        if (getContext() instanceof Activity) AppLauncher.hideKeyboard((Activity) getContext(), input);
        input.setText("");
        setVisibility(GONE);
    }
}
