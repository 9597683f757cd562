/*
 * Binds the activity_tabs layout into typed public fields: a ConstraintLayout root with an app
 * bar, a toolbar, a RidgeTabLayout, a ViewPager2, a MaterialButton and a FloatingActionButton.
 * Only the three-argument inflate is offered. It inflates without attaching, optionally adds the
 * result to the given parent, and then runs bind. bind checks six required children and throws if
 * any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.cymefen.view.customview.RidgeTabLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ActivityTabsBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final AppBarLayout appBar;
    public final MaterialButton actionButton;
    public final FloatingActionButton floatingButton;
    public final RidgeTabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;

    private ActivityTabsBinding(ConstraintLayout rootView, AppBarLayout appBar, MaterialButton actionButton,
            FloatingActionButton floatingButton, RidgeTabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.floatingButton = floatingButton;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Each id is stored before its lookup so the final exception names the child that failed. With
     * a layout that has everything but the pager, the first five checks pass and id is left at
     * ViewIds.viewPager. If a view exists under an id but has a different type, its cast throws
     * ClassCastException instead.
     */
    public static ActivityTabsBinding bind(View view) {
        int id = ViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ViewIds.tabsActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
                id = ViewIds.floatingButton;
                FloatingActionButton floatingButton = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
                if (floatingButton != null) {
                    id = ViewIds.tabLayout;
                    RidgeTabLayout tabLayout = (RidgeTabLayout) ViewBindings.findChildViewById(view, id);
                    if (tabLayout != null) {
                        id = ViewIds.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            id = ViewIds.viewPager;
                            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                            if (viewPager != null) {
                                // The root is cast only after all children are found, so a wrong
                                // root type surfaces here as ClassCastException rather than as the
                                // missing-view message.
                                ConstraintLayout rootView = (ConstraintLayout) view;
                                return new ActivityTabsBinding(rootView, appBar, actionButton, floatingButton, tabLayout, toolbar, viewPager);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityTabsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // root is used for layout params during inflation and must be non-null when attachToParent
        // is true.
        View view = inflater.inflate(ResourceIdsPrimary.activity_tabs, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
