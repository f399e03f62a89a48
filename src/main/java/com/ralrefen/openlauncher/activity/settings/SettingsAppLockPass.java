/*
 * Runs a small state machine on the PIN/pattern screen. onCreate styles the screen, reads
 * EXTRA_UNLOCK, and routes both the PIN pad and the pattern view into onEntry. showStep redraws
 * the prompts and buttons from three values: the stored lock type, unlock and firstEntry. It runs
 * again after every change to them. chooseType stores the type and restarts the prompts. onEntry
 * either checks a code against the stored passcode in unlock mode or runs the two-entry set-up.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.binding.PinLockBinding;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.ralrefen.openlauncher.R;

import java.util.List;

import launcher.popup.AppSettings;

/**
 * Sets the lock credential the lock screen and the app lock check (AppSettings.getPasscode):
 * a 4-digit PIN when the lock type is 0, a pattern when it is 1, entered twice. With no lock type
 * yet (-1) the two buttons choose one first. The credential is stored only when both entries
 * match. Opened with EXTRA_UNLOCK (a locked app launched from the launcher) it asks for the stored
 * credential instead and starts that app once it matches.
 */
public class SettingsAppLockPass extends SettingsActivityBase {
    /** The locked app's component to start once the credential is entered. */
    public static final String EXTRA_UNLOCK = "unlock";
    private PinLockBinding binding;
    /**
     * Non-null means unlock mode. It is read once, in onCreate.
     */
    private ComponentName unlock;
    /** The first entry, kept until the confirming one; null while waiting for the first. */
    private String firstEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PinLockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A fixed night background with white text, whatever the dark mode setting. The B3 alpha
        // makes the hint about 70% opaque.
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(this, R.color.colorNight1));
        binding.logo.setImageResource(R.drawable.ic_lock);
        binding.titleText.setTextColor(0xFFFFFFFF);
        binding.messageText.setTextColor(0xFFFFFFFF);
        binding.hintText.setTextColor(0xB3FFFFFF);

        unlock = getIntent().getParcelableExtra(EXTRA_UNLOCK);
        binding.pinKeyboard.set4Digit(true);
        // A completed PIN reaches onEntry in the same way as a pattern.
        binding.pinKeyboard.setKeyBoardPINListener(pin -> onEntry(pin));
        binding.patternLock.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The pattern becomes a string so it can be compared and stored like a PIN. It is
                // cleared at once so the next attempt starts empty.
                String code = PatternLockUtils.patternToString(binding.patternLock, pattern);
                binding.patternLock.clearPattern();
                onEntry(code);
            }

            @Override
            public void onCleared() {
            }
        });
        showStep();
    }

    /** Shows the type choice, or the pad of the chosen type with the prompt of the current entry. */
    private void showStep() {
        int type = AppSettings.getInstance().getLockType();
        // Only the type is checked here, so this choice screen also appears in unlock mode when no
        // type is stored.
        if (type == -1) {
            binding.titleText.setText(R.string.themes_lock_choose_type);
            binding.messageText.setText("");
            binding.pinKeyboard.setVisibility(View.GONE);
            binding.patternLock.setVisibility(View.GONE);
            binding.leftButton.setText(R.string.friendly_pin_text);
            binding.rightButton.setText(R.string.themes_pattern);
            binding.leftButton.setOnClickListener(v -> chooseType(0));
            binding.rightButton.setOnClickListener(v -> chooseType(1));
            return;
        }
        binding.pinKeyboard.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        binding.patternLock.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // In unlock mode the title asks to unlock; otherwise it asks to set a PIN or a pattern
        // according to the type.
        binding.titleText.setText(unlock != null ? R.string.themes_lock_unlock
                : type == 0 ? R.string.themes_lock_set_pin : R.string.themes_lock_set_pattern);
        // The message asks for the entry while firstEntry is null and for the confirmation once
        // the first entry is kept. It stays empty when unlocking.
        binding.messageText.setText(unlock != null ? "" : getString(firstEntry == null ? R.string.themes_lock_enter : R.string.themes_lock_confirm));
        binding.pinKeyboard.setMsg("");
        binding.leftButton.setText(R.string.themes_cancel);
        binding.rightButton.setText(R.string.themes_lock_restart);
        binding.leftButton.setOnClickListener(v -> finish());
        // Restart drops the first entry and the mismatch hint and returns to the first prompt. The
        // lock type is kept.
        binding.rightButton.setOnClickListener(v -> {
            firstEntry = null;
            binding.hintText.setText("");
            showStep();
        });
    }

    private void chooseType(int type) {
        // The type is stored at once, before any credential, so leaving now keeps the new type
        // with the old passcode.
        AppSettings.getInstance().setLockType(type);
        firstEntry = null;
        showStep();
    }

    /**
     * Unlocking: the app starts when the code matches. Else the first entry is kept; the second is
     * stored when equal, else both are asked again.
     */
    void onEntry(String code) {
        if (unlock != null) {
            // code.equals is false, not a crash, when no passcode is stored.
            if (code.equals(AppSettings.getInstance().getPasscode())) {
                // The locked app starts in its own task, and this screen finishes so that back
                // does not return to it.
                startActivity(new Intent(Intent.ACTION_MAIN).setComponent(unlock).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            } else if (AppSettings.getInstance().getLockType() == 1) {
                binding.patternLock.setViewMode(PatternLockView.WRONG);
            } else {
                binding.pinKeyboard.setError(true);
            }
            return;
        }
        // Example: entering 1234 and then 1234 stores 1234. Entering 1234 and then 4321 clears the
        // first entry, shows the mismatch hint and asks for a new first entry.
        if (firstEntry == null) {
            firstEntry = code;
            binding.hintText.setText("");
            showStep();
        } else if (firstEntry.equals(code)) {
            AppSettings.getInstance().setPasscode(code);
            Toast.makeText(this, R.string.toast_item_protect_done, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Clearing before showStep makes the prompt go back to the first-entry text.
            firstEntry = null;
            if (AppSettings.getInstance().getLockType() == 1) {
                binding.patternLock.setViewMode(PatternLockView.WRONG);
            } else {
                binding.pinKeyboard.setError(true);
            }
            binding.hintText.setText(R.string.themes_lock_mismatch);
            showStep();
        }
    }
}
