/*
 * Runs a two-step round trip with no UI of its own. onCreate launches the system's capture consent
 * screen. onActivityResult passes a granted result to ScreenRecordState.start and then finishes,
 * whatever the user chose.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import anim.ScreenRecordState;

/**
 * Asks the system for permission to capture the screen and starts the recording when allowed.
 * It shows nothing itself and finishes at once.
 */
public class ScreenRecorderActivity extends AppCompatActivity {
    /**
     * Lets onActivityResult tell the consent answer apart from any other result.
     */
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refusal, a cancel or a missing data intent starts nothing, but the activity still
        // finishes below.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null) {
            // The application context is passed because this activity finishes on the next step.
            ScreenRecordState.start(getApplicationContext(), resultCode, data);
        }
        finish();
    }
}
