/*
 * Extends the default animator with a slide on removal and resets the slide when done.
 */
package app.notification.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator used for removals in the list: a removed row slides out to the left while it
 * fades.
 */
public class ItemRemoveAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Moves the row by its full width: a 1080 px row ends at -1080, off the left edge.
        holder.itemView.animate().translationX(-holder.itemView.getWidth()).setDuration(getRemoveDuration()).start();
        return super.animateRemove(holder);
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder item) {
        // Clears the offset so the recycled row comes back in place.
        item.itemView.setTranslationX(0);
    }
}
