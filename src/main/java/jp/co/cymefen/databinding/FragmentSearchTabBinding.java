package jp.co.cymefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.StaticDataBinding;

/**
 * Data binding of layout/fragment_search_tab (the search tab), which
 * jp.co.cymefen.DataBinderMapperImpl creates for a root tagged "layout/fragment_search_tab_0"; no
 * code reads its views.
 */
public class FragmentSearchTabBinding extends StaticDataBinding {
    public FragmentSearchTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
