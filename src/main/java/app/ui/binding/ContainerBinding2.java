/*
 * Binds a LinearLayout root whose only bound child is an included layout, wrapped in its own
 * SummaryDetailBinding. There is no inflate, so callers always pass an existing root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContainerBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final SummaryDetailBinding content;

    private ContainerBinding2(LinearLayout root, SummaryDetailBinding content) {
        this.root = root;
        this.content = content;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ContainerBinding2 bind(View view) {
        int id;
        missingId: {
            id = ViewIds.summaryDetail;
            View contentView = ViewBindings.findChildViewById(view, id);
            if (contentView == null) {
                break missingId;
            }
            // The child found by summaryDetail becomes the root of the nested binding. Any
            // exception the nested bind throws passes straight through this method.
            SummaryDetailBinding content = SummaryDetailBinding.bind(contentView);

            return new ContainerBinding2((LinearLayout) view, content);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
