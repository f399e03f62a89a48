/*
 * Shows one category's themes in a two-column grid, with null entries of the adapter's list taking
 * a full row. The category comes from the arguments written by newInstance. On each onCreateView
 * the kept binding root is wrapped in a fresh FrameLayout. The click listener reaches the adapter
 * only when initView runs.
 */
package app.fragment;

import common.AppUtils;
import common.Logger;

import app.notification.ui.OnIndexClickListener;
import app.notification.ui.ThemeAdapter;
import app.ui.binding.FragmentWidgetCategoryBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.theme.ThemeCategoryItem;
import com.ralrefen.openlauncher.util.WrapContentGridLayoutManager;

import ads.AdsManager;

/**
 * Lists the themes of one category in two columns, ad slots across both. Built like
 * WidgetCategoryFragment: the view is made once and reused, and the host must be a ThemeActivity.
 */
public class ThemeCategoryFragment extends Fragment {
    /**
     * Survives view destruction, so initView runs only once per fragment instance.
     */
    private FragmentWidgetCategoryBinding binding;
    private FrameLayout container;
    private ThemeCategoryItem category;
    private OnIndexClickListener listener;
    private ThemeAdapter adapter;

    public static ThemeCategoryFragment newInstance(ThemeCategoryItem category) {
        Bundle bundle = new Bundle();
        // Stored as Serializable under themeCategory, the key that onCreate reads back.
        bundle.putSerializable("themeCategory", category);
        ThemeCategoryFragment fragment = new ThemeCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments, getArguments returns null and
        // this line throws.
        category = (ThemeCategoryItem) getArguments().get("themeCategory");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding root still has the old wrapper as its parent. Emptying that wrapper lets the
        // root be added to the new one, since a view can have only one parent.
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

    /** The listener is handed to the adapter here, so setListener must come first. */
    public void initView() {
        try {
            // The cast throws if the host is another activity; the catch logs it and the grid is
            // left without an adapter.
            adapter = new ThemeAdapter((ThemeActivity) getActivity());
            adapter.setListener(listener);
            // The adapter's list gets its own copy of the category's themes, so insertAds changes
            // only that copy.
            adapter.getList().clear();
            adapter.getList().addAll(category.getList_themes());
            AdsManager.insertAds(adapter.getList(), true, 2);
            GridLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Null entries span both columns: [t1, t2, null, t3] lays out as t1|t2, then a
                    // full-width slot, then t3 alone.
                    return adapter.getList().get(position) == null ? 2 : 1;
                }
            });
            // 4 dp on every side of the grid, converted to pixels for the device density.
            int padding = AppUtils.dpToPx(getContext(), 4);
            binding.recyclerView.setPadding(padding, padding, padding, padding);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Logger.error("initView theme category", e);
        }
    }

    /**
     * Must be called before the first onCreateView; a later call does not reach the adapter.
     */
    public void setListener(OnIndexClickListener listener) {
        this.listener = listener;
    }
}
