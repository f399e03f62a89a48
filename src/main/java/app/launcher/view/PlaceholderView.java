/*
 * Relative layout that inflates one fixed layout resource and stretches it to fill itself; it has
 * no other behavior.
 */
package app.launcher.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class PlaceholderView extends RelativeLayout {
    public PlaceholderView(Context context) {
        super(context);
        setUpViews();
    }

    private void setUpViews() {
        addView(inflate(getContext(), 2131558899, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
