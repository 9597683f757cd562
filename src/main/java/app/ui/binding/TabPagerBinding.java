/*
 * Binds the layout at ResourceIdsPrimary.tabPager: a RelativeLayout root holding a RidgeTabLayout,
 * a toolbar, a LinearLayout container and a ViewPager2, each looked up by id in bind. inflate
 * creates the tree unattached, optionally adds it to parent, and binds it. The first missing id
 * ends binding with a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.cymefen.view.customview.RidgeTabLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TabPagerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RidgeTabLayout tabLayout;
    public final Toolbar toolbar;
    public final LinearLayout container;
    public final ViewPager2 pager;

    private TabPagerBinding(RelativeLayout rootView,
                            RidgeTabLayout tabLayout,
                            Toolbar toolbar,
                            LinearLayout container,
                            ViewPager2 pager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.container = container;
        this.pager = pager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No-parent form, so the caller attaches getRoot itself.
     */
    public static TabPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating unattached and then calling addView keeps the binding's root at the layout root,
     * and parent must be non-null when attachToParent is true.
     */
    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.tabPager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TabPagerBinding bind(View view) {
        int id = ViewIds.tabLayout;
        RidgeTabLayout tabLayout = (RidgeTabLayout) ViewBindings.findChildViewById(view, id);
        if (tabLayout == null) {
            throw missingId(view, id);
        }

        // Shares the ViewIds.toolbar constant with DetailEditBinding, but each search stays inside
        // the view passed to bind, so the two layouts do not clash.
        id = ViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missingId(view, id);
        }

        id = ViewIds.tabContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw missingId(view, id);
        }

        // This is a ViewPager2, not the androidx ViewPager used by PhotoViewerBinding, so the cast
        // requires that class.
        id = ViewIds.viewPager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
        if (pager == null) {
            throw missingId(view, id);
        }

        // The RelativeLayout cast comes last, after all four lookups have succeeded.
        return new TabPagerBinding((RelativeLayout) view, tabLayout, toolbar, container, pager);
    }

    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
