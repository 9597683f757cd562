/*
 * Wraps an inflated row whose root is a LinearLayout and resolves the pager and its tab strip
 * once, so callers read them as fields instead of searching the tree each time. Instances come
 * only from bind, which checks both children and throws if either is absent.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.res.ViewIds;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout/list_item_image_view_pager: the views that its row holder sets.
 */
public final class ListItemImageViewPagerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    private ListItemImageViewPagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabs = tabs;
    }

    @NonNull
    public static ListItemImageViewPagerBinding bind(@NonNull View view) {
        ViewPager2 pager = ViewBindings.findChildViewById(view, ViewIds.pager);
        // The pager is checked first, so a row lacking both views reports the pager id, not the
        // tabs id.
        if (pager == null) return missing(view, ViewIds.pager);
        TabLayout tabs = ViewBindings.findChildViewById(view, ViewIds.tabs);
        if (tabs == null) return missing(view, ViewIds.tabs);
        // The cast throws ClassCastException if the root is not a LinearLayout, even after both
        // children were found.
        return new ListItemImageViewPagerBinding((LinearLayout) view, pager, tabs);
    }

    private static ListItemImageViewPagerBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
