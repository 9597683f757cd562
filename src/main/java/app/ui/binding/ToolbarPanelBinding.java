/*
 * Gives typed access to a panel rooted at a LinearLayout with an app bar, a toolbar, title and
 * description texts, and left and right LinearLayout panels. inflate uses no parent, and
 * inflateInto inflates toolbarPanel before calling bind. bind checks six children in order and
 * throws on the first missing one.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ToolbarPanelBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView title;

    @NonNull public final TextView descriptionTextView;

    private ToolbarPanelBinding(@NonNull LinearLayout rootLayout, @NonNull AppBarLayout appBar, @NonNull TextView title, @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel, @NonNull Toolbar toolbar,
            @NonNull TextView descriptionTextView) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.title = title;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.toolbar = toolbar;
        this.descriptionTextView = descriptionTextView;
    }

    @NonNull
    public static ToolbarPanelBinding bind(@NonNull View rootView) {
        // Uses toolbarPanelAppBar rather than the appBarLayout ID used by the list and search
        // screens, while toolbar shares the common toolbar ID.
        int id = ViewIds.toolbarPanelAppBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.toolbarPanelTitleText;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.leftPanel;
                LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (leftPanel != null) {
                    id = ViewIds.rightPanel;
                    LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (rightPanel != null) {
                        id = ViewIds.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = ViewIds.descriptionTextView;
                            // The generic return of findChildViewById is cast to TextView on
                            // assignment, so a non-text view under descriptionTextView still fails
                            // with ClassCastException.
                            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
                            if (descriptionTextView != null) {
                                return new ToolbarPanelBinding((LinearLayout) rootView, appBar, title, leftPanel, rightPanel, toolbar,
                                        descriptionTextView);
                            }
                        }
                    }
                }
            }
        }
        // If leftPanel is missing, id was last set to leftPanel and the message names it; views
        // after it are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ToolbarPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, and
        // the view is returned unattached.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static ToolbarPanelBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since the view is added with
        // addView instead of by the inflater.
        View view = inflater.inflate(ResourceIdsPrimary.toolbarPanel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
