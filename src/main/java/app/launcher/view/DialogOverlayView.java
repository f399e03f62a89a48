/*
 * A FrameLayout that inflates the dialog layout into itself, labels the positive button by type
 * and routes every tap to an optional DialogTextListener. The caller sets the texts and the
 * listener after construction.
 */
package app.launcher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

/**
 * A full-screen dimmed window with a card: title, text and two buttons. Type 3 asks the user to
 * open the app's settings (DialogTextListener.onSettingsClick); any other type asks for a
 * permission (onPermissionClick). The negative button and taps outside the card dismiss it.
 */
public class DialogOverlayView extends FrameLayout {
    private final int type;
    private final TextView titleText;
    private final TextView messageText;
    /**
     * Null until setDialogTextListener is called; while it is null, every button tap does nothing.
     */
    private DialogTextListener listener;

    public DialogOverlayView(Context context, int type) {
        super(context);
        this.type = type;
        LayoutInflater.from(context).inflate(R.layout.dialog_overlay, this, true);
        titleText = findViewById(R.id.dialog_overlay_title);
        messageText = findViewById(R.id.dialog_overlay_text);
        TextView positive = findViewById(R.id.dialog_overlay_positive);
        // The label is chosen once and matches the action the click handler picks by the same
        // type.
        positive.setText(type == 3 ? R.string.dialog_overlay_settings : R.string.dialog_overlay_allow);
        positive.setOnClickListener(v -> {
            if (listener == null) return;
            if (this.type == 3) listener.onSettingsClick();
            else listener.onPermissionClick();
        });
        findViewById(R.id.dialog_overlay_negative).setOnClickListener(v -> dismiss());
        // Taps on the dimmed area outside the card land on this view and dismiss the dialog.
        setOnClickListener(v -> dismiss());
        // Taps on the card itself do not dismiss.
        findViewById(R.id.dialog_overlay_card).setOnClickListener(v -> {
        });
    }

    public void setTitleAndText(String title, String text) {
        titleText.setText(title);
        messageText.setText(text);
    }

    public void setDialogTextListener(DialogTextListener listener) {
        this.listener = listener;
    }

    /**
     * Only notifies; removing the window is left to the listener.
     */
    private void dismiss() {
        if (listener != null) listener.onDismiss();
    }
}
