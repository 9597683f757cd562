/*
 * Binds a LinearLayout whose only tracked child is an included layout, wrapping that child in a
 * StatsRowBinding3 so that callers reach its views through includedContent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class IncludeContainerBinding implements ViewBinding {
    private final LinearLayout root;

    public final StatsRowBinding3 includedContent;

    private IncludeContainerBinding(LinearLayout root, StatsRowBinding3 includedContent) {
        this.root = root;
        this.includedContent = includedContent;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static IncludeContainerBinding bind(View rootView) {
        int id = ViewIds.includeContainerContent;
        View includedView = ViewBindings.findChildViewById(rootView, id);
        if (includedView == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The found child, not rootView, becomes the root passed to StatsRowBinding3.bind; any
        // exception it throws passes straight out, and rootView is cast to LinearLayout only after
        // it returns.
        StatsRowBinding3 includedContent = StatsRowBinding3.bind(includedView);
        return new IncludeContainerBinding((LinearLayout) rootView, includedContent);
    }
}
