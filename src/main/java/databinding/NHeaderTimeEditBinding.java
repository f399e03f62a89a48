/*
 * Binds the header time-style preview layout to typed fields for its title, time, date and lock
 * icon. inflate creates the views, and bind resolves each child by id in a fixed order. The first
 * child that is absent aborts binding with an error naming its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ralrefen.openlauncher.R;

/** Typed handles to the views of n_header_time_edit, the header time-style preview. */
public final class NHeaderTimeEditBinding {
    private final RelativeLayout rootView;

    public final TextView tvTitle;

    public final TextView tvTime;

    public final TextView tvDate;

    public final ImageView ivLock;

    private NHeaderTimeEditBinding(RelativeLayout rootView, TextView tvTitle, TextView tvTime, TextView tvDate, ImageView ivLock) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.ivLock = ivLock;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NHeaderTimeEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NHeaderTimeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so the result is this layout's root; attaching
        // happens separately and only when attachToParent is true.
        View root = inflater.inflate(R.layout.n_header_time_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NHeaderTimeEditBinding bind(@NonNull View rootView) {
        int id;
        // On any failed lookup the break leaves id set to that child's id, which the lines after
        // the block report.
        missingId:
        {
            id = R.id.n_header_time_edit_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.n_header_time_edit_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.n_header_time_edit_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.n_header_time_edit_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            // Succeeds only when all four children exist and the root really is a RelativeLayout.
            return new NHeaderTimeEditBinding((RelativeLayout) rootView, tvTitle, tvTime, tvDate, ivLock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
