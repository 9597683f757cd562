package jp.co.cymefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.StaticDataBinding;

/**
 * Data binding of layout/list_item_explore_item (the explore list's item), which
 * jp.co.cymefen.DataBinderMapperImpl creates for a root tagged "layout/list_item_explore_item_0";
 * no code reads its views.
 */
public class ListItemExploreItemDataBinding extends StaticDataBinding {
    public ListItemExploreItemDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
