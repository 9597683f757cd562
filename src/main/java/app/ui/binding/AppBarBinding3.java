/*
 * Wraps a layout whose root is a RelativeLayout and exposes four of its descendants as typed
 * fields. Callers either inflate the layout through inflate, which always ends in bind, or pass an
 * already inflated root to bind directly. bind looks each child up in a fixed order. It either
 * builds the binding with every field non-null or throws before any instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppBarBinding3 implements ViewBinding {
    private final RelativeLayout root;

    public final AppBarLayout appBar;

    public final MaterialButton actionButton;

    public final FrameLayout container;

    public final Toolbar toolbar;

    private AppBarBinding3(RelativeLayout root, AppBarLayout appBar, MaterialButton actionButton,
            FrameLayout container, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static AppBarBinding3 inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a parent and is
        // not attached.
        return inflate(inflater, null, false);
    }

    public static AppBarBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false and then calling addView separately keeps the return value
        // the layout's own root rather than the parent. With attachToParent true the parent must
        // be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(ResourceIdsPrimary.appBarScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppBarBinding3 bind(View view) {
        int id;
        // id is reassigned before every lookup, so when a break leaves the block it still holds
        // the id that came back null. If both actionButton and toolbar are absent, the message
        // names actionButton because it is checked first.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.frameContainer;
            FrameLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs
            // only after all four children have been found.
            return new AppBarBinding3((RelativeLayout) view, appBar, actionButton, container, toolbar);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
