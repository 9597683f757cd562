package e7;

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
public class F2_2 extends StaticDataBinding {
    public F2_2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
