/*
 * State flows one way: fragments write stopwatchState and timerState, and observers registered
 * forever in the constructor react by starting or stopping ticks on a main-thread Handler. The
 * ticks push display text and progress into the other LiveData. Times come from
 * SystemClock.elapsedRealtime, so they keep counting through sleep and ignore wall-clock changes,
 * and a tick only refreshes the display. Every write uses setValue, so all of this must run on the
 * main thread, and onCleared stops the ticks and detaches the observers.
 */
package viewmodel;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ralrefen.openlauncher.R;

import java.util.ArrayList;
import java.util.Locale;

import model.LapRecord;

/**
 * The clock's state, kept for the whole ClockHomeActivity so the stopwatch and the timer keep
 * running while the other page is shown. The fragments write the states; this model reacts to them
 * and ticks on the main thread.
 * <ul>
 * <li>Stopwatch state "running" / "pause" / "reset" drives the elapsed time, shown as "mm:ss.cc".</li>
 * <li>Timer state "2" runs the countdown (from {@link TimerSettings#getDuration()}, or from where it
 * was paused), "3" pauses it, "1" resets it. Text "h:mm:ss" or "mm:ss"; progress is the
 * remaining part in percent. At zero the status becomes "cancle", the state "1", and a
 * notification tells the timer is done.</li>
 * </ul>
 */
public class ClockViewModel extends AndroidViewModel {
    /**
     * 10 ms matches the centisecond display. The time itself comes from elapsedRealtime, so late
     * ticks cause no drift.
     */
    private static final long STOPWATCH_TICK = 10;
    /**
     * 100 ms lets the rounded-up seconds change promptly; the value is computed from timerEnd, not
     * by counting ticks.
     */
    private static final long TIMER_TICK = 100;
    private static final String CHANNEL_ID = "clock_timer";
    /**
     * A fixed id, so a new finished-timer notification replaces one that is still shown.
     */
    private static final int NOTIFICATION_ID = 4101;

    private final MutableLiveData<String> stopwatchState = new MutableLiveData<>("reset");
    private final MutableLiveData<String> stopwatchTime = new MutableLiveData<>("00:00.00");
    private final MutableLiveData<Integer> lapCount = new MutableLiveData<>(0);
    /**
     * lapCount follows this list's size through lapsObserver. It updates only when a list is set
     * here, not when the current list is changed in place.
     */
    private final MutableLiveData<ArrayList<LapRecord>> laps = new MutableLiveData<>(new ArrayList<>());

    private final MutableLiveData<String> timerText = new MutableLiveData<>("00:00");
    private final MutableLiveData<Integer> timerProgress = new MutableLiveData<>(100);
    private final MutableLiveData<String> timerState = new MutableLiveData<>("1");
    private final MutableLiveData<String> timerStatus = new MutableLiveData<>("cancle");

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Elapsed stopwatch time before the current run; the run started at stopwatchStart. */
    private long stopwatchElapsed;
    private long stopwatchStart;
    /**
     * Guards against repeated states: a second "running" would otherwise post another tick chain
     * and move stopwatchStart.
     */
    private boolean stopwatchRunning;

    /**
     * Full length of the current countdown in ms and the base for the progress percent; it is 0
     * until the first start.
     */
    private long timerTotal;
    /**
     * Milliseconds left at the last pause; 0 means the next start is a fresh one.
     */
    private long timerRemaining;
    /**
     * The elapsedRealtime value at which the running countdown ends.
     */
    private long timerEnd;

    private final Runnable stopwatchTick = new Runnable() {
        @Override
        public void run() {
            // Recomputed from the clock on every tick. For example, 5000 ms banked plus a run
            // started 2340 ms ago shows 00:07.34.
            stopwatchTime.setValue(formatStopwatch(stopwatchElapsed + SystemClock.elapsedRealtime() - stopwatchStart));
            // Reposts itself until pause, reset or onCleared removes it.
            handler.postDelayed(this, STOPWATCH_TICK);
        }
    };

    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            long remaining = timerEnd - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                // Does not repost, so the tick chain ends here.
                finishTimer();
            } else {
                showTimer(remaining);
                handler.postDelayed(this, TIMER_TICK);
            }
        }
    };

    /** A fresh start takes the set duration; a resume goes on from what was left. */
    private final Runnable timerStart = new Runnable() {
        @Override
        public void run() {
            if (timerRemaining <= 0) {
                // Multiplying by 1000L computes the product as a long; a duration of 90 gives
                // 90000 ms.
                timerTotal = TimerSettings.getInstance().getDuration() * 1000L;
                timerRemaining = timerTotal;
            }
            // A resume keeps the old timerTotal, so progress goes on from the same base: 30000 ms
            // left of 60000 resumes at 50.
            timerEnd = SystemClock.elapsedRealtime() + timerRemaining;
            // Run directly rather than posted, so the display updates at once.
            timerTick.run();
        }
    };

    private final Observer<String> stopwatchStateObserver = this::onStopwatchState;
    private final Observer<String> timerStateObserver = this::onTimerState;
    private final Observer<ArrayList<LapRecord>> lapsObserver = list -> lapCount.setValue(list.size());

    public ClockViewModel(@NonNull Application application) {
        super(application);
        // observeForever is needed because a ViewModel has no lifecycle. The LiveData start with
        // values, so the observers fire at once with "reset" and "1", and onTimerState then shows
        // the set duration.
        stopwatchState.observeForever(stopwatchStateObserver);
        timerState.observeForever(timerStateObserver);
        laps.observeForever(lapsObserver);
    }

    /**
     * Fragments write states through these getters. Each setValue reaches the observer, even when
     * it repeats the current value.
     */
    public MutableLiveData<String> getStopwatchState() {
        return stopwatchState;
    }

    public MutableLiveData<String> getStopwatchTime() {
        return stopwatchTime;
    }

    public MutableLiveData<Integer> getLapCount() {
        return lapCount;
    }

    public MutableLiveData<ArrayList<LapRecord>> getLaps() {
        return laps;
    }

    public MutableLiveData<String> getTimerText() {
        return timerText;
    }

    public MutableLiveData<Integer> getTimerProgress() {
        return timerProgress;
    }

    public MutableLiveData<String> getTimerState() {
        return timerState;
    }

    public MutableLiveData<String> getTimerStatus() {
        return timerStatus;
    }

    private void onStopwatchState(String state) {
        // Any other string is ignored.
        switch (state) {
            case "running":
                if (!stopwatchRunning) {
                    stopwatchRunning = true;
                    // Only the start of this run is recorded here; earlier runs are already in
                    // stopwatchElapsed.
                    stopwatchStart = SystemClock.elapsedRealtime();
                    handler.post(stopwatchTick);
                }
                break;
            case "pause":
                if (stopwatchRunning) {
                    stopwatchRunning = false;
                    handler.removeCallbacks(stopwatchTick);
                    // Banks the finished run: 5000 ms banked plus 2340 ms since the start leaves
                    // 7340 ms, shown as 00:07.34.
                    stopwatchElapsed += SystemClock.elapsedRealtime() - stopwatchStart;
                    stopwatchTime.setValue(formatStopwatch(stopwatchElapsed));
                }
                break;
            case "reset":
                // Works from any state; laps are not cleared here.
                stopwatchRunning = false;
                handler.removeCallbacks(stopwatchTick);
                stopwatchElapsed = 0;
                stopwatchTime.setValue(formatStopwatch(0));
                break;
        }
    }

    private void onTimerState(String state) {
        switch (state) {
            case "2":
                // Posted, as TimerFragment saves the picked duration just after it sets the state.
                handler.removeCallbacks(timerTick);
                handler.post(timerStart);
                break;
            case "3":
                // timerStart is removed as well, in case a pause arrives before a posted start has
                // run.
                handler.removeCallbacks(timerStart);
                handler.removeCallbacks(timerTick);
                // Clamped to 0. Pausing after the end has passed, or before any start, leaves 0,
                // so the next "2" starts fresh from the set duration.
                timerRemaining = Math.max(0, timerEnd - SystemClock.elapsedRealtime());
                showTimer(timerRemaining);
                break;
            case "1":
                handler.removeCallbacks(timerStart);
                handler.removeCallbacks(timerTick);
                // Drops any paused remainder, so the next start uses the set duration.
                timerRemaining = 0;
                // Shows the full set duration as the idle text; 300 s gives "05:00".
                timerText.setValue(formatTimer(TimerSettings.getInstance().getDuration() * 1000L));
                timerProgress.setValue(100);
                break;
        }
    }

    private void showTimer(long remaining) {
        timerText.setValue(formatTimer(remaining));
        // Percent of timerTotal left, rounded down: 45000 of 60000 ms gives 75. A zero total gives
        // 0 instead of dividing by zero.
        timerProgress.setValue(timerTotal == 0 ? 0 : (int) (remaining * 100 / timerTotal));
    }

    private void finishTimer() {
        timerRemaining = 0;
        timerText.setValue(formatTimer(0));
        timerProgress.setValue(0);
        timerStatus.setValue("cancle");
        // setValue calls onTimerState synchronously. That handler at once redisplays the full set
        // duration and 100 progress, replacing the zero values set above.
        timerState.setValue("1");
        notifyDone();
    }

    /** Posts "timer done" with the sound chosen in the timer settings (the default one if none). */
    private void notifyDone() {
        Context context = getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8. The channel is created on first use and reused after
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.clock_timer), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon_clock)
                .setContentTitle(context.getString(R.string.clock_timer))
                .setContentText(context.getString(R.string.clock_timer_done))
                .setAutoCancel(true);
        String sound = TimerSettings.getInstance().getSoundUri();
        // A sound set on the builder applies only below Android 8; from Android 8 on, the
        // channel's sound is used.
        if (sound != null) builder.setSound(Uri.parse(sound));
        else builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** e.g. 83450 ms gives "01:23.45". */
    static String formatStopwatch(long millis) {
        // Truncated to centiseconds. Minutes do not wrap, so 100 minutes shows "100:00.00".
        long centis = millis / 10;
        return String.format(Locale.US, "%02d:%02d.%02d", centis / 6000, centis / 100 % 60, centis % 100);
    }

    /** Whole seconds, rounded up, so a running timer shows 00:01 until it ends. e.g. 3723 s gives "1:02:03". */
    static String formatTimer(long millis) {
        // Adding 999 rounds up: 1 ms gives 1 s, 1000 ms stays 1 s and 0 gives "00:00".
        long seconds = (millis + 999) / 1000;
        if (seconds >= 3600) {
            // Hours are neither padded nor capped; 36000 s gives "10:00:00".
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onCleared() {
        // Passing null removes every pending tick and start on this handler.
        handler.removeCallbacksAndMessages(null);
        stopwatchState.removeObserver(stopwatchStateObserver);
        timerState.removeObserver(timerStateObserver);
        laps.removeObserver(lapsObserver);
    }
}
