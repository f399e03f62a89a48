/*
 * Immutable value for one stopwatch lap that pairs its number with the time as display text.
 */
package model;

/** One stopwatch lap: its number (from 1) and the stopwatch time shown when it was taken. */
public class LapRecord {
    private final int number;
    private final String time;

    public LapRecord(int number, String time) {
        this.number = number;
        this.time = time;
    }

    public int getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }
}
