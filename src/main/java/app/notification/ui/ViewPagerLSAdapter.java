/*
 * Holds the stored wallpapers read from the app database, followed by a null entry for the add
 * card. reload refills the list. getItemPosition returns POSITION_NONE, so notifyDataSetChanged
 * makes ViewPager rebuild every page and no card shows a stale item. instantiateItem creates a
 * WallpaperCardView for each position and passes its Listener gestures on to WallpaperCallback.
 * getItems returns the live list, not a copy.
 */
package app.notification.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.WallpaperDBItem;

import java.util.ArrayList;
import java.util.List;

import app.launcher.view.WallpaperCardView;

/**
 * Pages of the lock screen / notification center wallpaper editor: one card per stored wallpaper
 * and a last "add" card (a null item). A tap on a card selects it, dragging a card up deletes it.
 */
public class ViewPagerLSAdapter extends PagerAdapter {

    /** What the editor's owner does with the cards. */
    public interface WallpaperCallback {
        /** item is null for the "add" card. */
        void onSelected(WallpaperDBItem item);

        /**
         * This is never called with null, because the add card's dismissal is filtered out in
         * instantiateItem.
         */
        void onDeleted(WallpaperDBItem item);
    }

    /** Gestures of one WallpaperCardView. */
    public interface Listener {
        void onCardClick(WallpaperDBItem item);

        void onCardDismissed(WallpaperDBItem item);
    }

    private final Context context;
    private final WallpaperCallback callback;
    /**
     * After reload the last element is always null, which stands for the add card.
     */
    private final ArrayList<WallpaperDBItem> items = new ArrayList<>();

    public ViewPagerLSAdapter(Context context, WallpaperCallback callback) {
        this.context = context;
        this.callback = callback;
        reload();
    }

    /** Reads the stored wallpapers again; call notifyDataSetChanged afterwards. */
    public void reload() {
        items.clear();
        // If reading the wallpapers throws, no wallpapers are added and only the add card remains.
        try {
            items.addAll(Application.getInstance().getDatabase().getAllWallpapers());
        } catch (Exception ignored) {
        }
        // The null entry is appended last, so the add card is always the final page and the pager
        // is never empty.
        items.add(null);
    }

    public List<WallpaperDBItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone, so each one is rebuilt from the refilled list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WallpaperCardView card = new WallpaperCardView(context);
        card.setWallpaperDBItem(items.get(position));
        card.setListener(new Listener() {
            @Override
            public void onCardClick(WallpaperDBItem item) {
                // The add card passes null here, so onSelected must handle a null item.
                callback.onSelected(item);
            }

            @Override
            public void onCardDismissed(WallpaperDBItem item) {
                // The "add" card cannot be deleted.
                if (item != null) {
                    callback.onDeleted(item);
                }
            }
        });
        // The card is added to the container and returned as the page key that isViewFromObject
        // compares.
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
