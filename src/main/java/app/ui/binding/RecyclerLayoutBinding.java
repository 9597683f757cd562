/*
 * Inflates or wraps a RelativeLayout-rooted layout and exposes its header, list, text, container,
 * button and footer views as typed final fields. inflate creates the view tree and delegates to
 * bind. bind looks up each child by id, wraps the included header's root in an InputHeaderBinding,
 * and fails on the first missing view, while the private constructor only stores the results.
 * getRoot returns the view that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a layout with an included header, a RecyclerView, two text views,
 * a content container, an action button and a LinearLayout.
 * Root: RelativeLayout
 */
public final class RecyclerLayoutBinding implements ViewBinding {
    /**
     * Same object as the argument to bind; it is cast to RelativeLayout only after all lookups
     * succeed.
     */
    private final RelativeLayout rootView;

    // Included header layout
    public final InputHeaderBinding toolbarInclude;

    public final TextView titleText;

    public final FrameLayout contentContainer;

    public final MaterialButton actionButton;
    public final TextView subtitleText;

    public final LinearLayout footerLayout;

    public final RecyclerView recyclerView;

    /**
     * Inflates with attachToRoot false so the inflater returns the layout's own root rather than
     * parent, then attaches it separately when asked, so bind always receives the new layout root.
     */
    public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerLayout, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks views in the order header, list, title, container, button, subtitle, footer; the
     * first absent one decides the exception message.
     */
    public static RecyclerLayoutBinding bind(@NonNull View rootView) {
        int id;

        // Each break jumps to the throw below with id still set to the lookup that failed; the
        // loop body runs once.
        do {
        id = ViewIds.toolbarInclude;
        View toolbarRoot = ViewBindings.findChildViewById(rootView, id);
        if (toolbarRoot == null) break;
        // Wraps the included layout's root in its own binding, so callers reach header views
        // through toolbarInclude rather than directly.
        InputHeaderBinding toolbar = InputHeaderBinding.bind(toolbarRoot);

        id = ViewIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) break;

        id = ViewIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) break;

        id = ViewIds.contentContainer;
        FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) break;

        id = ViewIds.actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) break;

        id = ViewIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) break;

        id = ViewIds.footerLayout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) break;

        // Argument order here follows the constructor's parameter list, which differs from the
        // order the fields are declared in.
        return new RecyclerLayoutBinding(
                (RelativeLayout) rootView,
                toolbar,
                recyclerView,
                titleText,
                contentContainer,
                actionButton,
                subtitleText,
                footerLayout
        );
        } while (false);
        // For example, if actionButton is missing, id is ViewIds.actionButton and the message
        // names that resource as resolved through the root's resources.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }

    private RecyclerLayoutBinding(RelativeLayout rootView,
                                  InputHeaderBinding toolbarInclude,
                                  RecyclerView recyclerView,
                                  TextView titleText,
                                  FrameLayout contentContainer,
                                  MaterialButton actionButton,
                                  TextView subtitleText,
                                  LinearLayout footerLayout) {
        this.rootView = rootView;
        this.toolbarInclude = toolbarInclude;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.contentContainer = contentContainer;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
