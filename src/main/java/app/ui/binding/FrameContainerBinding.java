/*
 * Binds a FrameLayout whose only tracked child is an included layout, wrapping that child in a
 * StatRowBinding2 so that callers reach its views through includedContent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class FrameContainerBinding implements ViewBinding {
    private final FrameLayout root;

    public final StatRowBinding2 includedContent;

    private FrameContainerBinding(FrameLayout root, StatRowBinding2 includedContent) {
        this.root = root;
        this.includedContent = includedContent;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FrameContainerBinding bind(View rootView) {
        int id = ViewIds.frameContainerContent;
        View includedView = ViewBindings.findChildViewById(rootView, id);
        if (includedView == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The found child, not rootView, becomes the root passed to StatRowBinding2.bind; any
        // exception from it passes straight out, and rootView is cast only after that call
        // returns.
        StatRowBinding2 includedContent = StatRowBinding2.bind(includedView);
        return new FrameContainerBinding((FrameLayout) rootView, includedContent);
    }
}
