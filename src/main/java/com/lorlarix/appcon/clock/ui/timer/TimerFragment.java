/*
 * Runs a countdown timer screen. Three pickers set a duration in hours, minutes and seconds, which
 * is stored in seconds in the TimerSettings singleton, and the countdown itself is driven through
 * a shared ClockViewModel. Clicks write a timer state ("1", "2" or "3") and a status ("running" or
 * "cancle") into the model. Observers registered at the end of onCreateView restyle the action
 * button, swap the picker and countdown views, and show the remaining time and progress. On API 33
 * and above, starting requires notifications to be enabled. The action button's current label
 * decides whether a click starts, pauses or resumes.
 */
package com.lorlarix.appcon.clock.ui.timer;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.shawnlin.numberpicker.NumberPicker;

import theme.ThemeHelper;

import androidx.navigation.NavController;

import androidx.navigation.Navigation;

import viewmodel.ClockViewModel;
import viewmodel.TimerSettings;

public class TimerFragment extends Fragment {


    NumberPicker hourPicker,minutePicker,secondPicker;
    TextView resetButton,actionButton,timeText, nameText;
    RelativeLayout pickerLayout,settingsLayout;

    LinearLayout controlLayout;

    CircularProgressBar progressBar;

    ClockViewModel viewModel;
     NavController navController;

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
        View view=inflater.inflate(LayoutIds.timerFragment, container, false);

        hourPicker=view.findViewById(ViewIds.hourPicker);
        minutePicker=view.findViewById(ViewIds.minutePicker);
        secondPicker=view.findViewById(ViewIds.secondPicker);
        resetButton=view.findViewById(ViewIds.resetButton);
        actionButton=view.findViewById(ViewIds.actionButton);
        pickerLayout=view.findViewById(ViewIds.pickerLayout);
        controlLayout=view.findViewById(ViewIds.controlLayout);
        progressBar=view.findViewById(ViewIds.progressBar);
        settingsLayout=view.findViewById(ViewIds.settingsLayout);
        timeText=view.findViewById(ViewIds.timeText);
        nameText=view.findViewById(ViewIds.nameText);

        // Fetched before the listeners and observers below, all of which use it.
        viewModel=new ViewModelProvider(requireActivity()).get(ClockViewModel.class);

        hourPicker.setSelectedTextColor(ThemeHelper.getInstance().getTextColor());
        minutePicker.setSelectedTextColor(ThemeHelper.getInstance().getTextColor());
        secondPicker.setSelectedTextColor(ThemeHelper.getInstance().getTextColor());

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts "cancle" before startTimer posts "running". LiveData dispatches only the
                // last posted value, so if both are posted before the main thread runs, observers
                // see only "running". If the notification check fails, "cancle" is the only post,
                // and TimerRunningObserver returns the screen to the picker layout.
                viewModel.getTimerStatus().postValue("cancle");

               // The notification check is made only on API 33 and above. Older versions start
               // without it.
               if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){

                   if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()){
                       startTimer();
                   }else{
                       Toast.makeText(getContext(),getString(StringIds.notificationsDisabled),Toast.LENGTH_SHORT).show();

                   }
               }else{

                   startTimer();
               }

            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State "1" restores the start label and the picker layout through
                // TimerStateObserver. The visibility changes below take effect immediately,
                // without waiting for the posted values to arrive.
                viewModel.getTimerState().postValue("1");
                viewModel.getTimerStatus().postValue("cancle");

                pickerLayout.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
            }
        });

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // navController is assigned in onViewCreated, which runs before any click can
                // reach this handler.
                navController.navigate(ViewIds.settingsAction);
            }
        });


        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Each picker change saves the whole duration in seconds. For example, 1 h 2 min 3
                // s gives 3600 + 120 + 3 = 3723.
                int seconds=hourPicker.getValue()*3600
                        +minutePicker.getValue()*60
                        +secondPicker.getValue();

                TimerSettings.getInstance().setDuration(seconds);
            }
        });

        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int seconds=hourPicker.getValue()*3600
                        +minutePicker.getValue()*60
                        +secondPicker.getValue();


                TimerSettings.getInstance().setDuration(seconds);

            }
        });

        secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int seconds=hourPicker.getValue()*3600
                        +minutePicker.getValue()*60
                        +secondPicker.getValue();


                TimerSettings.getInstance().setDuration(seconds);

            }
        });

        // A stored sound name of "Default" is shown as the localized default string. Any other
        // name is shown as stored.
        nameText.setText(TimerSettings.getInstance().getSoundName().equals("Default") ?
                getString(StringIds.defaultName) : TimerSettings.getInstance().getSoundName());

        // Splits the stored seconds back into picker values. For example, 3723 gives 3723/3600 = 1
        // hour, 3723/60%60 = 62%60 = 2 minutes, and 3723%60 = 3 seconds.
        hourPicker.setValue(TimerSettings.getInstance().getDuration()/3600);
        minutePicker.setValue(TimerSettings.getInstance().getDuration()/60%60);
        secondPicker.setValue(TimerSettings.getInstance().getDuration()%60);

        // These use the view lifecycle, so the observers stop when the view is destroyed, even if
        // the fragment itself remains.
        viewModel.getTimerText().observe(getViewLifecycleOwner(),new TimerTextObserver());
        viewModel.getTimerProgress().observe(getViewLifecycleOwner(),new TimerProgressObserver());
        viewModel.getTimerState().observe(getViewLifecycleOwner(),new TimerStateObserver());
        viewModel.getTimerStatus().observe(getViewLifecycleOwner(),new TimerRunningObserver());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController= Navigation.findNavController(view);
    }

    /**
     * Reads the duration from the pickers instead of from TimerSettings, then stores it again on
     * every path before posting "running".
     */
    public void startTimer(){

        int totalSeconds=hourPicker.getValue()*3600
                +minutePicker.getValue()*60
                +secondPicker.getValue();

        // The start label means the timer is idle. State "2" is set synchronously, so
        // TimerStateObserver switches the label to pause before this method returns.
        if(actionButton.getText().toString().equals(getString(StringIds.start))){
            viewModel.getTimerState().setValue("2");

            TimerSettings.getInstance().setDuration(totalSeconds);

             pickerLayout.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);

        }else if(actionButton.getText().toString().equals(getString(StringIds.pause))){
            // With the pause label showing, state "3" falls into the paused branch of applyState,
            // which shows the resume label.
            viewModel.getTimerState().setValue("3");

            TimerSettings.getInstance().setDuration(totalSeconds);

        }else{
            // Any other label, in practice resume, goes back to state "2".
            viewModel.getTimerState().setValue("2");
            TimerSettings.getInstance().setDuration(totalSeconds);
        }

        // Posted rather than set, so TimerRunningObserver runs later and also hides the pickers
        // and shows the progress bar.
        viewModel.getTimerStatus().postValue("running");
    }

    public class TimerTextObserver implements Observer{

        @Override
        public void onChanged(Object object) {
            setTimeText((String) object);
        }

        public void setTimeText(String time){
            timeText.setText(time);
        }
    }

    public class TimerProgressObserver implements Observer {
        @Override
        public void onChanged(Object object) {
            setProgress((Integer) object);
        }

        public void setProgress(Integer currentProgress){
            // The progress value is passed through unchanged. Its range is whatever the model
            // emits.
            progressBar.setProgress(currentProgress);
        }
    }

    public class TimerStateObserver implements Observer{
        @Override
        public void onChanged(Object object) {
            applyState((String) object);
        }

        // "1" = idle, "2" = running, anything else = paused
        public void applyState(String state){

            // The idle state restores the picker layout and the start label, which is what lets
            // the next action click take the start branch of startTimer.
            if(state.equals("1")){
                    resetButton.setTextColor(Color.parseColor("#514F4F"));
                    actionButton.setText(getString(StringIds.start));
                    actionButton.setTextColor(Color.parseColor("#67b67d"));
                    pickerLayout.setVisibility(View.VISIBLE);
                    controlLayout.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.GONE);
                    actionButton.setBackgroundResource(DrawableIds.startBackground);
            }else if(state.equals("2")){

                    // The pause label set here is what makes the next action click take the pause
                    // branch of startTimer.
                    actionButton.setTextColor(Color.parseColor("#D5942F"));
                    actionButton.setText(getString(StringIds.pause));
                    actionButton.setBackgroundResource(DrawableIds.pauseBackground);

            }else{
                    actionButton.setTextColor(Color.parseColor("#67b67d"));
                      actionButton.setText(getString(StringIds.resume));
                    actionButton.setBackgroundResource(DrawableIds.startBackground);
            }
        }
    }

    public class TimerRunningObserver implements Observer {
        @Override
        public void onChanged(Object object) {
            applyRunningState((String) object);
        }

        public void applyRunningState(String state){
            // Only "running" is matched. Every other status, including "cancle", resets the screen
            // to the idle picker layout and start label.
            if(state.equals("running")){

                resetButton.setTextColor(Color.parseColor("#FFFFFF"));

                pickerLayout.setVisibility(View.GONE);
                controlLayout.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

            }else{
                // Duplicates the idle styling of TimerStateObserver, so a cancelled status alone
                // is enough to return the screen to the start layout.
                actionButton.setTextColor(Color.parseColor("#67b67d"));
                resetButton.setTextColor(Color.parseColor("#514F4F"));
                actionButton.setBackgroundResource(DrawableIds.startBackground);
                 actionButton.setText(getString(StringIds.start));

                pickerLayout.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }


}
