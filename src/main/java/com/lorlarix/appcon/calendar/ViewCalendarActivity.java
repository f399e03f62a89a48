/*
 * Sets activity_view_calendar as its content and adds no code of its own beyond that.
 */
package com.lorlarix.appcon.calendar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrefen.openlauncher.R;

/** The calendar tool: a month calendar that opens on today and pages through the months. */
public class ViewCalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_calendar);
    }
}
