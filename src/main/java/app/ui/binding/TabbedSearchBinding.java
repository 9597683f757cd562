/*
 * Binds an already-inflated layout whose root is an InterceptableLinearLayout to seven required
 * children: two RecyclerViews, a RelativeLayout, a tab layout, a ViewPager, a search field and an
 * empty-state TextView. It has no inflate method, so callers inflate the layout themselves and
 * pass the root to bind. bind resolves each child in a fixed order and constructs the binding only
 * when all seven are present; otherwise it throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;
import jp.co.cymefen.view.customview.RidgeSearchEditText;
import jp.co.cymefen.view.customview.RidgeTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

public final class TabbedSearchBinding implements ViewBinding {
    /**
     * Root type used by getRoot. bind casts to it after every child lookup has passed.
     */
    private final InterceptableLinearLayout rootView;

    public final RelativeLayout contentLayout;

    /**
     * recyclerList and secondList are both RecyclerView, so only their argument positions in bind
     * keep them apart.
     */
    public final RecyclerView recyclerList;

    public final RecyclerView secondList;

    public final RidgeSearchEditText searchEdit;

    public final RidgeTabLayout tabLayout;

    public final TextView emptyText;

    public final ViewPager viewPager;

    /**
     * Parameter order matches the lookup order in bind rather than the field order.
     */
    private TabbedSearchBinding(
            InterceptableLinearLayout rootView,
            RecyclerView recyclerList,
            RelativeLayout contentLayout,
            RidgeTabLayout tabLayout,
            ViewPager viewPager,
            RidgeSearchEditText searchEdit,
            TextView emptyText,
            RecyclerView secondList) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.searchEdit = searchEdit;
        this.emptyText = emptyText;
        this.secondList = secondList;
    }

    // Looks up every required child view; throws naming the first ID that is missing.
    public static TabbedSearchBinding bind(View rootView) {
        // id always carries the ID most recently tried. For example, if the search field is
        // absent, the throw names ViewIds.searchEdit after four lookups have passed, and the last
        // two are not tried.
        int id;
        id = ViewIds.recyclerList;
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerList != null) {
            id = ViewIds.contentLayout;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ViewIds.tabLayout;
                RidgeTabLayout tabLayout = (RidgeTabLayout) ViewBindings.findChildViewById(rootView, id);
                if (tabLayout != null) {
                    id = ViewIds.viewPager;
                    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        id = ViewIds.searchEdit;
                        RidgeSearchEditText searchEdit = (RidgeSearchEditText) ViewBindings.findChildViewById(rootView, id);
                        if (searchEdit != null) {
                            // The field is called emptyText but is looked up under
                            // ViewIds.searchEmptyText.
                            id = ViewIds.searchEmptyText;
                            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (emptyText != null) {
                                id = ViewIds.secondList;
                                RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (secondList != null) {
                                    // Only reached when every lookup succeeded. The root cast
                                    // throws ClassCastException for any other root type.
                                    return new TabbedSearchBinding((InterceptableLinearLayout) rootView, recyclerList, contentLayout, tabLayout, viewPager, searchEdit, emptyText, secondList);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException instead if id is not a valid
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public InterceptableLinearLayout getRoot() {
        return rootView;
    }
}
