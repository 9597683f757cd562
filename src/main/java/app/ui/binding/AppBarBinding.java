/*
 * Holds typed references to the four required views of an app bar layout whose root is a
 * LinearLayout. The inflate overloads inflate the layout resource, optionally attach it to a
 * parent, and pass the root to bind. bind looks up every view by id and either builds the instance
 * or throws, naming the first id it could not find. All fields are final and set once in the
 * private constructor, so an instance exists only when every view was present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class AppBarBinding implements ViewBinding {
    /**
     * Private; getRoot returns it as the LinearLayout type declared by its override.
     */
    private final LinearLayout root;

    public final AppBarLayout appBar;

    public final TextView title;

    public final FrameLayout contentFrame;

    public final Toolbar toolbar;

    private AppBarBinding(LinearLayout root, AppBarLayout appBar, TextView title,
            FrameLayout contentFrame, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.title = title;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static AppBarBinding bind(View rootView) {
        // Holds the id most recently looked up, so after a break it is the id of the first view
        // that was missing.
        int id;
        // Each lookup breaks out of this labelled block on null. Success returns from inside the
        // block, so falling out of it always means a view was missing.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.appBarTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast runs only after all four lookups succeed, so a root of another type raises
            // ClassCastException here instead of the missing-view error.
            return new AppBarBinding((LinearLayout) rootView, appBar, title, contentFrame, toolbar);
        }
        // Example: if both title and toolbar are absent, the break happens at the title check, so
        // the message names ViewIds.appBarTitle and toolbar is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static AppBarBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    public static AppBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so parent only supplies layout params and bind always receives
        // the layout's own root rather than the parent.
        View root = inflater.inflate(ResourceIdsPrimary.appBar, parent, false);
        // When attachToParent is true, parent must not be null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
