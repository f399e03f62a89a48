/*
 * Lists the widgets of one WidgetCategory with ads mixed in, inside a fragment hosted by
 * ThemeActivity. The category comes from the arguments bundle. The list adapter is built once, on
 * first view creation, with whatever click listener is held at that moment.
 */
package app.fragment;

import common.AppUtils;
import common.Logger;

import app.notification.ui.WidgetAdapter;
import app.notification.ui.OnIndexClickListener;
import app.ui.binding.FragmentWidgetCategoryBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.theme.WidgetCategory;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

import ads.AdsManager;

public class WidgetCategoryFragment extends Fragment {
    private FragmentWidgetCategoryBinding binding;
    private FrameLayout container;
    private WidgetCategory category;
    private OnIndexClickListener listener;
    private WidgetAdapter adapter;

    /**
     * The category is stored under "widgetCategory" as a Serializable and read back in onCreate.
     */
    public static WidgetCategoryFragment newInstance(WidgetCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("widgetCategory", category);
        WidgetCategoryFragment fragment = new WidgetCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (WidgetCategory) getArguments().get("widgetCategory");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Detaches the kept binding root from the old wrapper, because the root must have no
        // parent before the new wrapper can add it.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (binding == null) {
            binding = FragmentWidgetCategoryBinding.inflate(inflater, container, false);
            initView();
        }
        this.container.addView(binding.getRoot());
        return this.container;
    }

    /**
     * The host must be a ThemeActivity, and setListener must already have been called, because the
     * listener is copied into the adapter here. The category's widgets are copied into the adapter
     * list before AdsManager inserts ads into it. Any failure here, including a different host, is
     * only logged.
     */
    public void initView() {
        try {
            adapter = new WidgetAdapter(((ThemeActivity) getActivity()));
            adapter.setOnIndexClickListener(listener);
            adapter.getList().clear();
            adapter.getList().addAll(category.getList_widgets());
            AdsManager.insertAds(adapter.getList(), false, 1);
            binding.recyclerView.setPadding(0, AppUtils.dpToPx(getContext(), 4), 0, AppUtils.dpToPx(getContext(), 4));
            binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
            binding.recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Logger.error("initView", e);
        }
    }

    public void setListener(OnIndexClickListener listener) {
        this.listener = listener;
    }
}
