/*
 * Binds LapRecord items to rows of the item_lap layout, reading the list from its end so that
 * adapter position 0 shows the last element. Each row formats the lap number through the
 * clock_lap_number string and shows the lap's time text. Both texts take the theme's current text
 * color on every bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;

import java.util.ArrayList;

import model.LapRecord;
import theme.ThemeHelper;

/** The stopwatch's laps, newest first: "Lap n" and the time it was taken at. */
public class LapAdapter extends RecyclerView.Adapter<LapAdapter.Holder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setItems is called; setItems replaces the
     * reference and does not copy the list.
     */
    private ArrayList<LapRecord> items = new ArrayList<>();

    public LapAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<LapRecord> items) {
        this.items = items;
        // Redraws every row, since the new list may differ anywhere.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_lap, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reverse mapping: with 3 laps, position 0 reads index 2 and position 2 reads index 0.
        LapRecord lap = items.get(items.size() - 1 - position);
        holder.name.setText(context.getString(R.string.clock_lap_number, lap.getNumber()));
        holder.time.setText(lap.getTime());
        holder.name.setTextColor(ThemeHelper.getInstance().getTextColor());
        holder.time.setTextColor(ThemeHelper.getInstance().getTextColor());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.lap_name);
            time = view.findViewById(R.id.lap_time);
        }
    }
}
