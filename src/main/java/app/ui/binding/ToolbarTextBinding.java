/*
 * Binds a layout whose root is a LinearLayout holding a title TextView, an app bar and a toolbar.
 * inflate builds the layout and calls bind, which looks up the three children in a fixed order.
 * bind returns a holder of typed references, or throws naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ToolbarTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView title;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    private ToolbarTextBinding(
            LinearLayout rootView,
            TextView title,
            AppBarLayout appBar,
            Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.title = title;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout; the cast happens only at construction, after the title,
     * appBar and toolbar lookups all succeed.
     */
    public static ToolbarTextBinding bind(View rootView) {
        int id;
        id = ViewIds.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ViewIds.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // Reached only when all three lookups returned non-null views.
                    return new ToolbarTextBinding((LinearLayout) rootView, title, appBar, toolbar);
                }
            }
        }
        // id holds the ID of the lookup that failed. For example, if appBar is missing, the
        // toolbar is never looked up and the message names ViewIds.appBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form with no parent and no attachment.
     */
    public static ToolbarTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarTextBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so this layout's root is returned. It is added to
        // parent only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(ResourceIdsPrimary.toolbarText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
