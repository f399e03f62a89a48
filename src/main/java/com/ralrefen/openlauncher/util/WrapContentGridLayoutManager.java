/*
 * Changes nothing but the layout pass of a GridLayoutManager. That pass is wrapped so one
 * exception type is caught and logged under this class's name instead of propagating.
 */
package com.ralrefen.openlauncher.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.Logger;

/**
 * A GridLayoutManager that skips (and logs) a layout pass hit by RecyclerView's "Inconsistency
 * detected" IndexOutOfBoundsException instead of crashing, like WrapContentLinearLayoutManager.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates to RecyclerView.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.error("WrapContentGridLayoutManager", e);
        }
    }
}
