/*
 * Shows a single-line text dialog prefilled with an item's label and passes the trimmed result to
 * a callback. Nothing is saved here: the caller decides what the new name changes.
 */
package dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.Item;

import common.AppUtils;
import launcher.popup.AppLauncher;

/**
 * The rename dialog for groups, widgets and actions.
 */
public final class GroupDialog {
    /** Receives the new, non-empty name. */
    public interface OnRename {
        void onRename(String name);
    }

    private GroupDialog() {
    }

    /** Asks for a new name, prefilled with the item's label. An empty name changes nothing. */
    public static void showRename(Item item, Activity activity, OnRename onRename) {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(item.getLabel());
        // Puts the cursor after the prefilled label.
        input.setSelection(input.getText().length());
        int padding = AppUtils.dpToPx(activity, 20);
        // Side padding is 20dp and top and bottom padding half that, e.g. 40px and 20px at a
        // density of 2.
        input.setPadding(padding, padding / 2, padding, padding / 2);

        AlertDialog.Builder builder = AppLauncher.createDialogBuilder(activity);
        builder.setTitle(R.string.rename_item_title);
        builder.setView(input);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Trimmed first, so a name of only spaces counts as empty and the callback is skipped.
            String name = input.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) onRename.onRename(name);
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
