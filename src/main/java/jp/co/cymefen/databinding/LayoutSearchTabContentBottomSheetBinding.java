package jp.co.cymefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.StaticDataBinding;

/**
 * Data binding of layout/layout_search_tab_content_bottom_sheet (the search tab's content sheet),
 * which jp.co.cymefen.DataBinderMapperImpl creates for a root tagged
 * "layout/layout_search_tab_content_bottom_sheet_0"; no code reads its views.
 */
public class LayoutSearchTabContentBottomSheetBinding extends StaticDataBinding {
    public LayoutSearchTabContentBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
