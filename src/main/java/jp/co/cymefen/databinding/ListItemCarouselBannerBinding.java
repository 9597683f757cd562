/*
 * Wraps an inflated row whose root is a LinearLayout and which holds a ViewPager2 and its
 * TabLayout, so a holder can reach both without repeated lookups. bind resolves each child by id
 * in a fixed order. It stops at the first absent one with a NullPointerException naming that id's
 * resource, and only then builds the binding. getRoot hands back the same view that was passed to
 * bind.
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
 * View binding of layout/list_item_carousel_banner: the views that its row holder sets.
 */
public final class ListItemCarouselBannerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    private ListItemCarouselBannerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static ListItemCarouselBannerBinding bind(@NonNull View view) {
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, ViewIds.viewPager);
        if (viewPager == null) return missing(view, ViewIds.viewPager);
        TabLayout tabLayout = ViewBindings.findChildViewById(view, ViewIds.tabLayout);
        if (tabLayout == null) return missing(view, ViewIds.tabLayout);
        return new ListItemCarouselBannerBinding((LinearLayout) view, viewPager, tabLayout);
    }

    /**
     * Always throws. The return type only lets bind write return missing(...) as a statement that
     * ends the method.
     */
    private static ListItemCarouselBannerBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
