/*
 * Reuses the app library list as a dark overlay for searching. open calls reload(true), shows the
 * page, focuses the search field and raises the keyboard when the context is an Activity. close
 * undoes this by hiding the keyboard, emptying the field and removing the page from layout.
 */
package com.ralrefen.openlauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.ralrefen.openlauncher.al.AppLibrary;

import launcher.popup.AppLauncher;

/**
 * The search page pulled down over the desktop: the app library's search, listing only the apps
 * whose label contains the typed text.
 */
public class SearchPage extends AppLibrary {
    public SearchPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xE6000000);
        // Picking an entry in the list closes the page through the adapter's listener.
        adapter.setListener(this::close);
    }

    @Override
    protected boolean listsAllWithoutQuery() {
        return false;
    }

    public void open() {
        reload(true);
        setVisibility(VISIBLE);
        search.requestFocus();
        if (getContext() instanceof Activity) AppLauncher.showKeyboard((Activity) getContext(), search);
    }

    /** Hides the page and clears the search. */
    public void close() {
        if (getContext() instanceof Activity) AppLauncher.hideKeyboard((Activity) getContext(), search);
        search.setText("");
        setVisibility(GONE);
    }
}
