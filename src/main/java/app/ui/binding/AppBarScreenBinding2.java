/*
 * Holds typed references to the views of one inflated layout whose root is a RelativeLayout: an
 * app bar, an action button, a frame container and a toolbar. Both inflate overloads build the
 * view tree from ResourceIdsPrimary.appBarScreen and hand it to bind. bind looks up each child by
 * its ViewIds entry and casts it, and stops with a NullPointerException naming the resource when a
 * child is absent. Fields are final and set once in the private constructor, so a binding is only
 * obtained through bind or inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class AppBarScreenBinding2 implements ViewBinding {

    private final RelativeLayout rootView;

    public final AppBarLayout appBar;
    public final MaterialButton actionButton;
    public final FrameLayout container;
    public final Toolbar toolbar;

    private AppBarScreenBinding2(
            RelativeLayout root,
            AppBarLayout appBar,
            MaterialButton actionButton,
            FrameLayout container,
            Toolbar toolbar
    ) {
        this.rootView = root;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Lookups run in field order, and the first absent ID aborts the whole bind, so a partially
     * filled binding is never returned. The root is cast rather than looked up because
     * findChildViewById searches only below the given view, never the view itself.
     */
    public static AppBarScreenBinding2 bind(View view) {

        // IDs
        int idAppBar = ViewIds.appBarScreenAppBar;
        int idActionButton = ViewIds.appBarScreenActionButton;
        int idContainer = ViewIds.appBarScreenContainer;
        int idToolbar = ViewIds.toolbar;

        // appBar
        View v = ViewBindings.findChildViewById(view, idAppBar);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idAppBar)
            );
        }
        // The cast throws ClassCastException if the view under this ID is not an AppBarLayout; the
        // null check above covers only absence.
        AppBarLayout appBar = (AppBarLayout) v;

        // actionButton
        v = ViewBindings.findChildViewById(view, idActionButton);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idActionButton)
            );
        }
        MaterialButton actionButton = (MaterialButton) v;

        // container
        v = ViewBindings.findChildViewById(view, idContainer);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idContainer)
            );
        }
        FrameLayout container = (FrameLayout) v;

        // toolbar
        v = ViewBindings.findChildViewById(view, idToolbar);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idToolbar)
            );
        }
        Toolbar toolbar = (Toolbar) v;

        return new AppBarScreenBinding2((RelativeLayout) view, appBar, actionButton, container, toolbar);
    }

    public static AppBarScreenBinding2 inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, inflate never reaches addView, so no
        // container is required.
        return inflate(inflater, null, false);
    }

    public static AppBarScreenBinding2 inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        int layoutId = ResourceIdsPrimary.appBarScreen;
        // Inflating with attachToParent false still lets the parent's layout params apply without
        // attaching; the addView below attaches explicitly, and a null parent with attachToParent
        // true fails there.
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
