/*
 * Exists only to host a dialog. The confirm button opens ScreenRecorderActivity. Any dismissal,
 * whether by either button or by back, finishes this activity.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrefen.openlauncher.R;

/**
 * The screen recording sheet opened by a long press on the control center's recorder: it offers
 * to start a recording.
 */
public class StartRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and the confirm button use the same string.
        new AlertDialog.Builder(this)
                .setTitle(R.string.record_start)
                .setPositiveButton(R.string.record_start, (d, w) -> {
                    Intent intent = new Intent(this, ScreenRecorderActivity.class);
                    intent.putExtra("type", 1);
                    // The recorder activity is started before the dialog dismisses and this
                    // activity finishes.
                    startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
