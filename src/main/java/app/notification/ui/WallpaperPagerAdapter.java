/*
 * Builds a page for each entry of items, which the caller fills through getItems. instantiateItem
 * inflates themes_wallpaper_page. For id -1 it shows only the add view; otherwise it loads the
 * lock image from its file and the home bitmap from the item. Tap handlers read the listener field
 * at tap time, so setListener may be called after the pages exist. The caller must call
 * notifyDataSetChanged after refilling the list.
 */
package app.notification.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WallpaperNewItem;

import java.util.ArrayList;

/**
 * The saved wallpaper sets of SettingsWallpaper, one page each: the lock-screen image on the
 * left, the home-screen image on the right; a tap on either goes to the listener. The item with
 * id -1 is the "add new" page, whose tap goes to onLockScreenClick.
 */
public class WallpaperPagerAdapter extends PagerAdapter {

    public interface WallpaperActionListener {
        void onLockScreenClick(WallpaperNewItem item);

        void onHomeScreenClick(WallpaperNewItem item);
    }

    private final Context context;
    private final ArrayList<WallpaperNewItem> items = new ArrayList<>();
    /**
     * The listener is not final and may be null; taps are ignored until it is set.
     */
    private WallpaperActionListener listener;

    public WallpaperPagerAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<WallpaperNewItem> getItems() {
        return items;
    }

    public void setListener(WallpaperActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WallpaperNewItem item = items.get(position);
        // The container is passed so the page gets proper layout params, but the page is not
        // attached here; addView below attaches it.
        View page = LayoutInflater.from(context).inflate(R.layout.themes_wallpaper_page, container, false);
        ImageView lock = page.findViewById(R.id.wallpaper_page_lock);
        ImageView home = page.findViewById(R.id.wallpaper_page_home);
        View add = page.findViewById(R.id.wallpaper_page_add);
        // For example, an item with id -1 hides both images and shows only the add view.
        if (item.getId() == -1) {
            lock.setVisibility(View.GONE);
            home.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(v -> {
                if (listener != null) listener.onLockScreenClick(item);
            });
        } else {
            // decodeFile returns null when the file cannot be read, which leaves this image empty.
            lock.setImageBitmap(BitmapFactory.decodeFile(item.getLsPath()));
            home.setImageBitmap(item.getHomeBitmap(context));
            lock.setOnClickListener(v -> {
                if (listener != null) listener.onLockScreenClick(item);
            });
            home.setOnClickListener(v -> {
                if (listener != null) listener.onHomeScreenClick(item);
            });
        }
        // The page is added to the container and returned as its own key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page views serve as their own keys, so a view matches only itself.
        return view == object;
    }

    /** Pages are rebuilt on notifyDataSetChanged, as the list is refilled on every reload. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
