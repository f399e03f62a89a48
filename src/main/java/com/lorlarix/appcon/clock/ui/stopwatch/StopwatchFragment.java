/*
 * Runs a stopwatch screen whose state is kept in an activity-scoped ClockViewModel. The two label
 * buttons write state strings and the lap list into that model. Four observers registered in
 * onViewCreated redraw the screen from it: the elapsed time text, the button styling, the lap
 * count and the lap list. Each click handler decides what to do by comparing the buttons' current
 * labels with string resources. showRunningState and showPausedState are what set those labels, so
 * the labels act as the screen's state machine.
 */
package com.lorlarix.appcon.clock.ui.stopwatch;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import theme.ThemeHelper;

import adapter.LapAdapter;

import androidx.navigation.NavController;

import androidx.navigation.Navigation;

import viewmodel.ClockViewModel;

public class StopwatchFragment extends Fragment {

    /**
     * These text views serve as buttons. The click handlers compare their current labels against
     * string resources, so what a click does depends on which label is showing.
     */
    TextView lapButton,toggleButton,timeText,emptyText;

    RecyclerView lapList;
    LapAdapter lapAdapter;
    ClockViewModel viewModel;

    LinearLayout emptyLayout;
    /**
     * Replaced by each list the laps observer receives, so it follows whatever the shared model
     * emits.
     */
    public ArrayList<model.LapRecord> laps=new ArrayList<model.LapRecord>();

    NavController navController;
    /**
     * Incremented just before each lap is recorded. It is set back to 0 only through the model's
     * lap count, which LapCountObserver copies here.
     */
    int lapCount=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view=inflater.inflate(LayoutIds.stopwatchFragment, container, false);
        lapButton=view.findViewById(ViewIds.lapButton);
        toggleButton=view.findViewById(ViewIds.toggleButton);
        lapList=view.findViewById(ViewIds.lapList);
        emptyLayout=view.findViewById(ViewIds.emptyLayout);
        emptyText=view.findViewById(ViewIds.emptyText);
        timeText=view.findViewById(ViewIds.timeText);

        timeText.setTextColor(ThemeHelper.getInstance().getTextColor());
        emptyText.setTextColor(ThemeHelper.getInstance().getTextColor());


        // Only publishes a state string. The label and colour change comes back through
        // StopwatchStateObserver, and any other label makes the click do nothing.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(toggleButton.getText().toString().equals(getString(StringIds.start))){
                    viewModel.getStopwatchState().setValue("running");

                }else if(toggleButton.getText().toString().equals(getString(StringIds.stop))){
                   viewModel.getStopwatchState().setValue("pause");

                }
            }
        });

        lapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recording a lap is allowed only in the running layout, where showRunningState
                // has set the labels to lap and stop.
                if (lapButton.getText().toString().equals(getString(StringIds.lap))
                        && toggleButton.getText().toString().equals(getString(StringIds.stop))) {
                    emptyLayout.setVisibility(View.GONE);

                    lapCount=lapCount+1;
                    // The lap stores whatever text is currently displayed. For example, with
                    // lapCount at 2 this records lap 3 with the time shown at the moment of the
                    // click.
                    laps.add(new model.LapRecord(lapCount,timeText.getText().toString()));

                     // setValue dispatches at once on the main thread, so LapsObserver hides the
                     // empty view and rebuilds the list before this click returns.
                     viewModel.getLaps().setValue(laps);

                } else if (lapButton.getText().toString().equals(getString(StringIds.reset))
                        && toggleButton.getText().toString().equals(getString(StringIds.start))) {

                    emptyLayout.setVisibility(View.VISIBLE);

                    lapButton.setTextColor(Color.parseColor("#666262"));


                    laps.clear();
                    // These posts are delivered later on the main thread. "reset" matches neither
                    // branch of handleState, so the button styling is left as set here. The posted
                    // 0 is what brings lapCount back to zero.
                    viewModel.getStopwatchState().postValue("reset");
                    viewModel.getLapCount().postValue(0);

                    viewModel.getLaps().postValue(laps);

                    lapButton.setText(getString(StringIds.reset));
                }
            }
        });



        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         navController= Navigation.findNavController(view);
        // Activity scope gives this screen the same model instance as any other fragment of the
        // activity that requests ClockViewModel. The click handlers above dereference this field,
        // so they depend on this line having run.
        viewModel=new ViewModelProvider(requireActivity()).get(ClockViewModel.class);

        viewModel.getStopwatchState().observe(getViewLifecycleOwner(),new StopwatchStateObserver());
        viewModel.getStopwatchTime().observe(getViewLifecycleOwner(),new StopwatchTimeObserver());
        viewModel.getLapCount().observe(getViewLifecycleOwner(),new LapCountObserver());
        viewModel.getLaps().observe(getViewLifecycleOwner(),new LapsObserver());

    }

    public class StopwatchStateObserver implements Observer{

        @Override
        public void onChanged(Object object) {
            // The observer is raw, so the value is cast. Anything other than a String would throw
            // here.
            handleState((String) object);
        }

        /**
         * Only "running" and "pause" change the UI. Any other value, including "reset", is
         * ignored.
         */
        public void handleState(String state){

            if(state.equals("running")){
                 showRunningState();
            }else if(state.equals("pause")){
                 showPausedState();
            }
        }
    }

    public class StopwatchTimeObserver implements Observer{

        @Override
        public void onChanged(Object object) {
            showTime((String) object);
        }

        public void showTime(String time){

            timeText.setText(time);
            // At exactly "00:00.00", the empty text takes the place of the time text. Any other
            // value makes the time visible again.
            if(time.equals("00:00.00")){
                emptyText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.INVISIBLE);
            }else{
                timeText.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class LapCountObserver implements Observer{
        @Override
        public void onChanged(Object object) {
            setLapCount((Integer) object);
        }

        public void setLapCount(Integer count){
            lapCount=count;
        }
    }

    public class LapsObserver implements Observer{

        @Override
        public void onChanged(Object object) {
            setLaps((ArrayList<model.LapRecord>) object);
        }

        /**
         * Each emission builds a fresh adapter and layout manager rather than updating the
         * existing ones. An empty list shows the empty layout.
         */
        public void setLaps(ArrayList<model.LapRecord> receivedLaps){

            laps=receivedLaps;

            if(laps.size() > 0){
                emptyLayout.setVisibility(View.GONE);
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }
            lapAdapter =new LapAdapter(getContext());
            lapAdapter.setItems(laps);
            lapList.setLayoutManager(new LinearLayoutManager(getContext()));
            lapList.setAdapter(lapAdapter);
        }
    }

    /**
     * Switches the labels to stop and lap, which are the values the click handlers check to allow
     * pausing and lap recording.
     */
    public final void showRunningState(){
        lapButton.setVisibility(View.VISIBLE);
        toggleButton.setText(getString(StringIds.stop));
        lapButton.setTextColor(Color.parseColor("#FFFFFF"));
        toggleButton.setTextColor(Color.parseColor("#F84244"));
        toggleButton.setBackgroundResource(DrawableIds.stopBackground);
        lapButton.setText(getString(StringIds.lap));
    }

    /**
     * Switches the labels to start and reset, which enables the reset branch of the lap handler
     * and the start branch of the toggle.
     */
    public final void showPausedState(){
        lapButton.setTextColor(Color.parseColor("#FFFFFF"));
        toggleButton.setTextColor(Color.parseColor("#67b67d"));
        toggleButton.setBackgroundResource(DrawableIds.startBackground);
        toggleButton.setText(getString(StringIds.start));
        lapButton.setText(getString(StringIds.reset));
    }

}
