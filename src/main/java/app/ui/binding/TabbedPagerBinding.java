/*
 * Inflates or binds a RelativeLayout-rooted layout made of an AppBarLayout, a RidgeTabLayout and a
 * ViewPager2. These are exposed as public final fields, with the root private behind getRoot.
 * inflate delegates to bind, which searches for the three children in that order and throws on the
 * first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.RidgeTabLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TabbedPagerBinding implements ViewBinding {
    private final RelativeLayout rootLayout;
    public final AppBarLayout appBar;

    public final RidgeTabLayout tabLayout;

    public final ViewPager2 pager;

    private TabbedPagerBinding(RelativeLayout rootView, AppBarLayout appBar,
                               RidgeTabLayout tabLayout, ViewPager2 vp2ViewPager) {
        this.rootLayout = rootView;
        this.appBar = appBar;
        this.tabLayout = tabLayout;
        this.pager = vp2ViewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Only this three-argument inflate exists, so callers must pass a parent or null explicitly.
     * viewGroup must be non-null when attachRoot is true, because addView is called on it.
     */
    public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachRoot) {
        // Inflating with attachToRoot false keeps the inflated root, not the parent, as the value
        // handed to bind.
        View root = inflater.inflate(ResourceIdsPrimary.tabbedPager, viewGroup, false);
        if (attachRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static TabbedPagerBinding bind(View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            id = ViewIds.appBarLayout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // If the tab layout is missing, id still holds ViewIds.tabLayout at the break, and the
            // pager is never looked up.
            id = ViewIds.tabLayout;
            RidgeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager2 vp2ViewPager = ViewBindings.findChildViewById(rootView, id);
            if (vp2ViewPager == null) {
                break missingId;
            }

            return new TabbedPagerBinding((RelativeLayout) rootView, appBar, tabLayout, vp2ViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
