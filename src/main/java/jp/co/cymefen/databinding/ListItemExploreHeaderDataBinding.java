package jp.co.cymefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.StaticDataBinding;

/**
 * Data binding of layout/list_item_explore_header (the explore list's header), which
 * jp.co.cymefen.DataBinderMapperImpl creates for a root tagged
 * "layout/list_item_explore_header_0"; no code reads its views.
 */
public class ListItemExploreHeaderDataBinding extends StaticDataBinding {
    public ListItemExploreHeaderDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
