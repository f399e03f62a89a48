/*
 * Provides typed access to a panel with a header container, a footer container and a RecyclerView.
 * inflate builds the layout, attaching it only on request, and passes the root to bind. bind looks
 * up the three children in order and returns a binding only when all are present; otherwise it
 * throws an exception naming the first missing id. Fields are final, so one binding stays tied to
 * one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/** ViewBinding for list panel layout. */
public final class ListPanelBinding {
    /**
     * The root, held as a RelativeLayout because bind casts it so once the children are found.
     */
    private final RelativeLayout rootView;

    public final LinearLayout headerLayout;

    public final LinearLayout footerLayout;

    public final RecyclerView listView;

    /**
     * Private, so bind is the only path to an instance, and it rejects any missing child first.
     */
    private ListPanelBinding(
            final RelativeLayout rootView,
            final LinearLayout headerLayout,
            final LinearLayout footerLayout,
            final RecyclerView listView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.listView = listView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the root is not attached, and its own layout parameters from the layout
        // file have no parent to build them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPanelBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean
                    attachToParent) {
        // The parent only supplies layout parameters here. Attaching happens on the next lines,
        // and when attachToParent is true the parent must not be null.
        final View root = inflater.inflate(2131558521, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull final View rootView) {
        // On a missing view, id holds the id that was looked up last.
        int id;
        // Missing views are detected in the order header, footer, list. The first one missing
        // breaks out with id set to its id. For example, if only listView is missing, the message
        // names listView's id.
        missingId:
        {
            id = 2131363062;
            final LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131363085;
            final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131363571;
            final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The RelativeLayout cast runs last, so a wrong root type is reported only when every
            // child exists.
            return new ListPanelBinding(
                    (RelativeLayout) rootView, headerLayout, footerLayout, listView);
        }
        // getResourceName supplies a readable name for the error text. It throws
        // Resources.NotFoundException itself for an id these resources do not define.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
