/*
 * Builds a single-choice list of notification sounds, with a default entry first, and checks the
 * row whose uri TimerSettings currently holds. names and uris are parallel lists indexed by list
 * position. A tap reads both lists at the same index, stores them in TimerSettings and navigates
 * up.
 */
package com.lorlarix.appcon.clock.ui.timer;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.ralrefen.openlauncher.R;

import java.util.ArrayList;

import viewmodel.TimerSettings;

/**
 * The timer settings page (TimerFragment's settingsAction): picks the sound played when the timer
 * ends, "Default" or one of the device's notification sounds, and goes back.
 */
public class TimerSettingsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_timer_settings, container, false);
        // Both lists are filled in step, so index n in one always matches index n in the other and
        // the list position.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> uris = new ArrayList<>();
        names.add(getString(R.string.clock_default_sound));
        // Row 0 pairs the default label with a null uri, so indexOf finds it when no sound uri is
        // saved.
        uris.add(null);
        RingtoneManager manager = new RingtoneManager(requireContext());
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = manager.getCursor();
        // A null cursor leaves only the default row.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                // getRingtoneUri takes the cursor position, so it has to be read while the cursor
                // is on that row.
                uris.add(manager.getRingtoneUri(cursor.getPosition()).toString());
            }
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, names));
        // A saved uri that is no longer among the device's sounds gives -1, which falls back to
        // checking the default row.
        int selected = uris.indexOf(TimerSettings.getInstance().getSoundUri());
        list.setItemChecked(Math.max(selected, 0), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The default row is stored under the fixed name "Default" instead of its localized
            // label; the other rows keep the sound's title.
            TimerSettings.getInstance().setSound(position == 0 ? "Default" : names.get(position), uris.get(position));
            Navigation.findNavController(list).navigateUp();
        });
        return list;
    }
}
