/*
 * Both constructors only pass through to LinearLayoutManager, and the only override wraps the
 * normal layout pass in a catch. The grid manager does the same for GridLayoutManager.
 */
package com.ralrefen.openlauncher.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.Logger;

/**
 * A LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when an adapter's list changes between a notify call and the next layout:
 * the layout pass is skipped and logged instead of crashing.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation is LinearLayoutManager.VERTICAL or HORIZONTAL. reverseLayout lays the items out
     * from the end.
     */
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Other exception types still propagate. The caught one goes to Logger.error with this
            // class name as its tag.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.error("WrapContentLinearLayoutManager", e);
        }
    }
}
