/*
 * Binds the workspace_pager resource, a RelativeLayout with a content LinearLayout, a status-bar
 * spacer and a ViewPager. inflate builds the tree and calls bind, which requires all three
 * children and throws naming the first missing id. Its field types match StatusPagerBinding's
 * except for the content view. The ids differ, though, so the two bindings cannot be used on each
 * other's layouts.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.widget.StatusBarEmpty;

import androidx.viewbinding.ViewBindings;

public final class WorkspacePagerBinding {
    private final RelativeLayout rootView;

    public final LinearLayout contentLayout;

    public final StatusBarEmpty statusBar;

    public final ViewPager pager;

    private WorkspacePagerBinding(RelativeLayout rootView, LinearLayout contentLayout,
            StatusBarEmpty statusBar, ViewPager pager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.statusBar = statusBar;
        this.pager = pager;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with a null parent and no attach.
     */
    public static WorkspacePagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching with a null parent fails on addView; the inflater only reads parent for layout
     * params.
     */
    public static WorkspacePagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.workspace_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WorkspacePagerBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            // contentLayout uses main_layout, the id that WorkspaceBinding exposes as mainLayout.
            // The status bar and pager use status_bar and pager, not the ids used by
            // StatusPagerBinding.
            id = R.id.main_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarEmpty statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; the cast runs after all three lookups succeed.
            return new WorkspacePagerBinding((RelativeLayout) rootView, contentLayout, statusBar,
                    pager);
        }
        // Reached only after a break, so id names the child that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
