/*
 * Binds the status_pager resource, a RelativeLayout holding a content frame, a status-bar spacer
 * and a ViewPager. inflate builds the tree, optionally attaches it, and hands it to bind. bind
 * resolves the three children by id and throws on the first missing one.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.widget.StatusBarEmpty;

import androidx.viewbinding.ViewBindings;

public final class StatusPagerBinding {
    private final RelativeLayout rootView;

    /**
     * Found under content_frame, the same id WorkspaceBinding exposes as contentFrame.
     */
    public final FrameLayout frame;

    /**
     * Found under status_bar_space, not the status_bar id that WorkspacePagerBinding uses.
     */
    public final StatusBarEmpty statusBar;

    /**
     * Found under view_pager, not the pager id that WorkspaceBinding and WorkspacePagerBinding
     * use.
     */
    public final ViewPager pager;

    private StatusPagerBinding(RelativeLayout rootView, FrameLayout frame, StatusBarEmpty statusBar,
            ViewPager pager) {
        this.rootView = rootView;
        this.frame = frame;
        this.statusBar = statusBar;
        this.pager = pager;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, leaving the root detached and without parent
     * layout params.
     */
    public static StatusPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StatusPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.status_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatusPagerBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.content_frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.status_bar_space;
            StatusBarEmpty statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all three lookups succeed, so a wrong root
            // type throws ClassCastException rather than the missing-id error.
            return new StatusPagerBinding((RelativeLayout) rootView, frame, statusBar, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
