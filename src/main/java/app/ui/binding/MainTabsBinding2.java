/*
 * Binds the main tabs layout: a LinearLayout root holding an app bar, a RidgeTabLayout, a toolbar
 * and a ViewPager2. inflate builds the view from the mainTabs resource and calls bind, which finds
 * the four children in the order app bar, tabs, toolbar, pager and throws naming the first one
 * missing. The binding only holds references; this class does not connect the tabs to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.RidgeTabLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainTabsBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    public final AppBarLayout appBar;

    public final RidgeTabLayout tabLayout;

    public final Toolbar toolbar;

    public final ViewPager2 viewPager;

    private MainTabsBinding2(LinearLayout rootView, AppBarLayout appBar,
                              RidgeTabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public static MainTabsBinding2 bind(View rootView) {
        AppBarLayout appBar;
        RidgeTabLayout tabLayout;
        Toolbar toolbar;
        ViewPager2 viewPager;
        // id ends as the id of the last lookup attempted, which on failure is the missing view,
        // for example ViewIds.toolbar when the app bar and tabs were found but the toolbar was
        // not.
        int id;
        id = ViewIds.appBar;
        appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.tabLayout;
            tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = ViewIds.toolbar;
                toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = ViewIds.viewPager;
                    viewPager = ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        // Runs only after all four lookups returned non-null; the root must be a
                        // LinearLayout or this cast throws ClassCastException.
                        return new MainTabsBinding2((LinearLayout) rootView, appBar, tabLayout, toolbar, viewPager);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no layout params from a
     * container.
     */
    public static MainTabsBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Always inflates detached and adds the view to container afterwards when attachToRoot is
     * true; container must be non-null in that case, or addView throws NullPointerException.
     */
    public static MainTabsBinding2 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(ResourceIdsPrimary.mainTabs, container, false);

        if (attachToRoot) container.addView(view);

        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
