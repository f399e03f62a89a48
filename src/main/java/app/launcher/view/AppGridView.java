/*
 * Shows up to eight apps as a fixed grid of tiles. setApps copies the given apps into the view's
 * own list and rebinds every tile in order, so list position N goes to tile N+1. A bound tile
 * launches its app when clicked and records that launch in the database. Tiles without an app are
 * hidden and have their click handlers removed.
 */
package app.launcher.view;

import app.ui.binding.AppGridBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.widget.AppItemViewTiny;

import java.util.ArrayList;

import launcher.popup.AppLauncher;

public class AppGridView extends FrameLayout {
    /**
     * Raw list holding the apps currently shown; only the first eight entries reach a tile, and
     * each is cast to App when bound.
     */
    private ArrayList apps = new ArrayList();
    private AppGridBinding binding;

    public AppGridView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Makes the tile visible again, because an earlier refresh may have hidden it.
     */
    private void bindApp(AppItemViewTiny view, App app, int index) {
        view.setVisibility(VISIBLE);
        view.setApp(app);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app before recording it, so the launch happens even if the database
                // call then throws.
                AppLauncher.openApp(getContext(), app, view);
                Application.getInstance().getDatabase().recordAppLaunch(app.getPackageName(), "2");
            }
        });
    }

    private void initViews() {
        // The inflated root is added to this FrameLayout explicitly, filling it in both
        // directions.
        binding = AppGridBinding.inflate(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each tile N is bound when the list has more than N-1 entries, so three apps fill tiles 1 to
     * 3 and hide tiles 4 to 8; entries past the eighth are ignored.
     */
    private void refreshViews() {
        if (apps.size() > 0) {
            App app = (App) apps.get(0);
            bindApp(binding.tile1, app, 0);
        } else {
            // INVISIBLE keeps the tile's space in the grid; clearing both listeners stops a hidden
            // tile from still launching the app it showed before.
            binding.tile1.setVisibility(INVISIBLE);
            binding.tile1.setOnClickListener(null);
            binding.tile1.setOnLongClickListener(null);
        }
        if (apps.size() > 1) {
            App app = (App) apps.get(1);
            bindApp(binding.tile2, app, 1);
        } else {
            binding.tile2.setVisibility(INVISIBLE);
            binding.tile2.setOnClickListener(null);
            binding.tile2.setOnLongClickListener(null);
        }
        if (apps.size() > 2) {
            App app = (App) apps.get(2);
            bindApp(binding.tile3, app, 2);
        } else {
            binding.tile3.setVisibility(INVISIBLE);
            binding.tile3.setOnClickListener(null);
            binding.tile3.setOnLongClickListener(null);
        }
        if (apps.size() > 3) {
            App app = (App) apps.get(3);
            bindApp(binding.tile4, app, 3);
        } else {
            binding.tile4.setVisibility(INVISIBLE);
            binding.tile4.setOnClickListener(null);
            binding.tile4.setOnLongClickListener(null);
        }
        if (apps.size() > 4) {
            App app = (App) apps.get(4);
            bindApp(binding.tile5, app, 4);
        } else {
            binding.tile5.setVisibility(INVISIBLE);
            binding.tile5.setOnClickListener(null);
            binding.tile5.setOnLongClickListener(null);
        }
        if (apps.size() > 5) {
            App app = (App) apps.get(5);
            bindApp(binding.tile6, app, 5);
        } else {
            binding.tile6.setVisibility(INVISIBLE);
            binding.tile6.setOnClickListener(null);
            binding.tile6.setOnLongClickListener(null);
        }
        if (apps.size() > 6) {
            App app = (App) apps.get(6);
            bindApp(binding.tile7, app, 6);
        } else {
            binding.tile7.setVisibility(INVISIBLE);
            binding.tile7.setOnClickListener(null);
            binding.tile7.setOnLongClickListener(null);
        }
        if (apps.size() > 7) {
            App app = (App) apps.get(7);
            bindApp(binding.tile8, app, 7);
        } else {
            binding.tile8.setVisibility(INVISIBLE);
            binding.tile8.setOnClickListener(null);
            binding.tile8.setOnLongClickListener(null);
        }
    }

    /**
     * Returns the internal list itself; changing it does not update the tiles until setApps runs.
     */
    public ArrayList<App> getAppList() {
        return apps;
    }

    /**
     * Clearing first drops the earlier apps, and copying means later changes to the caller's list
     * do not touch this view.
     */
    public void setApps(ArrayList apps) {
        this.apps.clear();
        this.apps.addAll(apps);
        refreshViews();
    }
}
