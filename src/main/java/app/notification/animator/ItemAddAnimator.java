/*
 * Extends the default animator by adding a vertical slide to its add animation and resetting the
 * slide afterwards.
 */
package app.notification.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator used when rows come in from the recent stack: new rows fade in while sliding
 * down from a third of their height above.
 */
public class ItemAddAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // A 90 px row starts 30 px higher.
        holder.itemView.setTranslationY(-holder.itemView.getHeight() / 3f);
        holder.itemView.animate().translationY(0).setDuration(getAddDuration()).start();
        // The default fade runs alongside with the same add duration, so both finish together.
        return super.animateAdd(holder);
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        // Clears the offset so a recycled row is not drawn shifted.
        item.itemView.setTranslationY(0);
    }
}
